package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the points shop operation (AppConstants.SHOP_INFO_PATH).
 */
public class ShopBean {
    private String error;
    private String msg;
    private String exchangeTime;
    private String lastLeftintegral;
    private int watchAdvTimes;
    private List<WpIntegralMainListBean> wpIntegralMainList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public String getLastLeftintegral() {
        return lastLeftintegral;
    }

    public int getWatchAdvTimes() {
        return watchAdvTimes;
    }

    public List<WpIntegralMainListBean> getWpIntegralMainList() {
        return wpIntegralMainList;
    }

    public static class WpIntegralMainListBean {
        private String id;
        private String name;
        private String integralcount;
        private String times;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIntegralcount() {
            return integralcount;
        }

        public String getTimes() {
            return times;
        }
    }
}
