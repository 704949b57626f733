/*
 * Stand-in for XBanner (com.stx.xhb.xbanner.entity.LocalImageInfo): a banner model whose page shows
 * a drawable resource of the app.
 */
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo extends SimpleBannerInfo {

    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}
