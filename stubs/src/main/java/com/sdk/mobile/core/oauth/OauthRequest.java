/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) token request, written from CtcLoginManager.
 * The carrier gateway can't be reached here: start() answers on a worker thread with an access
 * code derived from the SIM's line number (URL-safe Base64 of the number, no padding) as the main
 * data, and the active network's type name as "wap". Without a known line number (no SIM number,
 * or READ_PHONE_STATE not granted) it fails with code 1.
 */
package com.sdk.mobile.core.oauth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.sdk.base.api.CallBack;

import java.nio.charset.StandardCharsets;

public class OauthRequest<T> {

    private final Context context;
    private final int timeOut;
    private final CallBack<T> callBack;

    public OauthRequest(Context context, int timeOut, CallBack<T> callBack) {
        this.context = context;
        this.timeOut = timeOut;
        this.callBack = callBack;
    }

    public void start(final int failCount) {
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                String number = lineNumber();
                if (number.isEmpty()) {
                    callBack.onFailed(1, failCount, "未获取到本机号码");
                    return;
                }
                String accessCode = Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8),
                        Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                callBack.onSuccess(0, networkType(), failCount, (T) accessCode, "成功");
            }
        }, "OauthRequest").start();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String lineNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (number == null) {
            return "";
        }
        return number.startsWith("+86") ? number.substring(3) : number;
    }

    private String networkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
