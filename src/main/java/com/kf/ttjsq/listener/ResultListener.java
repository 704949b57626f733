package com.kf.ttjsq.listener;

import okhttp3.Response;

/**
 * Result of an image upload: the server's response, or a failure message.
 */
public interface ResultListener {

    void onResponse2(Response response);

    void onText(String msg);
}
