/*
 * Holds the signed-in user's profile as plain fields. The seven text fields have getters and
 * setters, while the four boolean flags have only getters, so they keep whatever was filled in
 * when the reply was read and are false otherwise.
 */
package com.kf.ttjsq.bean;

/**
 * The signed-in user, filled from the sign-in reply.
 */
public class UserBean {
    private String id;
    private String name;
    private String loginType;
    private String mobile;
    private String headImgUrl;
    /**
     * The user type is kept as text, so checks on it compare strings rather than numbers.
     */
    private String userType;
    /**
     * The acceleration time is text too; any arithmetic on it needs a parse first.
     */
    private String accelerateTime;
    /**
     * This flag and the three state flags below have no setter, so code holding a UserBean can
     * read them but not change them.
     */
    private boolean versionLimit;
    private boolean messageState;
    private boolean newsState;
    private boolean feedbackState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccelerateTime() {
        return accelerateTime;
    }

    public void setAccelerateTime(String accelerateTime) {
        this.accelerateTime = accelerateTime;
    }

    public boolean isVersionLimit() {
        return versionLimit;
    }

    public boolean isMessageState() {
        return messageState;
    }

    public boolean isNewsState() {
        return newsState;
    }

    public boolean isFeedbackState() {
        return feedbackState;
    }
}
