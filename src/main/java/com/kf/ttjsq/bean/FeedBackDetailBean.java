package com.kf.ttjsq.bean;

/**
 * Reply of the feedback detail operation (AppConstants.FEEDBACK_DETAIL_URL).
 */
public class FeedBackDetailBean {
    private String error;
    private String msg;
    private FeedbackBean feedback;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public static class FeedbackBean {
        private String content;
        private String feedBackDate;
        private String reply;
        private String img;

        public String getContent() {
            return content;
        }

        public String getFeedBackDate() {
            return feedBackDate;
        }

        public String getReply() {
            return reply;
        }

        public String getImg() {
            return img;
        }
    }
}
