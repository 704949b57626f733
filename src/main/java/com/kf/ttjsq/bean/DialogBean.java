package com.kf.ttjsq.bean;

/**
 * Reply of the home pop-up operation (AppConstants.dialogUrl).
 */
public class DialogBean {
    private String urltype;
    private String imgurl;
    private String dynamicurl;

    public String getUrltype() {
        return urltype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getDynamicurl() {
        return dynamicurl;
    }
}
