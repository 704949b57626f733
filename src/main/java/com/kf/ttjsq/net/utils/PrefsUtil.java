/*
 * Static helpers that read and write the app's SharedPreferences files through the application
 * context returned by x.app(). Each call names the preferences file and the key. Writers ignore a
 * null or empty key and save with commit(), and readers return a fixed default when the key is
 * absent. Lists are stored as one Gson JSON string and read back as SpeedGameListBean objects.
 */
package com.kf.ttjsq.net.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kf.ttjsq.bean.SpeedGameListBean;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class PrefsUtil {
    /**
     * A null or empty key is skipped silently; commit() writes synchronously before returning.
     */
    public static void putString(String file, String key, String str) {
        if (key == null || key.length() == 0) {
            return;
        }
        SharedPreferences.Editor editor = x.app().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, str);
        editor.commit();
    }

    public static void putBoolean(String file, String key, boolean boo) {
        if (key == null || key.length() == 0) {
            return;
        }
        SharedPreferences.Editor editor = x.app().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(key, boo);
        editor.commit();
    }

    /**
     * A missing key reads as "" here, as false in getBoolean3 and as 0 in getInt3.
     */
    public static String getString3(String file, String key) {
        SharedPreferences sp = x.app().getSharedPreferences(file,
                Context.MODE_PRIVATE);
        String result = sp.getString(key, "");
        return result;
    }

    public static boolean getBoolean3(String file, String key) {
        SharedPreferences sp = x.app().getSharedPreferences(file,
                Context.MODE_PRIVATE);
        boolean result = sp.getBoolean(key, false);
        return result;
    }

    public static int getInt3(String file, String key) {
        SharedPreferences sp = x.app().getSharedPreferences(file,
                Context.MODE_PRIVATE);
        int result = sp.getInt(key, 0);
        return result;
    }

    public static void putInt(String file, String key, int value) {
        if (key == null || key.length() == 0) {
            return;
        }
        SharedPreferences.Editor editor = x.app().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A null or empty list writes nothing and leaves the old value in place.
     */
    public static <T> void putList(String file, String key, List<T> objList) {
        if (objList != null && objList.size() > 0) {
            Gson gson = new Gson();
            // 转换成json数据，再保存
            SharedPreferences.Editor editor = x.app()
                    .getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            String strJson = gson.toJson(objList);
            // clear() removes every key in this preferences file before the commit, so a list must
            // live in a file of its own or it wipes the other entries there.
            editor.clear();
            editor.putString(key, strJson);
            editor.commit();
        }


    }

    /**
     * Returns an empty list when the key is missing. Otherwise the JSON is parsed through the
     * TypeToken, so the elements are always SpeedGameListBean.
     */
    public static <T> List<SpeedGameListBean> getList(String file, String key) {

        SharedPreferences sharedPreferences = x.app()
                .getSharedPreferences(file, Context.MODE_PRIVATE);

        List<SpeedGameListBean> objList = new ArrayList<SpeedGameListBean>();
        String strJson = sharedPreferences.getString(key, null);
        if (null == strJson) {
            return objList;
        }

        Gson gson = new Gson();
        objList = gson.fromJson(strJson,
                new TypeToken<List<SpeedGameListBean>>() {
                }.getType());
        return objList;
    }
}
