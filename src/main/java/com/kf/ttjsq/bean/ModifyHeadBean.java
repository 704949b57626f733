package com.kf.ttjsq.bean;

/**
 * Reply of the profile change operation.
 */
public class ModifyHeadBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
