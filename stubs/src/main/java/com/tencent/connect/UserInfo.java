// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect). There is no QQ server here: the profile of the
// signed-in openid is derived from it (nickname "QQ用户" + the openid's first 6 characters, gender from its last digit,
// no avatar) and reported on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Reports {"ret":0,"nickname","gender","province","figureurl_2"} of the token's openid. */
    public void getUserInfo(final IUiListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final String openId = token.getOpenId();
        if (openId == null || openId.length() == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "not signed in", null));
                }
            });
            return;
        }
        final JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
            profile.put("gender", Character.digit(openId.charAt(openId.length() - 1), 16) % 2 == 0 ? "男" : "女");
            profile.put("province", "");
            profile.put("figureurl_2", "");
        } catch (Exception e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(profile);
            }
        });
    }
}
