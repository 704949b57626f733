package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the pay info operation (AppConstants.payInfoUrl).
 */
public class PayInfoBean {
    private String error;
    private List<MembershipListBean> membershipList;

    public String getError() {
        return error;
    }

    public List<MembershipListBean> getMembershipList() {
        return membershipList;
    }

    /** One membership plan. */
    public static class MembershipListBean {
        private String id;
        private String day;
        private String fee;
        private String memo;

        public String getId() {
            return id;
        }

        public String getDay() {
            return day;
        }

        public String getFee() {
            return fee;
        }

        public String getMemo() {
            return memo;
        }
    }
}
