/*
 * Stand-in for the one-click sign-in SDK's sign-in listener (public API), written from
 * MyLoginActivity: code 1000 with the result JSON {appId, accessToken, telecom, timestamp,
 * randoms, version, device, sign} that the app sends on to its server, or another code and a
 * message.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
