package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the feedback list operation (AppConstants.FEEDBACK_LIST_URL).
 */
public class FeedBackBean {
    private String error;
    private String msg;
    private List<FeedbackListBean> feedbackList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public static class FeedbackListBean {
        private int id;
        private String content;
        private int state;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getState() {
            return state;
        }
    }
}
