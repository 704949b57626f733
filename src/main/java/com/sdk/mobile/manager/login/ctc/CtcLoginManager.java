/*
 * Runs a two-step login: startOauth sends an OauthRequest and, on an infoCode of 0, keeps the full
 * result inside one shared manager while passing the caller null data. startAuthActivity then
 * hands that stored result and a UiConfig to OauthActivityCtc, remembers the listener and clears
 * the result, so each stored result backs at most one page launch. The activity reports back
 * through dispatchResult, which delivers one outcome to that listener and then drops it.
 */
package com.sdk.mobile.manager.login.ctc;

import android.content.Context;
import android.content.Intent;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.UiOauthListener;
import com.sdk.base.framework.bean.OauthResultMode;
import com.sdk.base.framework.config.SdkSettings;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.core.oauth.OauthRequest;
import com.sdk.mobile.core.oauth.OauthResponder;
import com.sdk.mobile.manager.login.UiConfig;

public class CtcLoginManager extends SDKManager {

    private final static String TAG = "a";

    private static Boolean debugMode = SdkSettings.debug;

    private static volatile CtcLoginManager instance;

    private Context context;

    private OauthResultMode loginResult;

    private CtcLoginManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the manager once; the context from the
     * first call is kept and later contexts are ignored.
     */
    public static CtcLoginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CtcLoginManager.class) {
                if (instance == null) {
                    instance = new CtcLoginManager(context);
                }
            }
        }
        return instance;
    }

    private OauthRequest<Object> createRequest(int timeOut, final CallBack callBack) {
        return new OauthRequest<>(context, timeOut, new CallBack<Object>() {
            @Override
            public void onFailed(int infoCode, int failCount, String msg) {
                callBack.onFailed(infoCode, failCount, msg);
            }
            @Override
            public void onSuccess(int infoCode, String wap, int failCount, Object mainData, String msg) {
                // keep the full result for the authorization page, hand the caller no data
                if(infoCode==0){
                    // Only code 0 replaces the stored result; other codes leave any earlier one in
                    // place.
                    loginResult = new OauthResultMode(infoCode, wap, failCount, mainData, msg);
                }
                callBack.onSuccess(infoCode, wap, failCount, null,msg);
            }
        });
    }

    /**
     * 登录凭证
     */
    public void startOauth(int timeOut, CallBack callBack) {
        if (timeOut <= 0) {
            // A zero or negative timeout goes to the inherited overload with code 100002, and no
            // request is started.
            startOauth(callBack, 100002, "超时时间不合法!");
            return;
        }
        createRequest(timeOut, callBack).start(0);
    }

    private UiOauthListener listener;

    void dispatchResult(OauthResultMode result, OauthActivityCtc oauthActivity) {
        if (listener != null) {
            OauthResponder responder = new OauthResponder(oauthActivity);
            // A non-null sequence value counts as success; a null one routes the result to
            // onFailed.
            if (result.getSeq() != null) {
                listener.onSuccess(result, responder);
            } else {
                listener.onFailed(result, responder);
            }
            // Cleared so that a second dispatch after the same launch reaches no listener.
            listener = null;
        }
    }
    public void startAuthActivity(UiConfig config, UiOauthListener listener) {
        if (config == null) {
            listener.onFailed(new OauthResultMode(1, "UiConfig 不能为空", 100002), null);
            return;
        }
        if (loginResult == null) {
            listener.onFailed(new OauthResultMode(1, "登录结果不能为空！", 100002), null);
            return;
        }
        Intent intent = new Intent(context, OauthActivityCtc.class);
        intent.putExtra("resultMode", loginResult);
        intent.putExtra("uiConfig", config);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        this.listener = listener;
        loginResult = null;
    }

}
