package com.kf.ttjsq.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.kf.ttjsq.R;
import com.kf.ttjsq.StartChain;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Online time: leaving the app, every screen destroyed, reports the session's seconds to the server once. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatisticsTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void leavingTheAppReportsItsOnlineSecondsOnce() throws Exception {
        long started = System.currentTimeMillis() / 1000;
        StartChain.grantStartPermissions();
        List<Activity> screens = new ArrayList<>(StartChain.run(30, activity -> { }));
        Activity home = screens.get(screens.size() - 1);
        home.findViewById(R.id.center_img).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity second = Robolectric.buildActivity(MyLoginActivity.class, next).setup().get();
        screens.add(second);

        second.onBackPressed();
        home.onBackPressed();
        home.onBackPressed();
        long stayed = System.currentTimeMillis() / 1000 - started;
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // every screen has finished; the system destroys them
        for (Activity screen : screens) {
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
            instrumentation.callActivityOnDestroy(screen);
        }

        List<JsonObject> reports = server.store().speedReports.stream()
                .filter(report -> report.has("onlineTime")).collect(Collectors.toList());
        assertEquals(1, reports.size());
        long seconds = Long.parseLong(reports.get(0).get("onlineTime").getAsString());
        assertTrue(seconds + " < " + stayed, seconds >= stayed);
    }
}
