// Stand-in for the Pangle ad SDK's TTSplashAd (com.bytedance.sdk.openadsdk): a loaded splash ad. Its view, once on
// screen, reports the show and, after the display time, the end of the countdown (onAdTimeOver).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The splash view here is an empty FrameLayout with no ad content or skip button, so onAdClicked
 * and onAdSkip never fire, and getInteractionType is fixed at 3, where the ad SDK reports the
 * loaded ad's own type.
 */
public class TTSplashAd {
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private static final long DISPLAY_TIME_MS = 3000;

    private final Context context;
    private View splashView;
    private AdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        if (splashView == null) {
            final FrameLayout view = new FrameLayout(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                private final Runnable timeOver = new Runnable() {
                    @Override
                    public void run() {
                        if (interactionListener != null) {
                            interactionListener.onAdTimeOver();
                        }
                    }
                };

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(v, getInteractionType());
                    }
                    v.postDelayed(timeOver, DISPLAY_TIME_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeCallbacks(timeOver);
                }
            });
            splashView = view;
        }
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }
}
