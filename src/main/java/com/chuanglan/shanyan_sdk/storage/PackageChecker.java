/*
 * Identifies the host app by comparing the package name from the given Context with fixed package
 * strings, one string per check, and builds a log tag from that package name. Every check returns
 * false for a null Context. isAnyanApp also accepts the package that isCloudPatrolXdApp matches,
 * so those two checks can both be true at once. getSdkTag never throws; any failure falls back to
 * the bare prefix.
 */
package com.chuanglan.shanyan_sdk.storage;

import android.content.Context;

public class PackageChecker {
    /**
     * 按包名判断使用此sdk的app
     */
    public static boolean isHuidianApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        // Calling equals on the literal keeps a null package name from throwing; it just yields
        // false.
        return "com.ulucu.huidian".equals(name);
    }

    /**
     * 按包名判断使用此sdk的app，包名匹配或为巡店app时返回true
     */
    public static boolean isAnyanApp(Context context) {
        if (context != null) {
            String name = context.getPackageName();
            if ("com.ulucu.anyan".equals(name)) {
                return true;
            }

            // 巡店app
            if (isCloudPatrolXdApp(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按包名判断使用此sdk的app
     */
    public static boolean isEleApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        return "com.ulucu.ele".equals(name);
    }

    /**
     * 按包名判断使用此sdk的app
     */
    public static boolean isCloudPatrolApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        return "com.ulucu.cloudpatrol".equals(name);
    }

    /**
     * 判断使用此sdk的app是否是云巡检app
     */
    public static boolean isIntelligencePatrolApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        return "com.ulucu.intelligencepatrol".equals(name);
    }

    /**
     * 判断使用此sdk的app是否是巡店app
     */
    public static boolean isCloudPatrolXdApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        return "com.ulucu.cloudpatrolxd".equals(name);
    }

    /**
     * 判断使用此sdk的app是否是中性app
     */
    public static boolean isNeutralApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        return "com.ulucu.neutral".equals(name);
    }

    /**
     * 判断使用此sdk的app是否是私有云app
     */
    public static boolean isPrivateCloudApp(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        return "com.ulucu.privatecloud".equals(name);
    }

    /**
     * 判断使用此sdk的app是否是云巡检app
     */
    public static boolean isIntelligencePatrolAppAlt(Context context) {
        if (context == null) {
            return false;
        }
        String name = context.getPackageName();
        // Compares against the same package string as isIntelligencePatrolApp, so the two methods
        // always agree.
        return "com.ulucu.intelligencepatrol".equals(name);
    }

    /**
     * 获取SDK的TAG（"chuanglan_" + 包名最后一段）
     */
    public static String getSdkTag(Context context) {
        String tag = "chuanglan";
        String[] segment = null;
        try {
            // Splitting on a literal dot and taking the last piece turns x.y.demo into demo,
            // giving the prefix followed by _demo; a null Context throws here and the catch
            // restores the bare prefix.
            segment = context.getPackageName().split("\\.");
            tag += "_" + segment[segment.length - 1];
        } catch (Exception e) {
            tag = "chuanglan";
        }
        return tag;
    }
}
