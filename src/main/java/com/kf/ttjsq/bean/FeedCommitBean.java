package com.kf.ttjsq.bean;

/**
 * Reply of the feedback and invite reward operations.
 */
public class FeedCommitBean {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
