package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the news category operation (AppConstants.NEWS_CATEGORY_URL).
 */
public class NewsBean {
    private String error;
    private List<NewsList> newsCategoryList;

    public String getError() {
        return error;
    }

    public List<NewsList> getNewsCategoryList() {
        return newsCategoryList;
    }

    public static class NewsList {
        private String imgUrl;
        private String name;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }
    }
}
