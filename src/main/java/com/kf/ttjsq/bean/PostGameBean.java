package com.kf.ttjsq.bean;

/**
 * Reply of the game request operation (AppConstants.gameRequestPath).
 */
public class PostGameBean {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
