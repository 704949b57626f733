package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Intent;

import com.kf.ttjsq.StartChain;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the feedback, help and message tests: a signed-in seed user, and screens started by intent. */
final class FeedbackSession {
    static final String UID = "10001";

    private FeedbackSession() {
    }

    /** Signs the seed user in as the app keeps a session: saved user, token, login flag. */
    static void signIn(BackendServer server) {
        ApiPrefs.saveUserInfo(UID, "加速达人", "1", "13800000001", "", "2", "0", false);
        ApiPrefs.setToken(server.signIn(UID));
        UserInfoPrefs.setIslogin(RuntimeEnvironment.getApplication(), "1");
    }

    /** Starts the activity the intent names, as the system does, and runs what is due. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StartChain.idle();
        return activity;
    }

    /** Lets worker threads answer, then runs their replies on the main thread. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            StartChain.idle();
        }
    }

    /** The next activity started by the app, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
