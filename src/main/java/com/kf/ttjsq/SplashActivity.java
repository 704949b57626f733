/*
 * Shows a splash screen that requests an opening ad and then moves on to RewardVideoActivity.
 * onCreate posts a delayed timeout message and starts the ad request. The ad callbacks set
 * adLoaded, and a successful load also cancels the pending message. Errors, SDK timeouts, skips
 * and the end of the countdown each navigate away. If the delayed message arrives while adLoaded
 * is still false, onMessage navigates instead. Leaving the screen sets stopped, so returning to it
 * in onResume also moves on, and goToRewardVideo checks isFinishing so that later callers do
 * nothing once it has run.
 */
package com.kf.ttjsq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kf.ttjsq.utils.AdHelper;
import com.kf.ttjsq.utils.MessageHandler;

/**
 * 启动页
 */
public class SplashActivity extends Activity implements MessageHandler.MessageCallback {
    private static final String TAG = "SplashActivity";
    /**
     * Used both for the local fallback message and as the ad SDK's own load timeout, so both
     * limits are 3000 ms.
     */
    private static final int SPLASH_TIMEOUT_MS = 3000; // 启动页最长显示 3 秒
    private static final int MSG_TIMEOUT = 1;

    /**
     * Delivers delayed messages back to onMessage through the MessageCallback that this activity
     * implements.
     */
    private final MessageHandler handler = new MessageHandler(this);

    private TTAdNative adNative;

    private FrameLayout splashContainer;
    /**
     * Set in onStop and read in onResume, to tell a return to this screen apart from its first
     * resume.
     */
    private boolean stopped;
    /**
     * True once any load callback has run, which makes onMessage ignore the fallback timeout.
     */
    private boolean adLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splas);
        splashContainer = (FrameLayout) findViewById(R.id.splash_container);

        adNative = AdHelper.get().createAdNative(this);
        // Posted before the request starts, so the screen can move on even if no ad callback ever
        // arrives.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, SPLASH_TIMEOUT_MS);

        loadSplashAd();
    }

    @Override
    protected void onResume() {
        if (stopped) {
            // Drops the pending timeout so it cannot fire after navigation has begun.
            handler.removeCallbacksAndMessages(null);
            goToRewardVideo();
        }
        super.onResume();
    }


    private void setFullScreen() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Marking the load as finished turns a later timeout message into a no-op in
                // onMessage.
                adLoaded = true;
                showToast(message);
                goToRewardVideo();
            }

            @Override
            @MainThread
            public void onTimeout() {
                adLoaded = true;
                showToast("开屏广告加载超时");
                goToRewardVideo();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                adLoaded = true;
                // The ad arrived in time, so the fallback timeout is cancelled. From here,
                // navigation waits for a skip or for the countdown to end.
                handler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Clears anything already placed in the container, so only this ad view is
                    // shown.
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    goToRewardVideo();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showToast("开屏广告跳过");
                        goToRewardVideo();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showToast("开屏广告倒计时结束");
                        goToRewardVideo();
                    }
                });


                // Only ads whose interaction type is an app download get download-progress toasts.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // A flag held by this listener, so the downloading toast appears once even
                        // if onDownloadActive reports progress many times.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        },SPLASH_TIMEOUT_MS);
    }


    private void goToRewardVideo() {
        // Several paths reach here: the timeout message, an SDK error or timeout, a skip, the
        // countdown end and onResume. Once finish has been called, isFinishing is true, and later
        // calls return without starting a second activity.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, RewardVideoActivity.class));
        // Removing the ad view before finishing detaches it from this activity's window.
        splashContainer.removeAllViews();
        finish();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(Message msg) {
        // Acts only on the timeout message, and only if no ad callback has already taken over.
        if (msg.what == MSG_TIMEOUT && !adLoaded) {
            showToast("广告已超时，跳到主页面");
            goToRewardVideo();
        }
    }
}
