// Stand-in for the Pangle ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): creates the ad loader and asks for the
// phone-state permission the SDK wants.
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class TTAdManager {
    private static final int PERMISSION_REQUEST_CODE = 0x5454;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Asks an Activity for READ_PHONE_STATE when it is not granted yet. */
    public void requestPermissionIfNecessary(Context context) {
        if (context instanceof Activity
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
        }
    }
}
