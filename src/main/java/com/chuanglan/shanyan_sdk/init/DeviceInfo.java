/*
 * Device facts for the full report, read from TelephonyInfo: the network state is its signal line
 * (network generation, carrier and strength), the operator is the subscriber id (the IMSI, whose
 * first digits name the carrier section), and the device id.
 */
package com.chuanglan.shanyan_sdk.init;

public class DeviceInfo {

    private static volatile DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public String getNetState() {
        return TelephonyInfo.getInstance().getSignalText();
    }

    public String getOperator() {
        return TelephonyInfo.getInstance().getSubscriberId();
    }

    public String getDeviceId() {
        return TelephonyInfo.getInstance().getDeviceId();
    }
}
