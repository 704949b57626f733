/*
 * Tells whether a package is installed, for callers that hold no Context: it asks
 * AppInfoUtils with the application context.
 */
package com.kf.ttjsq.utils;

import com.kf.ttjsq.TtjsqApplication;

public class InstalledPackages {

    public static boolean isPackageInstalled(String packageName) {
        return AppInfoUtils.isAppInstalled(TtjsqApplication.getAppContext(), packageName);
    }
}
