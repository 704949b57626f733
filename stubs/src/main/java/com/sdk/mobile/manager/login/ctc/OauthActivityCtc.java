/*
 * Stand-in for the carrier sign-in SDK's (com.sdk) authorization page, written from
 * CtcLoginManager.startAuthActivity: it takes the token result from the extra "resultMode" and
 * hands it back through CtcLoginManager.dispatchResult at once, then closes; no page is shown.
 */
package com.sdk.mobile.manager.login.ctc;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.base.framework.bean.OauthResultMode;

public class OauthActivityCtc extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OauthResultMode result = (OauthResultMode) getIntent().getSerializableExtra("resultMode");
        CtcLoginManager.getInstance(getApplicationContext()).dispatchResult(result, this);
        finish();
    }
}
