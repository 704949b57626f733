package com.kf.ttjsq.bean;

/**
 * Reply of the share info operation.
 */
public class ShareBean {
    private String error;
    private String title;
    private String url;
    private String imgUrl;
    private String content;

    public String getError() {
        return error;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }
}
