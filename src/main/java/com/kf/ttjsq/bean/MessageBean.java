package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the message list operation (AppConstants.MESSAGE_LIST_URL).
 */
public class MessageBean {
    private String error;
    private List<WpMessageListBean> wpMessageList;

    public String getError() {
        return error;
    }

    public List<WpMessageListBean> getWpMessageList() {
        return wpMessageList;
    }

    public static class WpMessageListBean {
        private String id;
        private String title;
        private String contentTrim;
        private String stu;
        private String updatedate;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public String getContentTrim() {
            return contentTrim;
        }

        public String getStu() {
            return stu;
        }

        public String getUpdatedate() {
            return updatedate;
        }

        public String getUrl() {
            return url;
        }
    }
}
