package com.kf.ttjsq.bean;

/**
 * Reply of the image delete.
 */
public class DeleteBean {
    private String error;

    public String getError() {
        return error;
    }
}
