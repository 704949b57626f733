// Stand-in for the GDT ad SDK's SplashAD (com.qq.e.ads.splash). No ad network exists here: fetchAndShowIn puts a local
// ad view into the container and, on the main thread, reports it present and exposed, ticks down once a second for
// the display time and then reports it dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAD {
    private static final long DISPLAY_TIME_MS = 3000;
    private static final long TICK_MS = 1000;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Shows the ad in container. */
    public void fetchAndShowIn(final ViewGroup container) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                tick(DISPLAY_TIME_MS);
            }
        });
    }

    private void tick(final long millisUntilFinished) {
        if (millisUntilFinished <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(millisUntilFinished);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(millisUntilFinished - TICK_MS);
            }
        }, TICK_MS);
    }
}
