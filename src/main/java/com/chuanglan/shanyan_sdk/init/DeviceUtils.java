/*
 * Reads screen size, permission state and this app's own package name and signing-certificate
 * digest from an Android Context, keeping no state between calls. The screen methods read the
 * default display's metrics and can divide by density to give dp. The package methods query
 * PackageManager for the app's own entry. getPackageSign hashes the first certificate through
 * md5Hex into uppercase hex. Failed package lookups return "-1" instead of throwing.
 */
package com.chuanglan.shanyan_sdk.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.security.MessageDigest;

/**
 * 设备信息获取
 */
public class DeviceUtils {

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @param dip     是否返回dip
     * @return int
     */
    public static int getScreenHeight(Context context, boolean dip) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        if (dip) {
            // Dividing by density converts pixels to dp, and the cast truncates, e.g. 1920 px at
            // density 3.0 gives 640.
            return (int) (screenHeight / dm.density);
        }
        return screenHeight;
    }

    /**
     * 权限判断
     *
     * @param context    上下文
     * @param permission 当前权限
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context,
            String permission) {
        // Counts as granted when either the current IPC caller or this app itself holds the
        // permission.
        return context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获取包名
     *
     * @param context 上下文
     *
     * @return packagename
     */
    public static String getPackageName(Context context) {


        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (packageInfo != null) {

            return packageInfo.packageName;
        }
        // "-1" marks a failed lookup, so callers always get a non-null string.
        return "-1";
    }


    /**
     * 获取签名摘要
     *
     * @param context 上下文
     *
     * @return sign
     */
    public static String getPackageSign(Context context) {
        String signature = "-1";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

     try {
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }

            if (packageInfo != null) {
                Signature sign;
                // Only the first signature is hashed; when there is none the "-1" default is
                // returned.
                if (null != packageInfo.signatures  && packageInfo.signatures .length > 0){//这里包名获取签名
                    sign =packageInfo.signatures[0];
                    signature = md5Hex(sign.toByteArray()).toUpperCase();
                }
            }

        return signature;
    }

    private static String md5Hex(byte[] bytes) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] byteDigest = digest.digest();
            for (int i = 0; i < byteDigest.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255, and a one-digit result is
                // zero-padded so each byte gives exactly two characters, e.g. 0x0A becomes "0a"
                // and a 16-byte MD5 digest becomes 32 characters.
                if (Integer.toHexString(0xFF & byteDigest[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteDigest[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteDigest[i]));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If digest setup throws, whatever was appended so far is returned, possibly an empty
        // string.
        return md5StrBuff.toString();
    }


    public static int getScreenWidth(Context context, boolean px) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Here true selects pixels, the reverse of getScreenHeight; false gives dp, e.g. 1080 px
        // at density 2.75 truncates to 392.
        if (px) {
            return screenWidth;
        }
        return (int) (screenWidth / dm.density);
    }
}
