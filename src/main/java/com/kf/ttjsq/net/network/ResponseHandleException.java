/*
 * Checked exception for failures while handling a response, with message, message-plus-cause and
 * cause-only constructors.
 */
package com.kf.ttjsq.net.network;

/**
 * 响应处理异常类
 */
public class ResponseHandleException extends Exception {
    public ResponseHandleException(String message) {
        super(message);
    }

    public ResponseHandleException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResponseHandleException(Throwable cause) {
        super(cause);
    }
}
