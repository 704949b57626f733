// Stand-in for the Qiyu customer-service SDK's Unicorn (com.qiyukf.unicorn.api). There is no Qiyu service or chat
// screen here: it keeps what init is given (app key, options, image loader), the notification switch and the visitor,
// and openServiceActivity records the consultation it is asked to open (logged; no chat screen exists).
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static final String TAG = "Unicorn";

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static boolean notificationOn;
    private static YSFUserInfo userInfo;
    private static ConsultSource consultSource;

    /** @return true when initialised with an app key */
    public static synchronized boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appContext = context.getApplicationContext();
        appKey = key;
        options = ysfOptions == null ? new YSFOptions() : ysfOptions;
        imageLoader = loader;
        return key != null && key.length() > 0;
    }

    /** Turns the new-message notification on or off. */
    public static synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    /** Sets the visitor; null signs the visitor out. */
    public static synchronized boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /** Drops the kept consultation and visitor. */
    public static synchronized void clearCache() {
        consultSource = null;
        userInfo = null;
    }

    /** Opens the chat with the service named title for source (recorded and logged: no chat screen exists here). */
    public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
        if (appContext == null) {
            Log.w(TAG, "openServiceActivity before init");
            return;
        }
        consultSource = source;
        Log.i(TAG, "customer-service chat requested: " + title + (source == null ? "" : " from " + source.uri));
    }
}
