package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.kf.ttjsq.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Shared steps of the points / pay tests: a signed-in user, the screens the app opens, waiting for replies. */
public final class PointsPay {
    public static final String UID = "10001";

    private PointsPay() {
    }

    /** Signs the seeded user in as the app keeps a session: uid and token, then the app's own user-info refresh. */
    public static void signIn(BackendServer server) throws Exception {
        StartChain.grantStartPermissions();
        AccountTesting.signIn(server, UID);
    }

    /** Runs the main looper until no reply has reached it for a while (the replies in flight have arrived). */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 12; i++) {
            Thread.sleep(30);
            quiet = main.isIdle() ? quiet + 1 : 0;
            main.idleFor(Duration.ofMillis(30));
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Clicks the view and opens the screen that the click started, which must be of the given type. */
    public static <T extends Activity> T clickOpens(View view, Class<T> type) throws InterruptedException {
        view.performClick();
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return open(type, next);
    }

    public static MineActivity mine() throws InterruptedException {
        return open(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
    }
}
