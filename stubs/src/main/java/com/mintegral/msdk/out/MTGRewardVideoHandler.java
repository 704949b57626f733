// Stand-in for the Mintegral ad SDK's MTGRewardVideoHandler (com.mintegral.msdk.out). No ad network exists here:
// load() succeeds at once with a local video (onLoadSuccess, onVideoLoadSuccess), after which isReady() is true and
// show() plays it through (onAdShow, onVideoComplete, onEndcardShow, onAdClose with the reward as a complete view).
// Every callback runs on the main thread.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private static final float REWARD_AMOUNT = 1f;

    private final Activity activity;
    private final String unitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** Loads the video of this unit. */
    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the loaded video once, rewarding rewardId. */
    public void show(final String rewardId, String userId) {
        final RewardVideoListener l = listener;
        if (!ready) {
            if (l != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onShowFail("video not ready");
                    }
                });
            }
            return;
        }
        ready = false;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                l.onVideoComplete(unitId);
                l.onEndcardShow(unitId);
                l.onAdClose(true, rewardId, REWARD_AMOUNT);
            }
        });
    }
}
