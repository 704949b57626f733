/*
 * Addresses of the one-click sign-in service: the account init that hands out the carrier keys,
 * and the two report endpoints. They are settings: the defaults point at this machine, and a test
 * or the start sets them to the running server stand-in before the SDK is initialised.
 */
package com.chuanglan.shanyan_sdk;

public class ApiUrls {

    /** 账号初始化，获取运营商 appid 与秘钥 */
    public static String ACCOUNT_INIT_URL = "http://127.0.0.1:8080/flash/v2/accountInit";

    /** 错误上报 */
    public static String errorReport = "http://127.0.0.1:8080/flash/v2/errorReport";

    /** 全量上报 */
    public static String fullReport = "http://127.0.0.1:8080/flash/v2/fullReport";
}
