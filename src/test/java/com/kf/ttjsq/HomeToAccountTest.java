/*
 * Checks where the home screen's centre button leads, which depends only on the sign-in state. It
 * opens MyLoginActivity while signed out, and MineActivity after AccountTesting.signIn gives user
 * 10001 a session.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's centre button: the sign-in screen while signed out, the personal centre once signed in. */
@RunWith(RobolectricTestRunner.class)
public class HomeToAccountTest {
    private BackendServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        StartChain.grantStartPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String centreOpens() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class))
                .setup().get();
        StartChain.idle();
        StartChain.idle();
        // Drains what the home started while loading, so the result is the activity the click
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen opened by itself
        }
        home.findViewById(R.id.center_img).performClick();
        // nextStarted idles the looper for up to 100 rounds of 50 ms until an activity with a
        // component starts, since the button's work may wait on a worker thread.
        return AccountTesting.nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void centreButtonOpensSignInWhileSignedOut() throws Exception {
        assertEquals(MyLoginActivity.class.getName(), centreOpens());
    }

    @Test
    public void centreButtonOpensThePersonalCentreWhenSignedIn() throws Exception {
        // Signing in before the home is built means the home loads already in the signed-in state.
        AccountTesting.signIn(server, "10001");
        assertEquals(MineActivity.class.getName(), centreOpens());
    }
}
