/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) result of a token request, written from
 * CtcLoginManager. A result built from a successful request (code 0) carries a sequence number
 * (getSeq), which marks it as a sign-in that may go on; a failure result has none. It travels to
 * the authorization page as an Intent extra, hence Serializable.
 */
package com.sdk.base.framework.bean;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class OauthResultMode implements Serializable {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private int code;
    private String msg;
    private int status;
    private String wap;
    private int failCount;
    private Object object;
    private String seq;

    public OauthResultMode(int code, String wap, int failCount, Object object, String msg) {
        this.code = code;
        this.wap = wap;
        this.failCount = failCount;
        this.object = object;
        this.msg = msg;
        if (code == 0) {
            this.seq = String.valueOf(SEQUENCE.incrementAndGet());
        }
    }

    public OauthResultMode(int code, String msg, int status) {
        this.code = code;
        this.msg = msg;
        this.status = status;
    }

    public String getSeq() {
        return seq;
    }
}
