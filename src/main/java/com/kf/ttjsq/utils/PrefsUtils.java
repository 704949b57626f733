/*
 * Context-based SharedPreferences for the game list: per game id "1" (added to the speed list) or
 * "2" (removed), and the number of games on the list. All values live in one file, written with
 * commit() like the app's other preferences.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static final String FILE_NAME = "gamePrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString2(Context context, String key, String value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString2(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt2(Context context, String key, int value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
