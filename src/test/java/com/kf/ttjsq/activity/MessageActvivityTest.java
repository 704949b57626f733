/*
 * Walks the message inbox against a local backend signed in through FeedbackSession, which also
 * finds rows, clicks them and starts activities. Reading a message starts the web page that marks
 * it read on the server. Rerunning the inbox's lifecycle then checks the title colour, white for
 * unread and color_text_999 for read. A second test fills the store past one page and scrolls to
 * the end to force a second page load.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.util.List;

/** J7: the message inbox, a message read, and its read mark shown on return. */
@RunWith(RobolectricTestRunner.class)
public class MessageActvivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        FeedbackSession.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<View> rows(View list) {
        // The RecyclerView creates no row views until it is measured and laid out, so rows() lays
        // it out before searching for visible message rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return FeedbackSession.find(list, R.id.message, View.VISIBLE);
    }

    @Test
    public void readingAMessageMarksItRead() throws Exception {
        // The controller is kept so the same inbox can be paused, stopped and restarted later to
        // pick up the read mark.
        ActivityController<MessageActvivity> controller = Robolectric.buildActivity(MessageActvivity.class, new Intent()).setup();
        MessageActvivity inbox = controller.get();
        assertEquals("消息", ((TextView) inbox.findViewById(R.id.title_text)).getText().toString());
        List<View> rows = rows(inbox.findViewById(R.id.rv));
        assertEquals(2, rows.size());
        TextView title = rows.get(0).findViewById(R.id.title);
        assertEquals("线路升级公告", title.getText().toString());
        assertEquals("2026-12-10", ((TextView) rows.get(0).findViewById(R.id.time)).getText().toString());
        int unread = inbox.getResources().getColor(R.color.white);
        assertEquals(unread, title.getCurrentTextColor());

        FeedbackSession.click(rows.get(0));
        Intent open = FeedbackSession.next();
        assertEquals(H5Webview.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("messageId"));
        assertEquals("最新资讯", open.getStringExtra("h5_title"));
        FeedbackSession.start(H5Webview.class, open);
        // The web page marks the message read with a request that finishes on its own, so the test
        // polls the server's record rather than asserting at once.
        FeedbackSession.waitFor(() -> server.store().users.get(FeedbackSession.UID).readMessages.contains("2"));

        // Running stop, restart, start and resume on the same inbox makes it show fresh read
        // state; only the first row, the one opened, turns grey.
        controller.pause().stop().restart().start().resume();
        rows = rows(inbox.findViewById(R.id.rv));
        title = rows.get(0).findViewById(R.id.title);
        assertEquals(inbox.getResources().getColor(R.color.color_text_999), title.getCurrentTextColor());
        assertEquals(unread, ((TextView) rows.get(1).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        com.google.gson.JsonArray messages = server.store().list("messages");
        // Copies the first stored message as ids 3 to 25, 23 new entries, so with the 2 seeded
        // ones there are 25 in all; the first page shows 20.
        for (int i = 3; i <= 25; i++) {
            com.google.gson.JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
            m.addProperty("id", String.valueOf(i));
            m.addProperty("title", "公告" + i);
            messages.add(m);
        }
        MessageActvivity inbox = FeedbackSession.start(MessageActvivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView list = inbox.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(20, entries(inbox));

        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Polls for up to 100 × 50 ms = 5 s of main-looper time, stopping as soon as the count
        // moves off 20.
        for (int i = 0; i < 100 && entries(inbox) == 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // 26 = 25 messages + the end marker added after the short second page of 5.
        assertEquals(26, entries(inbox));
    }

    /** Entries of the inbox's list: the messages loaded, plus an end marker (its row hidden) after a short page. */
    private static int entries(MessageActvivity inbox) {
        androidx.recyclerview.widget.RecyclerView list = inbox.findViewById(R.id.rv);
        return list.getAdapter().getItemCount() - 2; // less the refresh header and the load-more footer
    }
}
