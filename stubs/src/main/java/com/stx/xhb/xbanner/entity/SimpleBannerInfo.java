/*
 * Stand-in for XBanner (com.stx.xhb.xbanner.entity.SimpleBannerInfo): the base of the models that
 * XBanner.setBannerData takes; getXBannerUrl is what the page shows (an image URL or resource).
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}
