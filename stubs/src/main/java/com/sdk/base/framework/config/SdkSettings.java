/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) settings, written from its callers: the debug
 * switch (SDKManager.setDebug) and the app's key and id given to SDKManager.init, which the token
 * request signs with.
 */
package com.sdk.base.framework.config;

public class SdkSettings {

    public static Boolean debug = false;

    public static String appKey;

    public static String appId;
}
