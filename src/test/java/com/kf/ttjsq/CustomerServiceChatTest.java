package com.kf.ttjsq;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J8: a customer-service notification tap opens the chat through the launcher and closes it again. */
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
        Intent tap = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "msg");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        StartChain.idle();

        assertTrue(start.isFinishing());
        boolean opened = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unicorn")) {
            opened |= item.msg.startsWith("customer-service chat requested: 天天客服");
        }
        assertTrue(opened);
    }
}
