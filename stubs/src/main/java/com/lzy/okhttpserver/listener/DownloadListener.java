/*
 * Stand-in for okhttpserver (com.lzy.okhttpserver.listener.DownloadListener): told on the main
 * thread about a download's state and progress changes, its end and its failure. The user tag is
 * anything the caller keeps with the listener (the app keeps its view holder there).
 */
package com.lzy.okhttpserver.listener;

import com.lzy.okhttpserver.download.DownloadInfo;

public abstract class DownloadListener {

    private Object userTag;

    /** Called on each state change and, while downloading, as the bytes come in. */
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
