/*
 * Handler that forwards each received message to a callback held only through a weak reference, so
 * a pending message does not keep the callback's owner from being collected.
 */
package com.kf.ttjsq.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {

    public interface MessageCallback {
        /**
         * 消息处理回调
         * @param msg
         */
        void onMessage(Message msg);
    }

    private final WeakReference<MessageCallback> callbackRef;

    public MessageHandler(MessageCallback callback) {
        // With no looper given, the handler binds to the calling thread's looper.
        super();
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    public MessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        callbackRef = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        // Once the callback has been collected, incoming messages are silently dropped.
        if (callback != null && msg != null) {
            callback.onMessage(msg);
        }
    }
}
