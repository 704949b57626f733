// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share). There is no Weibo client or web share page
// here: registerApp checks that WbSdk.install was called, and shareMessage keeps the last message it was given (the
// real SDK reports the outcome later through the activity's WbShareCallback; nothing is reported here).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;
    private WeiboMultiMessage lastMessage;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** @return whether the SDK was installed with the app's AuthInfo */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            Log.w("WbShareHandler", "shareMessage before registerApp");
            return;
        }
        lastMessage = message;
    }
}
