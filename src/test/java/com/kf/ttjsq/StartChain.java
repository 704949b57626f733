package com.kf.ttjsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as the launcher starts it under Robolectric: creates the launcher activity, then each
 * activity the shown one starts, in turn, until one of the home screens is shown.
 */
public final class StartChain {

    public interface OnShown {
        void shown(Activity activity) throws Exception;
    }

    private StartChain() {
    }

    /** A device with an IMEI that grants what StartActivity asks for at its start, as its user would. */
    public static void grantStartPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA");
    }

    /** Follows the start chain; returns the activities shown, the home screen last. */
    public static List<Activity> run(long timeoutSeconds, OnShown onShown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> shown = new ArrayList<>();
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
        while (intent != null) {
            Activity activity = show(intent, onShown);
            shown.add(activity);
            if (activity instanceof NewMainActivity || activity instanceof MainGameActivity) {
                break;
            }
            intent = null;
            while (intent == null && System.nanoTime() < deadline) {
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
            }
        }
        return shown;
    }

    /** Creates the activity the intent starts, runs what is due and hands it to onShown. */
    public static Activity show(Intent intent, OnShown onShown) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        onShown.shown(activity);
        return activity;
    }

    /** Runs what is due on the main thread (replies handed over by worker threads, posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
