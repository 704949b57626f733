package com.kf.ttjsq.bean;

/**
 * Reply of the task reward operation; msg carries the points.
 */
public class TaskBean {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
