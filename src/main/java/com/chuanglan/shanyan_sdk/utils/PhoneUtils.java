/*
 * Device and SIM facts the SDK reports and signs with: the carrier of the SIM (by its MCC+MNC
 * code), the line number, model and Android version.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /**
     * MCC+MNC of the SIM, "" when there is none.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimOperator() == null) {
            return "";
        }
        return tm.getSimOperator();
    }

    /**
     * "CMCC", "CUCC", "CTCC" or "Unknown_Operator", from the SIM's MCC+MNC.
     */
    public static String getOperatorType(Context context) {
        String operator = getSimOperator(context);
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
                || operator.equals("46007")) {
            return "CMCC";
        } else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return "CUCC";
        } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return "CTCC";
        }
        return "Unknown_Operator";
    }

    /**
     * The carrier's name for the privacy line ("并授权…获取本机号码"), "" for an unknown carrier.
     */
    public static String getOperatorName(Context context) {
        String type = getOperatorType(context);
        if ("CMCC".equals(type)) {
            return "中国移动";
        } else if ("CUCC".equals(type)) {
            return "中国联通";
        } else if ("CTCC".equals(type)) {
            return "中国电信";
        }
        return "";
    }

    /**
     * The SIM's line number without the "+86" country prefix; "" when it is unknown or the
     * READ_PHONE_STATE permission is missing.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMobileNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String number;
        try {
            number = tm.getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
        if (number == null) {
            return "";
        }
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        return number;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
