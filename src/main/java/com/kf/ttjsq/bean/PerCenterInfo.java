package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the personal centre operation (AppConstants.perCenterUrl).
 */
public class PerCenterInfo {
    private String error;
    private String msg;
    private String paySwitch;
    private String timeFree;
    private List<WpDayTaskListBean> wpDayTaskList;
    private List<WpMessageListBean> wpMessageList;
    private List<WpUserDynamicActListBean> wpUserDynamicActList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getPaySwitch() {
        return paySwitch;
    }

    public String getTimeFree() {
        return timeFree;
    }

    public List<WpDayTaskListBean> getWpDayTaskList() {
        return wpDayTaskList;
    }

    public List<WpMessageListBean> getWpMessageList() {
        return wpMessageList;
    }

    public List<WpUserDynamicActListBean> getWpUserDynamicActList() {
        return wpUserDynamicActList;
    }

    public static class WpDayTaskListBean {
        private int id;
        private String name;
        private String stu;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStu() {
            return stu;
        }
    }

    public static class WpMessageListBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class WpUserDynamicActListBean {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }

    public static class WpGameRecommendListBean {
        private String picurl;

        public String getPicurl() {
            return picurl;
        }
    }
}
