// Stand-in for the YunCeng SDK's umid.CheckEmulator: counts the signs of an emulator (build properties, qemu files).
package com.aliyun.security.yunceng.android.sdk.umid;

import android.os.Build;

import java.io.File;

public class CheckEmulator {
    private static final String[] QEMU_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/bin/qemu-props"};

    /** @return the number of emulator signs found (0 = none) */
    public int check() {
        int score = 0;
        if (Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown"))) {
            score++;
        }
        if (Build.MODEL != null && (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for"))) {
            score++;
        }
        if ("goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)) {
            score++;
        }
        if (Build.PRODUCT != null && (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator"))) {
            score++;
        }
        if (Build.BRAND != null && Build.BRAND.startsWith("generic") && Build.DEVICE != null && Build.DEVICE.startsWith("generic")) {
            score++;
        }
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                score++;
            }
        }
        return score;
    }
}
