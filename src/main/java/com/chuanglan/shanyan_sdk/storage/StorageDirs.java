/*
 * Resolves the app's storage folders under a root folder on external storage, falling back to the
 * app cache folder when external storage is not mounted, and offers helpers to size and clear
 * folders. The root folder name depends on whether setContext has been called. Each folder getter
 * caches its File in a static field on its first call, so setContext must come before the first
 * getter, and later context changes never move an already cached folder. StorageDbHelper takes its
 * database file from getDatabaseDir and getOrCreateFile.
 */
package com.chuanglan.shanyan_sdk.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs {
    /** 本地存储的根目录路径 */
    private static final String ROOT_DIR_NAME = "ulucu_huidian";
    /** 数据库目录 */
    private static final String DATABASE_DIR_NAME = "database";
    /** 本地缓存目录 */
    private static final String CACHE_DIR_NAME = "cache";
    /** 视频文件目录 */
    private static final String VIDEO_DIR_NAME = "video";
    /** 截屏目录 */
    private static final String SCREENSHOT_DIR_NAME = "screenshot";
    /** 下载文件目录 */
    private static final String DOWNLOAD_DIR_NAME = "download";
    /** 日志目录 */
    private static final String LOGCAT_DIR_NAME = "logcat";
    /** im文件目录 */
    private static final String IM_DIR_NAME = "im";

    /** 数据库目录 */
    private static File databaseDir = null;
    /** 本地缓存目录 */
    private static File cacheDir = null;
    /** 视频文件目录 */
    private static File videoDir = null;
    /** 截屏目录 */
    private static File screenshotDir = null;
    /** 下载文件目录 */
    private static File downloadDir = null;
    /** 日志目录 */
    private static File logcatDir = null;
    /** im文件目录 */
    private static File imDir = null;

    /** 路径分隔符 */
    private static final String SEPARATOR = File.separator;

    /** 当前使用的Context */
    private static Context appContext = null;

    /**
     * 计算文件夹大小
     * 
     * @return 文件夹大小（字节）
     */
    public static long getFolderSize(File folder) {
        // Sums file lengths recursively through subfolders; for a plain file or an unreadable
        // folder, listFiles returns null, the loop throws, and the size gathered so far (0 in that
        // case) is returned.
        long size = 0;
        try {
            File[] subFiles = folder.listFiles();
            for (File subFile : subFiles) {
                // 如果下面还有文件
                size = size + (subFile.isDirectory() ? getFolderSize(subFile)
                        : subFile.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取某个Storage路径，不存在时创建
     * 
     * @return 外部存储未挂载时，返回应用缓存目录下的路径
     */
    public static File getOrCreateExternalDir(Context context,
            String dirRelativePath) {
        String state = Environment.getExternalStorageState();
        // With storage mounted, a relative path such as root/logcat lands under the external
        // storage folder; otherwise it lands under context.getCacheDir(), which needs a non-null
        // context.
        File folder = (state.equals(Environment.MEDIA_MOUNTED)) ? new File(
                Environment.getExternalStorageDirectory(), dirRelativePath)
                : new File(context.getCacheDir(), dirRelativePath);
        if (!folder.exists()) {
            // The folder is returned whatever mkdirs reports, so a caller that needs it to exist
            // must check exists().
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 获取某个文件句柄，不存在时创建
     */
    public static File getOrCreateFile(File dirFile, String name) {
        File file = new File(dirFile, name);
        try {
            if (!file.exists()) {
                // An empty file is created only when missing; a failure is printed and the handle
                // is still returned.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取视频文件的句柄
     */
    public static File getVideoFile(String name) {
        // Unlike the folder getters this is not cached: each call recomputes the folder and
        // creates it if needed, but the file itself is not created.
        return new File(getOrCreateExternalDir(appContext, getRootDirName() + SEPARATOR
                + VIDEO_DIR_NAME), name);
    }

    /**
     * 获取根目录名称
     */
    public static String getRootDirName() {
        // Any non-null context switches to the fixed SDK root name; without one the other root
        // name is used, which is why setContext must come before the cached getters.
        return appContext != null ? "chuanglan" : ROOT_DIR_NAME;
    }

    /**
     * 设置当前流程使用的Context
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * 获取Logcat日志目录
     */
    public static File getLogcatDir() {
        // Cached on first call; every later call returns the same File even if setContext changes
        // afterwards.
        if (logcatDir == null) {
            logcatDir = getOrCreateExternalDir(appContext, getRootDirName()
                    + SEPARATOR + LOGCAT_DIR_NAME);
        }
        return logcatDir;
    }

    /**
     * 递归删除文件，或文件夹下的所有文件（文件夹本身保留）
     */
    public static void deleteRecursively(File fileOrDirectory) {
        try {
            // Files are deleted but folders are only descended into, so the whole folder tree
            // stays in place, emptied of files.
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
                return;
            }

            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件名包含指定字符串的文件
     */
    public static void deleteFilesContaining(File fileOrDirectory,String fileName) {
        try {
            if (fileOrDirectory.isFile()) {
                // A null or blank fileName deletes nothing, though the tree is still walked; the
                // match is a substring test on the file name only, e.g. log matches app_log.txt.
                if (fileName!=null && fileName.trim().length()!=0 && fileOrDirectory.getName().contains(fileName)) {
                    fileOrDirectory.delete();
                }
                return;
            }

            for (File child : fileOrDirectory.listFiles()) {
                deleteFilesContaining(child, fileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 数据库目录
     */
    public static File getDatabaseDir() {
        if (databaseDir == null) {
            // The first call fixes this folder for the life of the process; StorageDbHelper places
            // report database files here.
            databaseDir = getOrCreateExternalDir(appContext, getRootDirName()
                    + SEPARATOR + DATABASE_DIR_NAME);
        }
        return databaseDir;
    }

    /**
     * @return 本地缓存目录
     */
    public static File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = getOrCreateExternalDir(appContext, getRootDirName()
                    + SEPARATOR + CACHE_DIR_NAME);
        }
        return cacheDir;
    }

    /**
     * @return 视频文件目录
     */
    public static File getVideoDir() {
        if (videoDir == null) {
            videoDir = getOrCreateExternalDir(appContext, getRootDirName()
                    + SEPARATOR + VIDEO_DIR_NAME);
        }
        return videoDir;
    }

    /**
     * @return 截屏目录
     */
    public static File getScreenshotDir() {
        if (screenshotDir == null) {
            screenshotDir = getOrCreateExternalDir(appContext, getRootDirName()
                    + SEPARATOR + SCREENSHOT_DIR_NAME);
        }
        return screenshotDir;
    }

    /**
     * @return 下载文件目录
     */
    public static File getDownloadDir() {
        if (downloadDir == null) {
            downloadDir = getOrCreateExternalDir(appContext, getRootDirName()
                    + SEPARATOR + DOWNLOAD_DIR_NAME);
        }
        return downloadDir;
    }

    /**
     * @return imDir
     */
    public static File getImDir() {
        if (imDir == null) {
            imDir = getOrCreateExternalDir(appContext,
                    getRootDirName() + SEPARATOR + IM_DIR_NAME);
        }
        return imDir;
    }
}
