/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) request callback, written from its callers
 * (CtcLoginManager, OauthRequest): the token request ends in onSuccess or onFailed.
 */
package com.sdk.base.api;

public interface CallBack<T> {

    void onFailed(int infoCode, int failCount, String msg);

    void onSuccess(int infoCode, String wap, int failCount, T mainData, String msg);
}
