/*
 * Hands out the ad SDK's (Pangle) TTAdManager, through which the splash and reward screens create
 * their ad loaders.
 */
package com.kf.ttjsq.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdHelper {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
