/*
 * Holds a parsed trade-records reply: an error text and a list with one RechargeArrayBean per
 * record. Neither class has setters, so the values come only from whatever fills the fields when
 * the reply is read.
 */
package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the trade records operation (AppConstants.TRADE_RECORD_URL).
 */
public class TradeRecordBean {
    private String error;
    private List<RechargeArrayBean> rechargeArray;

    public String getError() {
        return error;
    }

    public List<RechargeArrayBean> getRechargeArray() {
        return rechargeArray;
    }

    public static class RechargeArrayBean {
        private String title;
        private String date;
        /**
         * Money stays text as received, while payType and state are int codes.
         */
        private String money;
        private int payType;
        private int state;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public int getPayType() {
            return payType;
        }

        public int getState() {
            return state;
        }
    }
}
