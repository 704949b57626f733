package com.kf.ttjsq.base;

/**
 * Tags of HttpRequester requests; each comes back with its reply in the (data, tag) callback.
 */
public class RequestTags {
    public static final String GAME_LIST = "GAME_LIST";
    public static final String TAG_DEFAULT = "TAG_DEFAULT";
    public static final String TAG_POST_GAME = "TAG_POST_GAME";
    public static final String FEEDBACK_LIST = "FEEDBACK_LIST";
    public static final String HELP_LIST = "HELP_LIST";
    public static final String MESSAGES = "MESSAGES";
    public static final String READ_MESSAGE = "READ_MESSAGE";
    public static final String MODIFY_HEAD = "MODIFY_HEAD";
    public static final String INTEGRAL_SHOP = "INTEGRAL_SHOP";
    public static final String INTEGRAL_EXCHANGE = "INTEGRAL_EXCHANGE";
    public static final String SHOP_INFO = "SHOP_INFO";
    public static final String EXCHANGE_INTEGRAL = "EXCHANGE_INTEGRAL";
    public static final String INVITE_LIST = "INVITE_LIST";
    public static final String INVITE_REWARD = "INVITE_REWARD";
    public static final String SHARE_INFO = "SHARE_INFO";
    public static final String changeRecord = "changeRecord";
    public static final String perCenterTag = "perCenterTag";
    public static final String shareInfoTag = "shareInfoTag";
    public static final String taskRewardTag = "taskRewardTag";
}
