package com.kf.ttjsq.bean;

/**
 * Reply of the captcha check and phone change operations.
 */
public class CodeBean {
    private String error;
    private String msg;
    private String smsToken;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getSmsToken() {
        return smsToken;
    }
}
