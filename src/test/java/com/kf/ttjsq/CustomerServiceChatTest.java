/*
 * Checks two entry points against a BackendServer started fresh for each test. A launcher intent
 * carrying the Unicorn notification extra must make StartActivity finish and request the service
 * chat. The personal centre's service icon must start CallCenterActivity.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kf.ttjsq.activity.CallCenterActivity;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J8 and the entry of J4/J5: a notification tap opens the service chat; the personal centre opens the service centre. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest {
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
    public void notificationTapOpensTheServiceChat() {
        StartChain.grantStartPermissions();
        // The app's launch intent plus this extra stands for a tap on a customer-service
        // notification.
        Intent tap = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "msg");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        StartChain.idle();

        assertTrue(start.isFinishing());
        boolean opened = false;
        // The chat request shows only as a log line under tag "Unicorn", so every entry is scanned
        // for the prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unicorn")) {
            opened |= item.msg.startsWith("customer-service chat requested");
        }
        assertTrue(opened);
    }

    @Test
    public void personalCentresServiceIconOpensTheServiceCentre() {
        StartChain.grantStartPermissions();
        MineActivity centre = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        StartChain.idle();
        // Empties the queue of activities the centre started during setup, so the next one read
        // comes from the click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the centre started on its own
        }
        centre.findViewById(R.id.custom_img).performClick();
        StartChain.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
