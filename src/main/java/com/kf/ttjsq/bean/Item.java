package com.kf.ttjsq.bean;

/**
 * One card of the shop carousel: the image Glide loads.
 */
public class Item {
    private String image;

    public String getImage() {
        return image;
    }
}
