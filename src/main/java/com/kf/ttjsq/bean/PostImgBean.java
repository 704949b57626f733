package com.kf.ttjsq.bean;

/**
 * Reply of the image upload.
 */
public class PostImgBean {
    private String error;
    private String path;

    public String getError() {
        return error;
    }

    public String getPath() {
        return path;
    }
}
