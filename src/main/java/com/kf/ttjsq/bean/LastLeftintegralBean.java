package com.kf.ttjsq.bean;

/**
 * Reply of the points exchange operation.
 */
public class LastLeftintegralBean {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
