/*
 * Stand-in for the one-click sign-in SDK's init listener (public API): the result of
 * OneKeyLoginManager.init, code 1022 when the SDK is ready.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {

    void getInitStatus(int code, String result);
}
