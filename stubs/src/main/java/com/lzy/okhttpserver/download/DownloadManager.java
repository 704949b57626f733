/*
 * Stand-in for okhttpserver (com.lzy.okhttpserver.download.DownloadManager): downloads files with
 * OkHttp into <external storage>/download/, one task per task key, on its thread pool. A paused or
 * failed task added again goes on from where it stopped (HTTP Range); a finished one is fetched anew.
 * Each task's listener hears, on the main thread, every state change and the progress (onProgress),
 * the end (onFinish) and failures (onError). Tasks live as long as the process.
 */
package com.lzy.okhttpserver.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttpserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static final long PROGRESS_INTERVAL_MS = 300;

    /**
     * Held only in memory, unlike okhttpserver, which also stores its tasks in a database and
     * reloads them when the manager starts.
     */
    private final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final File targetFolder = new File(Environment.getExternalStorageDirectory(), "download");

    DownloadManager() {
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /** All tasks, in the order they were added. */
    public List<DownloadInfo> getAllTask() {
        return tasks;
    }

    /**
     * Starts downloading request's URL to fileName (the URL's last path segment when empty) under the
     * download folder, as the task taskKey. A task already waiting or downloading only takes the
     * new listener.
     */
    public void addTask(String fileName, String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            if (TextUtils.isEmpty(fileName)) {
                fileName = android.net.Uri.parse(request.getUrl()).getLastPathSegment();
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(taskKey.hashCode());
            }
            info = new DownloadInfo();
            info.taskKey = taskKey;
            info.url = request.getUrl();
            info.targetPath = new File(targetFolder, fileName).getAbsolutePath();
            tasks.add(info);
        } else if (info.state == WAITING || info.state == DOWNLOADING) {
            info.listener = listener;
            return;
        } else if (info.state == FINISH) {
            new File(info.targetPath).delete();
            info.downloadLength = 0;
            info.progress = 0;
        }
        info.request = request;
        info.listener = listener;
        info.state = WAITING;
        postProgress(info);
        final DownloadInfo task = info;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    /** Stops a waiting or running task, keeping what was downloaded; adding it again goes on. */
    public void pauseTask(String taskKey) {
        halt(getDownloadInfo(taskKey), PAUSE);
    }

    /** Stops a waiting or running task; a finished task stays as it is. */
    public void stopTask(String taskKey) {
        halt(getDownloadInfo(taskKey), NONE);
    }

    /** Stops the task, forgets it and deletes its file. */
    public void removeTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            return;
        }
        info.state = NONE;
        cancelCall(info);
        tasks.remove(info);
        new File(info.targetPath).delete();
    }

    private DownloadInfo getDownloadInfo(String taskKey) {
        for (DownloadInfo info : tasks) {
            if (info.taskKey.equals(taskKey)) {
                return info;
            }
        }
        return null;
    }

    private void halt(DownloadInfo info, int newState) {
        if (info == null || (info.state != WAITING && info.state != DOWNLOADING)) {
            return;
        }
        info.state = newState;
        cancelCall(info);
        postProgress(info);
    }

    private void cancelCall(DownloadInfo info) {
        Call call = info.call;
        if (call != null) {
            call.cancel();
        }
    }

    private void download(final DownloadInfo info) {
        if (info.state != WAITING) {
            return;
        }
        info.state = DOWNLOADING;
        postProgress(info);
        File file = new File(info.targetPath);
        long start = file.exists() ? file.length() : 0;
        Headers headers = start > 0 ? Headers.of("Range", "bytes=" + start + "-") : Headers.of();
        Call call = info.request.getCall(headers);
        info.call = call;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + info.url);
            }
            boolean append = response.code() == 206;
            if (!append) {
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            info.totalLength = length < 0 ? 0 : start + length;
            info.downloadLength = start;
            targetFolder.mkdirs();
            long lastPost = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (info.state != DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    info.downloadLength += read;
                    if (info.totalLength > 0) {
                        info.progress = info.downloadLength / (float) info.totalLength;
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        postProgress(info);
                    }
                }
            }
            if (info.state != DOWNLOADING) {
                return;
            }
            info.totalLength = info.downloadLength;
            info.progress = 1f;
            info.state = FINISH;
            postProgress(info);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = info.listener;
                    if (listener != null) {
                        listener.onFinish(info);
                    }
                }
            });
        } catch (final IOException e) {
            if (info.state != DOWNLOADING) {
                return;
            }
            info.state = ERROR;
            postProgress(info);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = info.listener;
                    if (listener != null) {
                        listener.onError(info, e.getMessage(), e);
                    }
                }
            });
        } finally {
            info.call = null;
        }
    }

    private void postProgress(final DownloadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.listener;
                if (listener != null) {
                    listener.onProgress(info);
                }
            }
        });
    }
}
