package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the feedback thread operation (AppConstants.code19).
 */
public class FeedDetailBean {
    private String error;
    private String msg;
    private String customerHeadImg;
    private String userHeadImg;
    private List<FeedbackListBean> feedbackList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getCustomerHeadImg() {
        return customerHeadImg;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public static class FeedbackListBean {
        private int type;
        private String content;
        private String date;
        private String img;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getImg() {
            return img;
        }
    }
}
