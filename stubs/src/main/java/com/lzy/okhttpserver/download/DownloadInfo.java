/*
 * Stand-in for okhttpserver (com.lzy.okhttpserver.download.DownloadInfo): one download task of the
 * DownloadManager, its key, URL, target file, lengths, progress (0..1) and state
 * (DownloadManager.NONE, WAITING, DOWNLOADING, PAUSE, FINISH, ERROR).
 */
package com.lzy.okhttpserver.download;

import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttpserver.listener.DownloadListener;

import okhttp3.Call;

public class DownloadInfo {

    String taskKey;
    String url;
    String targetPath;
    volatile float progress;
    volatile long totalLength;
    volatile long downloadLength;
    volatile int state = DownloadManager.NONE;
    volatile DownloadListener listener;
    BaseRequest request;
    volatile Call call;

    public String getTaskKey() {
        return taskKey;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public float getProgress() {
        return progress;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public int getState() {
        return state;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
