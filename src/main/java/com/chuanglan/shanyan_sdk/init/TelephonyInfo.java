/*
 * Keeps one process-wide snapshot of phone identity and radio conditions for the SDK. After init
 * stores a context and registers a signal-strength listener with the telephony service, each
 * signal change rebuilds a text line from the network generation, the SIM operator code and the
 * Wi-Fi level, and getSignalText hands that line out. getDeviceId caches the first identifier it
 * can read, while getSubscriberId queries on every call and falls back to the SIM operator code
 * from PhoneUtils. All of this state lives in the shared instance, so init must run before the
 * getters can return anything beyond their defaults.
 */
package com.chuanglan.shanyan_sdk.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import com.chuanglan.shanyan_sdk.utils.PhoneUtils;
import java.lang.reflect.Method;

public class TelephonyInfo {

    private Context context;

    private TelephonyManager telephonyManager;

    /**
     * Stays "-1" until the listener sees an operator code in one of its listed groups; a code
     * outside those groups leaves the previous text in place.
     */
    private String signalText = "-1";
    /**
     * Also serves as a cache marker: while it still holds "-1", getDeviceId asks the telephony
     * service again.
     */
    private String deviceId = "-1";

    /**
     * Marked volatile so that a thread which sees a non-null instance in the unsynchronized first
     * check also sees it fully constructed.
     */
    private static volatile TelephonyInfo instance;

