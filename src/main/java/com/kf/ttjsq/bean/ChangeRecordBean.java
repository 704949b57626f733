package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the exchange records operation (AppConstants.code34).
 */
public class ChangeRecordBean {
    private String error;
    private String msg;
    private List<WpIntegralRecordListBean> wpIntegralRecordList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<WpIntegralRecordListBean> getWpIntegralRecordList() {
        return wpIntegralRecordList;
    }

    public static class WpIntegralRecordListBean {
        private String name;
        private String udate;
        private String useintegral;
        private String isFictitious;

        public String getName() {
            return name;
        }

        public String getUdate() {
            return udate;
        }

        public String getUseintegral() {
            return useintegral;
        }

        public String getIsFictitious() {
            return isFictitious;
        }
    }
}
