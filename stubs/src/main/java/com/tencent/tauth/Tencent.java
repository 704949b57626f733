// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth). There is no QQ client here: a login completes at once
// (on the main thread) with an identity derived from the app id and the app's package (openid = MD5 of both, a fresh
// access token), so the app's own login request to its server follows; a share to QQ or Qzone completes with
// {"ret":0}. No activity is started, so onActivityResultData/handleResultData find no result to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.security.MessageDigest;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";

    private final QQToken qqToken;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String expiresIn;

    private Tencent(String appId, Context context) {
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Signs in with the given scope; the listener gets {"ret":0,"openid","access_token","expires_in",...}.
     * @return 0
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            String openId = md5Hex("qq:" + qqToken.getAppId() + ":" + activity.getPackageName()).toUpperCase();
            String accessToken = md5Hex(openId + ":" + scope + ":" + System.nanoTime()).toUpperCase();
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("pay_token", md5Hex(accessToken).toUpperCase());
            response.put("expires_in", EXPIRES_IN);
            response.put("msg", "");
        } catch (Exception e) {
            postError(listener, new UiError(-1, e.getMessage(), null));
            return 0;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken);
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return qqToken.getAccessToken();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        postShareDone(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        postShareDone(listener);
    }

    /** Hands the result of an activity the SDK started to the listener; this stand-in starts none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Hands a share result carried by the intent to the listener; this stand-in produces none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void postShareDone(final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (Exception e) {
            postError(listener, new UiError(-1, e.getMessage(), null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    private void postError(final IUiListener listener, final UiError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
