package com.kf.ttjsq.bean;

/**
 * A downloaded game package as cached by its url.
 */
public class ApkModel {
    private String url;
    private String iconUrl;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
