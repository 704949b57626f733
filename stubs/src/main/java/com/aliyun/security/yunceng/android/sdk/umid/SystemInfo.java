// Stand-in for the YunCeng SDK's umid.SystemInfo: system facts read by umid.SessionPrefix.
package com.aliyun.security.yunceng.android.sdk.umid;

import android.content.Context;
import android.os.Build;

public class SystemInfo {
    private Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    public String getKernelVersion() {
        return System.getProperty("os.version");
    }

    public String getBuildId() {
        return Build.ID;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
