package com.kf.ttjsq.net.network;

import java.io.InputStream;

/**
 * 错误处理器接口
 */
public interface ErrorHandler<T> {
    /**
     * 对错误信息的处理
     *
     * @param code  返回码
     * @param errBody  错误流
     */
    public T handle(int code, InputStream errBody);

}
