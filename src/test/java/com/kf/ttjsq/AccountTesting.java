package com.kf.ttjsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the account tests. */
public final class AccountTesting {

    private AccountTesting() {
    }

    /**
     * The state a sign-in leaves: a session of user uid on the server, its token and id on the device, then the app's
     * own user refresh (AppHelper.requestUserInfo) fills the stored profile.
     */
    public static void signIn(BackendServer server, String uid) {
        Application app = RuntimeEnvironment.getApplication();
        ApiPrefs.setToken(server.signIn(uid));
        ApiPrefs.saveUserInfo(uid, "", "1", "", "", "", "", false);
        UserInfoPrefs.setIslogin(app, "1");
        AppHelper.requestUserInfo(app);
    }

    /** Runs the main looper until done holds (replies of HttpRequester arrive through it), for up to 5 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            StartChain.idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper until an activity is started (requests block on worker threads); null if none. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            StartChain.idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
