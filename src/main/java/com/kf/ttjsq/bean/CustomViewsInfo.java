package com.kf.ttjsq.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * One page of an XBanner: info is the page's model value (XBanner's url); the other fields carry
 * a membership package (MealBean.ProductListBean) shown on the pay banner.
 */
public class CustomViewsInfo extends SimpleBannerInfo {
    private String info;
    private String id;
    private String name;
    private String memo;
    private String day;
    private double discount;
    private double discountCost;
    private double originalCost;

    public CustomViewsInfo(String info) {
        this.info = info;
    }

    @Override
    public String getXBannerUrl() {
        return info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscountCost() {
        return discountCost;
    }

    public void setDiscountCost(double discountCost) {
        this.discountCost = discountCost;
    }

    public double getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(double originalCost) {
        this.originalCost = originalCost;
    }
}
