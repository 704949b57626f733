/*
 * Stand-in for okhttputils (com.lzy.okhttputils.request.BaseRequest): the description of one HTTP
 * request (its URL and method), which turns into an OkHttp call when it is run.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;

public abstract class BaseRequest {

    protected final String url;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The OkHttp request, with the given headers (such as a Range) added. */
    protected abstract Request generateRequest(Headers headers);

    /** A call of this request on the shared client, with the given headers added. */
    public Call getCall(Headers headers) {
        return OkHttpUtils.getOkHttpClient().newCall(generateRequest(headers));
    }
}
