/*
 * Stand-in for okhttpserver (com.lzy.okhttpserver.download.DownloadService): gives the app's single
 * DownloadManager.
 */
package com.lzy.okhttpserver.download;

/**
 * Unlike okhttpserver's DownloadService, this stub is no Android Service.
 */
public final class DownloadService {

    private static DownloadManager downloadManager;

    private DownloadService() {
    }

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
