package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the help list operation (AppConstants.HELP_LIST_API).
 */
public class HelpBean {
    private String error;
    private String msg;
    private List<WpNewsListBean> wpNewsList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<WpNewsListBean> getWpNewsList() {
        return wpNewsList;
    }

    public static class WpNewsListBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
