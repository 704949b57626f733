/*
 * Gives request bodies one write path: subclasses supply only the text through getContent, and
 * writeTo sends it to the stream as UTF-8 bytes. contentType defaults to null for subclasses to
 * override.
 */
package com.kf.ttjsq.net.network;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 *  请求体
 */
public abstract class BaseBody implements RequestBody {
    /**
     * 获取UTF-8编码的内容
     */
    protected byte[] getBodyBytes() {
        try {
            return getContent().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is always supported by Java, so this wrap into RuntimeException is not
            // expected to run.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取请求体
     */
    protected abstract String getContent();

    /**
     * 写入到连接
     */
    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(getBodyBytes());
    }

    @Override
    public String toString() {
        // Returns the unencoded text, rebuilt on each call.
        return getContent();
    }


    /**
     * 获取content type
     */
    @Override
    public String contentType() {
        return null;
    }
}
