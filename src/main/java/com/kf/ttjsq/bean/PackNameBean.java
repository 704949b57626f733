package com.kf.ttjsq.bean;

/**
 * One installed package of a game, shown in the package chooser.
 */
public class PackNameBean {
    private String packName;
    private String gameName;
    private String imgUrl;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