    /**
     * Uses double-checked locking. The lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static TelephonyInfo getInstance() {
        if (instance == null) {
            synchronized (TelephonyInfo.class) {
                if (instance == null) {
                    instance = new TelephonyInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when there is no context, no Wi-Fi service, or no connection info with a BSSID.
     * Otherwise the RSSI is bucketed into 100 levels, from 0 to 99, so a stronger link gives a
     * larger number.
     */
    private int getWifiSignalLevel() {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
                    return level;
                }
            }
        }
        return 0;
    }

    /**
     * The context is replaced on every call. The telephony service is fetched and the listener
     * registered only on the first call, so repeated init calls never stack duplicate listeners.
     */
    public void init(Context context) {
        this.context = context;
        if (telephonyManager == null) {
            this.telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public String getSignalText() {
        return signalText;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        // Asks the service only while the cached value is still "-1". After one successful read,
        // later calls return the cached identifier.
        if (telephonyManager != null && "-1".equals(deviceId)) {
            try {
                String id = telephonyManager.getDeviceId();
                // A null identifier is returned as null without being cached, so the next call
                // queries the service again.
                if (id == null) {
                    return null;
                }
                deviceId = id;
            } catch (SecurityException e) {
                return deviceId;
            }
        }
        return deviceId;

    }

    @SuppressLint("MissingPermission")
    public String getSubscriberId() {
        if (telephonyManager != null) {
            try {
                String subscriberId = telephonyManager.getSubscriberId();
                if (subscriberId != null && !subscriberId.equals("") && !subscriberId
                    .equals("-1")) {
                    return subscriberId;
                }
                return PhoneUtils.getSimOperator(context);
            } catch (Exception e) {
                if (!"-1".equals("") && !"-1".equals("-1")) {
                    return "-1";
                } else {
                    return PhoneUtils.getSimOperator(context);
                }
            } catch (Throwable e) {
                if (!"-1".equals("") && !"-1".equals("-1")) {
                    return "-1";
                } else {
                    return PhoneUtils.getSimOperator(context);
                }
            }

        } else {
            return PhoneUtils.getSimOperator(context);
        }
    }

    // Records the signal strength per network generation and carrier (by MCC+MNC code)
    private PhoneStateListener signalListener = new PhoneStateListener() {

        // Picks a reading by network type. LTE reads RSRP, the listed 3G types read a GSM dBm
        // value, TD-SCDMA reads its own dBm value, and any other type uses the raw GSM signal
        // strength. Each reading is joined with the Wi-Fi level behind a generation-and-carrier
        // prefix chosen by operator code.
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            int signalSI;
            String operationer;
            if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                // Stays as the reported value when the reflective lookup or call fails, for
                // example on a platform whose SignalStrength lacks the method.
                signalSI = -1000;
                try {
                    Method lteSignalLevel = signalStrength.getClass().getMethod("getLteRsrp");
                    signalSI = (Integer) lteSignalLevel.invoke(signalStrength);
                } catch (Exception e) {

                }
                // Example: an RSRP of -95, a Wi-Fi level of 60 and a code in the first group give
                // that group's prefix followed by "_信号强度：-95 wifi信号强度：60".
                operationer = PhoneUtils.getSimOperator(context);
                if (operationer.equals("46001") || operationer.equals("46006") || operationer
                    .equals("46009")) {
                    signalText = "联通4G" + "_信号强度：" + signalSI + " wifi信号强度：" +
                        getWifiSignalLevel() ;
                } else if (operationer.equals("46000") || operationer.equals("46002") ||
                    operationer.equals("46004") || operationer.equals("46007")) {
                    signalText = "移动4G" + "_信号强度：" + signalSI + " wifi信号强度：" +
                        getWifiSignalLevel() ;
                } else if (operationer.equals("46003") || operationer.equals("46005") ||
                    operationer.equals("46011")) {
                    signalText = "电信4G" + "_信号强度：" + signalSI + " wifi信号强度：" +
                        getWifiSignalLevel() ;
                }
            } else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_B
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPAP
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EHRPD
            ) {
                signalSI = -1000;
                try {
                    Method lteSignalLevel = signalStrength.getClass()
                        .getMethod("getGsmDbm");
                    signalSI = (Integer) lteSignalLevel.invoke(signalStrength);
                } catch (Exception e) {

                }
                operationer = PhoneUtils.getSimOperator(context);
                // Only two operator groups are matched in this branch; a code in any other group
                // leaves signalText as it was.
                if (operationer.equals("46001") || operationer.equals("46006") || operationer
                    .equals("46009")) {
                    signalText = "联通3G" + "_信号强度：" + signalSI + " wifi信号强度：" +
                        getWifiSignalLevel();
                } else if(operationer.equals("46003") || operationer.equals("46005") || operationer
                    .equals("46011")) {
                    signalText = "电信3G" + "_信号强度：" + signalSI + " wifi信号强度：" +
                        getWifiSignalLevel();
                }
            }
            else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                // Starts at 0 rather than -1000, so a failed reflective call reports 0 here.
                int ss = 0;
                try {
                    Method method = signalStrength.getClass().getMethod(
                        "getTdScdmaDbm");
                    ss = (Integer) method.invoke(signalStrength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                operationer = PhoneUtils.getSimOperator(context);
                if (operationer.equals("46000") || operationer.equals("46002") || operationer
                    .equals("46004") || operationer.equals("46007")) {
                    String signalPrefix = "移动3G";
                    signalText = signalPrefix +  "_信号强度："+ ss + " wifi信号强度：" +
                        getWifiSignalLevel();
                }
            }else{
                // Handles every remaining network type, including unknown ones. The value comes
                // straight from SignalStrength without reflection.
                signalSI = Integer.valueOf(signalStrength.getGsmSignalStrength());
                operationer = PhoneUtils.getSimOperator(context);
                if (operationer.equals("46001") || operationer.equals("46006") || operationer
                    .equals("46009")) {
                    signalText = "联通2G" +  "_信号强度："+ signalSI + " wifi信号强度：" +
                        getWifiSignalLevel() ;
                } else if (operationer.equals("46000") || operationer.equals("46002") || operationer
                    .equals("46004") || operationer.equals("46007")) {
                    signalText = "移动2G" + "_信号强度："+ signalSI + " wifi信号强度：" +
                        getWifiSignalLevel();
                } else if (operationer.equals("46003") || operationer.equals("46005") || operationer
                    .equals("46011")) {
                    signalText = "电信2G" + "_信号强度："+ signalSI + " wifi信号强度：" +
                        getWifiSignalLevel();
                }
            }

        }
    };

}
