package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the feedback history list. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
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

    @Test
    public void listShowsTheUsersThreadsAndOpensOne() throws Exception {
        Store store = server.store();
        Store.Feedback first = store.newFeedback(store.users.get(FeedbackSession.UID));
        store.addFeedbackEntry(first, 1, "加速后还是卡", "");
        store.replyFeedback(first.id, "请切换线路");
        Store.Feedback second = store.newFeedback(store.users.get(FeedbackSession.UID));
        store.addFeedbackEntry(second, 1, "无法登录", "");

        FeedBackActivity activity = FeedbackSession.start(FeedBackActivity.class, new Intent());
        FeedbackSession.idle();

        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("加速后还是卡", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.type0).getVisibility());
        FeedbackSession.click(row.findViewById(R.id.message));
        Intent detail = FeedbackSession.next();
        assertEquals(CommitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.id, detail.getIntExtra("fid", -1));
        assertEquals(0, detail.getIntExtra("state", -1));

        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        Intent compose = FeedbackSession.next();
        assertEquals(CommitFeedBackActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(0, compose.getIntExtra("type", -1));
    }
}
