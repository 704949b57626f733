/*
 * Loads and shows a rewarded video ad from two buttons using the openadsdk library. onCreate gets
 * a TTAdManager from AdHelper, asks it to request permissions if needed, creates the TTAdNative
 * used for loading and then wires the buttons. The load button builds an AdSlot and stores the
 * returned ad in rewardVideoAd. It also attaches listeners that report playback, reward and
 * download events as toasts. The show button plays the stored ad once and clears it, and the
 * downloading flag is shared between download callbacks to limit the in-progress toast.
 */
package com.kf.ttjsq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kf.ttjsq.utils.AdHelper;
import com.kf.ttjsq.utils.AdToast;

public class RewardVideoActivity extends Activity {
    private TTAdNative adNative;
    private Button loadButton;
    private Button showButton;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set by onDownloadActive and cleared only by onIdle, so the in-progress toast appears once
     * per active stretch rather than on every progress update.
     */
    private boolean downloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        loadButton = findViewById(R.id.btn_reward_load_vertical);
        showButton = findViewById(R.id.btn_reward_show);

        TTAdManager ttAdManager = AdHelper.get();
        TTAdManager ttAdManagerStorage=AdHelper.get();
        ttAdManagerStorage.requestPermissionIfNecessary(this);
        // Created with the application context rather than this activity; it must exist before any
        // load click reaches loadRewardAd.
        adNative = ttAdManager.createAdNative(getApplicationContext());
        bindClickListeners();
    }

    private void bindClickListeners() {
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new load, and a result that arrives later replaces whatever ad
                // is still stored in rewardVideoAd.
                loadRewardAd("REWARD_VIDEO_CODE_ID",TTAdConstant.VERTICAL);
            }
        });

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null field means no load has finished yet or the last loaded ad was already
                // shown; either way the user is told to load first.
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(RewardVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Clearing the field after showing means each loaded ad is played at most
                    // once; showing again needs another load.
                    rewardVideoAd = null;
                } else {
                    AdToast.show(RewardVideoActivity.this,"请先加载广告");
                }
            }
        });
    }

    private void loadRewardAd(String adCodeId, int orientation) {
        String userId="user123";
        // Asks for a 1080x1920 image size and a reward of 3 units with the given name for this
        // user id; the orientation argument passes through unchanged, here TTAdConstant.VERTICAL.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error only shows the message and leaves rewardVideoAd as it was, so an
                // earlier loaded ad can still be shown.
                AdToast.show(RewardVideoActivity.this,message);
            }

            @Override
            public void onRewardVideoCached() {
                AdToast.show(RewardVideoActivity.this,"rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                AdToast.show(RewardVideoActivity.this,"rewardVideoAd loaded");
                // The ad is stored before its listeners are attached, so a show tap is accepted as
                // soon as this callback runs; onRewardVideoCached only reports that the video is
                // ready.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdToast.show(RewardVideoActivity.this,"rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdToast.show(RewardVideoActivity.this,"rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        AdToast.show(RewardVideoActivity.this,"rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        AdToast.show(RewardVideoActivity.this,"rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        AdToast.show(RewardVideoActivity.this,"rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        AdToast.show(RewardVideoActivity.this,"verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdToast.show(RewardVideoActivity.this,"rewardVideoAd has onSkippedVideo");
                    }

                });

                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Example: three progress callbacks in a row give one toast; since only
                        // onIdle clears the flag, a download resumed after a pause or failure
                        // shows no new in-progress toast.
                        if (!downloading) {
                            downloading = true;
                            AdToast.showToast(RewardVideoActivity.this,"下载中，点击下载区域暂停",1);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AdToast.showToast(RewardVideoActivity.this,"下载暂停，点击下载区域继续",1);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AdToast.showToast(RewardVideoActivity.this,"下载失败，点击下载区域重新下载",1);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AdToast.showToast(RewardVideoActivity.this,"下载完成，点击下载区域重新下载",1);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdToast.showToast(RewardVideoActivity.this,"安装完成，点击下载区域打开",1);
                    }
                });
            }
        });
    }
}
