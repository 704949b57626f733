/*
 * Deletes files on external storage. clearDirectory empties a directory and creates it when it is
 * missing, so callers use it both to prepare and to clean a download folder; deleteFileOrDirectory
 * removes a file, or a directory with everything under it.
 */
package com.kf.ttjsq.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class FileDeleteUtils {

    private static final String TAG = "FileDeleteUtils";

    public static void clearDirectory(Context context, String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        Log.d(TAG, "cleared " + path);
    }

    public static void deleteFileOrDirectory(Context context, String path) {
        delete(new File(path));
        Log.d(TAG, "deleted " + path);
    }

    static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
