/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) listener of its authorization page, written
 * from CtcLoginManager: the page's result arrives with a responder for the page.
 */
package com.sdk.base.api;

import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.mobile.core.oauth.OauthResponder;

public interface UiOauthListener {

    void onSuccess(OauthResultMode result, OauthResponder responder);

    void onFailed(OauthResultMode result, OauthResponder responder);
}
