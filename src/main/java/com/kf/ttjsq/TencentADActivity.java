/*
 * The splash-ad screen of the start chain (SplashActicity starts it): it shows a GDT splash ad
 * full screen and, once the ad is dismissed or none could be had, goes on to the home screen.
 */
package com.kf.ttjsq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.kf.ttjsq.base.AppHelper;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentADActivity extends Activity implements SplashADListener {

    /** How long the ad may take to arrive before the screen moves on, ms. */
    private static final int FETCH_DELAY = 3000;

    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        splashAD = new SplashAD(this, AppConstants.GDT_APP_ID, "YOUR_GDT_POS_ID", this, FETCH_DELAY);
        splashAD.fetchAndShowIn(container);
    }

    private void goHome() {
        AppHelper.startHomeActivity(this);
        finish();
    }

    @Override
    public void onADDismissed() {
        goHome();
    }

    @Override
    public void onNoAD(AdError adError) {
        goHome();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }
}
