/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) base manager, written from its callers: the
 * one-click sign-in's SdkInitializer (setDebug, init with the carrier key and id) and its subclass
 * CtcLoginManager (the failure answer of startOauth for a bad argument).
 */
package com.sdk.base.module.manager;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.framework.config.SdkSettings;

public class SDKManager {

    public static void setDebug(boolean debug) {
        SdkSettings.debug = debug;
    }

    public static void init(Context context, String appKey, String appId) {
        SdkSettings.appKey = appKey;
        SdkSettings.appId = appId;
    }

    /**
     * Answers a token request that can't start: callBack.onFailed(code, 0, msg).
     */
    protected void startOauth(CallBack callBack, int code, String msg) {
        callBack.onFailed(code, 0, msg);
    }
}
