// Stand-in for the GDT ad SDK's RewardVideoAD (com.qq.e.ads.rewardvideo). No ad network exists here: loadAD succeeds
// at once with a local ad (onADLoad, onVideoCached) valid for 30 minutes, and showAD plays it through (onADShow,
// onADExpose, onVideoComplete, onReward, onADClose). Every callback runs on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    private static final long VALID_TIME_MS = 30 * 60 * 1000;

    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_TIME_MS;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        shown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** Time (SystemClock.elapsedRealtime base) until which the loaded ad may be shown. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
