package com.kf.ttjsq.bean;

/**
 * Reply of the settings operation (AppConstants.settingsUrl).
 */
public class SetBean {
    private String error;
    private String msg;
    private String userAgreementUrl;
    private String privacyAgreementUrl;
    private String token;
    private String updateType;
    private String description;
    private String downloadUrl;
    private String advSwitch;
    private String downfalse;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAdvSwitch() {
        return advSwitch;
    }

    public String getDownfalse() {
        return downfalse;
    }
}
