package com.kf.ttjsq.net.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kf.ttjsq.TtjsqApplication;

/**
 * Static preferences of the network layer: the signed-in user saved after each sign-in, the
 * session token from the settings reply, and the app's one-time and per-game flags. Flags read
 * "-1" until set.
 */
public class ApiPrefs {

    private static final String FILE_NAME = "apiPrefs";

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NAME = "name";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_HEAD_IMG_URL = "headImgUrl";
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_ACCELERATE_TIME = "accelerateTime";
    private static final String KEY_VERSION_LIMIT = "versionLimit";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VPN_AUTH_STATE = "vpnAuthState";
    private static final String KEY_OPEN_GAME_FLAG = "openGameFlag";
    private static final String KEY_FIRST_RUN = "firstRun";
    private static final String KEY_GUIDE_STATE = "guideState";
    private static final String KEY_DOWNLOAD_PATH = "downloadPath";
    private static final String KEY_GAME_FLAG = "gameFlag_";

    private static SharedPreferences prefs() {
        return TtjsqApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Saves the signed-in user; all "" (and true) on sign-out. */
    public static void saveUserInfo(String id, String name, String loginType, String mobile, String headImgUrl,
                                    String userType, String accelerateTime, boolean versionLimit) {
        prefs().edit()
                .putString(KEY_USER_ID, id)
                .putString(KEY_NAME, name)
                .putString(KEY_LOGIN_TYPE, loginType)
                .putString(KEY_MOBILE, mobile)
                .putString(KEY_HEAD_IMG_URL, headImgUrl)
                .putString(KEY_USER_TYPE, userType)
                .putString(KEY_ACCELERATE_TIME, accelerateTime)
                .putBoolean(KEY_VERSION_LIMIT, versionLimit)
                .apply();
    }

    /** Id of the saved user, "" when none. */
    public static String getUserId() {
        return get(KEY_USER_ID, "");
    }

    /** User type of the saved user ("2"/"3" = member), "-1" when none. */
    public static String getUserType() {
        return get(KEY_USER_TYPE, "-1");
    }

    /** "-1" when no user is saved, else "1". */
    public static String getLoginState() {
        return TextUtils.isEmpty(getUserId()) ? "-1" : "1";
    }

    public static String getToken() {
        return get(KEY_TOKEN, "-1");
    }

    public static void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    /** Result of the VPN consent: "1" granted, "2" refused. */
    public static String getVpnAuthState() {
        return get(KEY_VPN_AUTH_STATE, "-1");
    }

    public static void setVpnAuthState(String state) {
        put(KEY_VPN_AUTH_STATE, state);
    }

    /** Open the game after acceleration starts: "-1"/"1" yes, "2" no (show the open button). */
    public static String getOpenGameFlag() {
        return get(KEY_OPEN_GAME_FLAG, "-1");
    }

    public static void setOpenGameFlag(String flag) {
        put(KEY_OPEN_GAME_FLAG, flag);
    }

    /** "-1" until the first run has prepared the download directory. */
    public static String getFirstRun() {
        return get(KEY_FIRST_RUN, "-1");
    }

    public static void setFirstRun(String flag) {
        put(KEY_FIRST_RUN, flag);
    }

    /** "-1" until the game screen guide has been shown. */
    public static String getGuideState() {
        return get(KEY_GUIDE_STATE, "-1");
    }

    public static void setGuideState(String state) {
        put(KEY_GUIDE_STATE, state);
    }

    public static void setDownloadPath(String path) {
        put(KEY_DOWNLOAD_PATH, path);
    }

    /** Per-game flag, "" when unset. */
    public static String getGameFlag(String gameId) {
        return get(KEY_GAME_FLAG + gameId, "");
    }

    public static void setGameFlag(String gameId, String flag) {
        put(KEY_GAME_FLAG + gameId, flag);
    }
}
