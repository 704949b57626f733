/*
 * Stand-in for okhttputils (com.lzy.okhttputils.OkHttpUtils): makes request descriptions that
 * okhttpserver's DownloadManager runs on the shared OkHttp 3 client.
 */
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpUtils {

    private static OkHttpClient okHttpClient;

    private OkHttpUtils() {
    }

    /** A GET request for the URL. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The client every request of this library is run on. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
