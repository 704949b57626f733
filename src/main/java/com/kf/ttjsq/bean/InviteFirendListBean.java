package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the invite list operation (AppConstants.inviteListApi).
 */
public class InviteFirendListBean {
    private String error;
    private String msg;
    private List<WpUserInviteListBean> wpUserInviteList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<WpUserInviteListBean> getWpUserInviteList() {
        return wpUserInviteList;
    }

    public static class WpUserInviteListBean {
        private String newUserId;
        private String newUserMobile;
        private String rewardState;

        public String getNewUserId() {
            return newUserId;
        }

        public String getNewUserMobile() {
            return newUserMobile;
        }

        public String getRewardState() {
            return rewardState;
        }
    }
}
