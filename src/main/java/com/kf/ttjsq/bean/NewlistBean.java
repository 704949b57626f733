package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the news list operation (AppConstants.NEWS_LIST_URL).
 */
public class NewlistBean {
    private String error;
    private List<NewsList> newsList;

    public String getError() {
        return error;
    }

    public List<NewsList> getNewsList() {
        return newsList;
    }

    public static class NewsList {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
