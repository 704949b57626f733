/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) handle on its authorization page, written from
 * CtcLoginManager, which hands one to the page's listener with each result.
 */
package com.sdk.mobile.core.oauth;

import android.app.Activity;

public class OauthResponder {

    private final Activity activity;

    public OauthResponder(Activity activity) {
        this.activity = activity;
    }
}
