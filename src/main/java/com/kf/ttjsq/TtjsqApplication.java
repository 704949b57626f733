package com.kf.ttjsq;

import android.app.Application;
import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.statistics.OnlineStatistics;
import com.kf.ttjsq.statistics.OnlineTimeReporter;
import com.kf.ttjsq.utils.UnicornInitCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.litepal.LitePal;
import org.xutils.x;

/**
 * The application: keeps the app context for the static helpers and initialises the libraries
 * that nothing else sets up (LitePal, xUtils, the customer-service SDK, the one-click sign-in SDK,
 * whose init code is stored for the sign-in screen, and online statistics).
 */
public class TtjsqApplication extends Application {

    /** App key of the customer-service SDK. */
    public static String buglyAppId = "ttjsq-local";

    private static TtjsqApplication instance;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        LitePal.initialize(this);
        x.Ext.init(this);
        Unicorn.init(this, buglyAppId, new YSFOptions(), new UnicornInitCallback(this));
        OneKeyLoginManager.getInstance().init(this, AppConstants.oneClickAppId, AppConstants.oneClickAppKey,
                new InitListener() {
                    @Override
                    public void getInitStatus(int code, String result) {
                        UserInfoPrefs.setShanyanInitCode(appContext, code);
                    }
                });
        OnlineStatistics statistics = new OnlineStatistics();
        statistics.register(this);
        statistics.setSessionListener(new OnlineTimeReporter());
    }

    public static TtjsqApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }
}
