/*
 * Stand-in for okhttputils (com.lzy.okhttputils.request.GetRequest): a GET of a URL.
 */
package com.lzy.okhttputils.request;

import okhttp3.Headers;
import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Headers headers) {
        return new Request.Builder().url(url).headers(headers).get().build();
    }
}
