/*
 * Measures how long the app is in use, in whole seconds, from the creation of its activities until
 * the last of them is destroyed. register records the start time and installs lifecycle callbacks
 * on the application. Each created activity is tracked under its class name joined with its
 * identity hash. When the tracked map becomes empty, the elapsed seconds go to the SessionListener
 * once per session. A later activity creation restarts the clock.
 */
package com.kf.ttjsq.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kf.ttjsq.TtjsqApplication;

import java.util.HashMap;
import java.util.Map;

public class OnlineStatistics {
    private String tag = "OnlineStatics";//日志标签
    private SessionListener sessionListener;//初始化事件接口监听
    /**
     * True while a session is running and its length has not yet been reported; cleared after the
     * report and set again when an activity is created.
     */
    private boolean reportPending = true;//判断是否需要上报在线时长
    private boolean activityChanged = false;//判断Activity是否改变
    private boolean inBackground = false;//判断App是否在后台
    private String currentActivityName;//当前Acitivty的名字
    /**
     * Keyed by class name plus identity hash, so two open instances of the same activity class
     * count as separate entries.
     */
    private Map<String, String> activityNames = new HashMap<>();//利用哈希数据容器来记录Activity名字
    private long sessionStartTime = 0;//记录Session开启时间

    /**
     * 初始化方法
     */
    public void register(Context context) {
        // The application context must be a TtjsqApplication, or this cast throws.
        TtjsqApplication app = (TtjsqApplication) context.getApplicationContext();
        sessionStartTime = System.currentTimeMillis() / 1000;
        app.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle
                            savedInstanceState) {
                        currentActivityName = activity.getClass().getSimpleName();
                        // Restarts the clock only after the previous session has been reported, so
                        // creating more activities within one session keeps the original start.
                        if (!reportPending) {
                            sessionStartTime = System.currentTimeMillis() / 1000;
                        }
                        activityNames.put(currentActivityName + "@" + System.identityHashCode(activity), currentActivityName);
                        reportPending = true;
                        activityChanged = false;
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Records whether the resumed activity's class differs from the last one
                        // seen.
                        if (!activity.getClass().getSimpleName().equals(currentActivityName)) {
                            activityChanged = true;
                        } else {
                            activityChanged = false;
                        }
                        currentActivityName = activity.getClass().getSimpleName();
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if (activity.getClass().getSimpleName().equals(currentActivityName) && activityChanged) {
                            activityNames.size();
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle
                            outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Removes the key built the same way as in onActivityCreated, using the
                        // same instance's identity hash.
                        activityNames.remove(activity.getClass().getSimpleName() + "@" + System.identityHashCode(activity));
                        if (activityNames.size() == 0 && reportPending) {
                            long sessionEndTime = System.currentTimeMillis() / 1000;

                            if (sessionListener != null) {
                                // Elapsed whole seconds: a start of 1000 and an end of 1125 report
                                // "125".
                                long onlineTime = sessionEndTime - sessionStartTime;
                                sessionListener.onSessionEnded(onlineTime + "");
                                sessionStartTime = System.currentTimeMillis() / 1000;
                            }
                            // Cleared even when no listener is set, so the next activity creation
                            // starts a new session.
                            reportPending = false;
                        }
                        if (activityNames.size() == 0)
                            //所有Activity均已销毁
                            inBackground = true;
                    }
                }
        );
    }

    /**
     * 接口回调在线时长值
     */
    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }
}
