// Stand-in for the YunCeng SDK's YunCengUtil: the SDK switch umid.SessionPrefix reads before its emulator check.
package com.aliyun.security.yunceng.android.sdk;

public class YunCengUtil {
    private static boolean emulatorCheckEnabled = true;

    public boolean isEmulatorCheckEnabled() {
        return emulatorCheckEnabled;
    }
}
