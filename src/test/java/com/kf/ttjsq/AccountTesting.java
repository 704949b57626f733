package com.kf.ttjsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kf.ttjsq.base.AppHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Shared steps of the account tests. */
public final class AccountTesting {

    private AccountTesting() {
    }

    /**
     * Robolectric makes a new application for each test, but keeps static fields across tests: AppHelper's context,
     * taken once, would write the user to an earlier test's preferences. Points it at this test's application.
     */
    public static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field f = AppHelper.class.getDeclaredField("appContext");
        f.setAccessible(true);
        f.set(null, app);
        AppHelper.currentUser = null;
        return app;
    }

    /** Runs the main looper until an activity is started (requests block on worker threads); null if none. */
    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            StartChain.idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
