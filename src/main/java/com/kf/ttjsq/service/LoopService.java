/*
 * Runs a once-a-minute timer for as long as the service lives. On creation, if the user is logged
 * in, the handler ticks at once and then re-schedules itself every 60 seconds. Each tick calls
 * postEvent, which broadcasts an EventBean of type 10 on the default EventBus, but only when a
 * speed game id is set and the level check passes. onDestroy removes the pending ticks, so the
 * loop ends with the service.
 */
package com.kf.ttjsq.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 循环事件推送，满足条件时每分钟发送一次类型为10的事件
 */
public class LoopService extends Service {

    private static final String TAG = "LoopService";

    private Context appContext = TtjsqApplication.getAppContext();

    /**
     * Starts the loop only if the user is already logged in when the service is created; a later
     * login does not start it, since onStartCommand sends no message.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate: ");
        if (AppHelper.isLoggedIn()) {
            loopHandler.sendEmptyMessage(0);
        }
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    // ====== loop data operations ======

    private Handler loopHandler = new Handler() {
        // Message 0 is the first tick and is sent with no delay. Both 0 and 1 post the event and
        // queue message 1 for 60000 ms later, so ticks repeat every minute until onDestroy removes
        // them. The no-argument Handler binds to the looper of the thread that creates the
        // service.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    postEvent();
                    loopHandler.sendEmptyMessageDelayed(1, 60000L);  //开启循环=========================================
                    break;
                case 1:
                    postEvent();
                    loopHandler.sendEmptyMessageDelayed(1, 60000L);
                    break;
                default:
                    break;
            }
        }
    };

    void postEvent() {
        // The event fires only when the speed game id is non-null, not "-1" and not empty, and
        // hasLevelOneOrTwo also returns true. Otherwise the tick does nothing, but the loop keeps
        // running.
        if (AppConstants.speedGameId != null && !AppConstants.speedGameId.equals("-1") && !AppConstants.speedGameId.equals("")) {
            if (AppHelper.hasLevelOneOrTwo()) {
                EventBean bean = new EventBean();
                bean.setType(10);
                EventBus.getDefault().post(bean);
            }
        }
    }

    // ====== lifecycle ======

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind: ");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both message codes are removed so that no queued tick runs after destruction.
        if (loopHandler != null) {
            loopHandler.removeMessages(0);
            loopHandler.removeMessages(1);
            loopHandler = null;
        }
        Log.d(TAG, "onDestroy: ");
    }
}
