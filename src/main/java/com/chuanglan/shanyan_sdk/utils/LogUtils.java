/*
 * The SDK's log line.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

public class LogUtils {

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
