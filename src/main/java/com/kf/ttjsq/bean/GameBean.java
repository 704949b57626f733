package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the game list operation (AppConstants.gameListUrl).
 */
public class GameBean {
    private String error;
    private String msg;
    private List<AppBannerListBean> appBannerList;
    private List<game> appList;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<AppBannerListBean> getAppBannerList() {
        return appBannerList;
    }

    public List<game> getAppList() {
        return appList;
    }

    /** One banner above the game list. */
    public static class AppBannerListBean {
        private String imgurl;
        private String dynamicurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getDynamicurl() {
            return dynamicurl;
        }
    }

    /** One game of the catalogue; update is a local flag, not sent by the server. */
    public static class game {
        private String id;
        private String name;
        private String logo;
        private String state;
        private List<String> packageNameList;
        private String androidDownloadUrl;
        private String androidVersion;
        private String apkType;
        private String downloadFileName;
        private String overseas;
        private boolean update;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getState() {
            return state;
        }

        public List<String> getPackageNameList() {
            return packageNameList;
        }

        public String getAndroidDownloadUrl() {
            return androidDownloadUrl;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getApkType() {
            return apkType;
        }

        public String getDownloadFileName() {
            return downloadFileName;
        }

        public String getOverseas() {
            return overseas;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }
    }
}
