/*
 * Builds a full APK from a downloaded bsdiff patch, the way PatchActivity does: the old file is
 * the APK this app runs from (Context.getPackageResourcePath()), the patch is applied by BigNews.
 */
package com.kf.ttjsq.utils;

import android.content.Context;

import ha.excited.BigNews;

public class PatchUtils {

    /**
     * Writes newApkPath from the running APK and the patch at patchPath; true on success.
     */
    public static boolean createPatch(Context context, String newApkPath, String patchPath) {
        return BigNews.make(context.getPackageResourcePath(), newApkPath, patchPath);
    }
}
