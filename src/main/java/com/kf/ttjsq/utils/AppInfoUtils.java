/*
 * Answers which of a game's package names are installed on the device, and reads the version of
 * every installed package. All lookups go through PackageManager.getInstalledPackages(0).
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppInfoUtils {

    private static Set<String> installedPackageNames(Context context) {
        Set<String> names = new HashSet<>();
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                names.add(packageInfo.packageName);
            }
        }
        return names;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return installedPackageNames(context).contains(packageName);
    }

    /**
     * The index of the first installed name in packageNames, or 0 when none is installed, so that
     * packageNames.get(index) always names a package of the game.
     */
    public static int indexOfFirstInstalled(Context context, List<String> packageNames) {
        Set<String> installed = installedPackageNames(context);
        for (int i = 0; i < packageNames.size(); i++) {
            if (installed.contains(packageNames.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The installed names of packageNames, in their order.
     */
    public static List<String> filterInstalled(Context context, List<String> packageNames) {
        Set<String> installed = installedPackageNames(context);
        List<String> result = new ArrayList<>();
        for (String packageName : packageNames) {
            if (installed.contains(packageName)) {
                result.add(packageName);
            }
        }
        return result;
    }

    public static int countInstalled(Context context, List<String> packageNames) {
        return filterInstalled(context, packageNames).size();
    }

    public static boolean anyAppInstalled(Context context, List<String> packageNames) {
        return countInstalled(context, packageNames) > 0;
    }

    /**
     * One map per installed package, with the keys "packageName" and "versionName".
     */
    public static List<HashMap<String, Object>> getInstalledAppInfos(Context context) {
        List<HashMap<String, Object>> appInfos = new ArrayList<>();
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (PackageInfo packageInfo : packageInfos) {
                HashMap<String, Object> appInfo = new HashMap<>();
                appInfo.put("packageName", packageInfo.packageName);
                appInfo.put("versionName", packageInfo.versionName);
                appInfos.add(appInfo);
            }
        }
        return appInfos;
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is greater than "1.9"; a
     * missing part counts as 0). True when newVersion is greater than oldVersion. A part that is
     * not a number throws NumberFormatException.
     */
    public static boolean isVersionGreater(String newVersion, String oldVersion) {
        String[] newParts = newVersion.trim().split("\\.");
        String[] oldParts = oldVersion.trim().split("\\.");
        int length = Math.max(newParts.length, oldParts.length);
        for (int i = 0; i < length; i++) {
            long newPart = i < newParts.length ? Long.parseLong(newParts[i].trim()) : 0;
            long oldPart = i < oldParts.length ? Long.parseLong(oldParts[i].trim()) : 0;
            if (newPart != oldPart) {
                return newPart > oldPart;
            }
        }
        return false;
    }
}
