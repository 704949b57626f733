/*
 * Robolectric test of the launch path: seeds one game from the backend's seed data into the local
 * library, grants the start permissions, and follows StartChain from the launcher intent. It then
 * checks the exact sequence of screens shown and that the home screen's title is the seeded game's
 * name.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kf.ttjsq.bean.SpeedGameListBean;

import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The job "start": from the launcher, the start chain reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        RuntimeEnvironment.getApplication(); // created with its server up, as the start has it
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherReachesTheHomeScreenWithTheServersGame() throws Exception {
        // The first game in the server's seed data is saved as the library's only game, so the
        // home title can be checked against its name.
        JsonObject game = server.store().seed.getAsJsonArray("games").get(0).getAsJsonObject();
        SpeedGameListBean saved = new SpeedGameListBean();
        saved.setGameId(game.get("id").getAsString());
        saved.save();
        StartChain.grantStartPermissions();

        // Follows the chain for up to 30 s; the no-op callback only lets screens be shown.
        List<Activity> shown = StartChain.run(30, activity -> { });

        List<String> names = new ArrayList<>();
        for (Activity activity : shown) {
            names.add(activity.getClass().getSimpleName());
        }
        // The sequence must match in full, so an added, skipped or reordered screen fails the
        // test.
        assertEquals(Arrays.asList("StartActivity", "SplashActicity", "TencentADActivity", "NewMainActivity"), names);
        Activity home = shown.get(shown.size() - 1);
        TextView title = home.findViewById(R.id.title_text);
        assertEquals(game.get("name").getAsString(), title.getText().toString());
    }
}
