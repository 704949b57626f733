/*
 * The request nonce and time stamp that every signed request of the SDK carries.
 */
package com.chuanglan.shanyan_sdk.utils;

import java.util.UUID;

public class CodeUtils {

    /**
     * 当前时间，毫秒
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 随机串：32 位小写十六进制
     */
    public static String getRandoms() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
