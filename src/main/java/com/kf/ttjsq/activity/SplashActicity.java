/*
 * Runs the splash screen. onCreate registers for EventBus events and starts LoopService. On a
 * background thread it then fetches settings, sends a report and schedules the ad screen two
 * seconds later. Either the timer task or an EventBus event of type 111 finishes the activity.
 * onDestroy unregisters, clears pending handler messages and cancels the timer, which stops the ad
 * launch if the task has not yet run.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TencentADActivity;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.EventBean;
import com.kf.ttjsq.bean.SetBean;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.service.LoopService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActicity extends BaseActivity {

    /**
     * Cancelled and nulled in onDestroy, and scheduleAdStart handles both of those states.
     */
    Timer timer = new Timer();

    private ImageView splashImage;
    private Context appContext = TtjsqApplication.getAppContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Registered before any work starts, so a type 111 event can close the splash at any point
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        splashImage = (ImageView) findViewById(R.id.splash);
        startService(new Intent(this, LoopService.class));
        try {
            // The network call and the report run off the main thread. The ad timer is scheduled
            // only after both return, so its two seconds count from then.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchSettings();
                    AppHelper.reportClick3(appContext);
                    scheduleAdStart();
                }
            }).start();
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusMessage(EventBean event) {
        // Delivered on the main thread. Type 111 closes the splash without opening the ad screen.
        if (event.getType() == 111) {
            finish();
        }
    }

    private void fetchSettings() {
        try {
            // A failed request or unparsable JSON ends in the catch, and so does an empty response
            // that Gson turns into a null bean. Any of these leaves the stored value unchanged.
            String jsonData = HttpClient.getInstance().request(appContext, AppConstants.settingsUrl, "");
            Gson gson = new Gson();
            SetBean mSetBean = gson.fromJson(jsonData, SetBean.class);
            // The setting is saved only when the response's error field equals the success code.
            if (AppConstants.successCode.equals(mSetBean.getError())) {
                UserInfoPrefs.setDownFalse(appContext, mSetBean.getDownfalse());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 2秒后打开广告页面
    public void scheduleAdStart() {
        // Reads the field once, so onDestroy nulling it concurrently cannot cause a null
        // dereference. If the timer has already been cancelled, schedule throws
        // IllegalStateException, which is swallowed below.
        Timer t = timer;
        if (t == null) {
            return;
        }
        try {
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread after 2000 ms, then finishes so back navigation
                    // does not return to the splash.
                    startActivity(new Intent(appContext, TencentADActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
            }, 2000);
        } catch (IllegalStateException e) {
            // timer already cancelled in onDestroy
        }
    }

    /**
     * Messages 0 and 1 each send a report and repost message 1 five minutes later (300000 ms),
     * which repeats until onDestroy removes the messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    AppHelper.reportEvent66(appContext);
                    handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);
                    break;
                case 1:
                    AppHelper.reportEvent66(appContext);
                    handler.sendEmptyMessageDelayed(1, 5 * 60 * 1000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the pending messages stops the five-minute cycle before the handler reference
        // is dropped.
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void onDataLoaded(Object data, String flag) {

    }

    @Override
    public void initData() {

    }
}
