/*
 * Tests the screen for one feedback thread, opened with its id ("fid") and its state as extras.
 * Each test starts a fresh backend, signs the seed user in, and seeds a thread owned by that user:
 * one entry carrying two picture URLs, then one staff reply. The tests check the rendering of both
 * sides, marking a thread solved, the reply path after "not solved", rebinding a reused row, and
 * how server refusals are shown. Thread state is read straight from the store object the server
 * changes.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.adapter.CommitDetailAdapter;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** J2: a feedback thread, the user's verdict, and the way to a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommitDetailActivityTest {
    private BackendServer server;
    /**
     * The seeded thread, shared with the tests so they can compare its id and state.
     */
    private Store.Feedback thread;

    @Before
    public void startServer() {
        server = BackendServer.start();
        FeedbackSession.signIn(server);
        Store store = server.store();
        thread = store.newFeedback(store.users.get(FeedbackSession.UID));
        // Two picture URLs joined by a comma in one image field; the detail screen must show them
        // as two pictures.
        store.addFeedbackEntry(thread, 1, "加速后还是卡", server.url() + "/WebAccelerator/img/a.png," + server.url() + "/WebAccelerator/img/b.png");
        store.replyFeedback(thread.id, "请切换线路");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Passes the thread id and state as the extras the screen reads. It then lays the list out in
     * 480x1600, because rows exist only after a layout pass.
     */
    private CommitDetailActivity open(int state) {
        Intent intent = new Intent();
        intent.putExtra("fid", thread.id);
        intent.putExtra("state", state);
        CommitDetailActivity activity = FeedbackSession.start(CommitDetailActivity.class, intent);
        ViewGroup rv = activity.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return activity;
    }

    @Test
    public void threadShowsBothSidesAndSolvedClosesIt() {
        CommitDetailActivity activity = open(0);

        // Each row holds both a user layout and a staff layout, and only one of them is visible.
        // Counting the visible ones of each kind gives one user entry and one reply.
        List<View> mine = FeedbackSession.find(activity.findViewById(R.id.rv), R.id.mine_rel, View.VISIBLE);
        List<View> staff = FeedbackSession.find(activity.findViewById(R.id.rv), R.id.custom_rel, View.VISIBLE);
        assertEquals(1, mine.size());
        assertEquals(1, staff.size());
        // The text view sits beside the visible layout, so it is found through that layout's
        // parent.
        assertEquals("加速后还是卡", ((TextView) ((View) mine.get(0).getParent()).findViewById(R.id.content_mine)).getText().toString());
        assertEquals("请切换线路", ((TextView) ((View) staff.get(0).getParent()).findViewById(R.id.content_custom)).getText().toString());
        // The two pictures may land in either picture slot, so the visible slots of both ids are
        // added up.
        assertEquals(2, FeedbackSession.find(activity.findViewById(R.id.rv), R.id.add_picture, View.VISIBLE).size()
                + FeedbackSession.find(activity.findViewById(R.id.rv), R.id.add_picture_two, View.VISIBLE).size());
        // State 0 offers the solved and not-solved choice and hides the reply button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.solve).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.commit_button).getVisibility());

        FeedbackSession.click(activity.findViewById(R.id.solve));
        // Tapping solved sets the thread to state 1 on the server and closes the screen.
        assertEquals(1, thread.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowReusedForAnEntryWithoutPicturesShowsNone() {
        // A third entry with an empty image field. Its adapter position is 2, after the first
        // entry and the reply.
        server.store().addFeedbackEntry(thread, 1, "还是卡", "");
        CommitDetailActivity activity = open(0);
        RecyclerView rv = activity.findViewById(R.id.rv);
        View picture = FeedbackSession.find(rv, R.id.add_picture, View.VISIBLE).get(0);
        // The adapter is a private field of the activity, so it is read by reflection.
        CommitDetailAdapter adapter = ReflectionHelpers.getField(activity, "adapter");

        // Rebinds the row that already shows a picture with the picture-less entry, as recycling
        // would. The stale picture must be hidden.
        adapter.onBindViewHolder(rv.findContainingViewHolder(picture), 2);

        assertEquals(View.GONE, picture.getVisibility());
    }

    @Test
    public void notSolvedLeadsToAReplyOnTheSameThread() {
        CommitDetailActivity activity = open(0);
        // Not solved swaps the choice buttons for the reply button, without changing the thread.
        FeedbackSession.click(activity.findViewById(R.id.no_solve));
        assertEquals(View.GONE, activity.findViewById(R.id.solve).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commit_button).getVisibility());

        // Replying opens the compose screen with type 1 and this thread's id, closes the detail
        // screen, and leaves the thread at state 0.
        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        Intent reply = FeedbackSession.next();
        assertEquals(CommitFeedBackActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(1, reply.getIntExtra("type", -1));
        assertEquals(thread.id, reply.getIntExtra("fid", -1));
        assertTrue(activity.isFinishing());
        assertEquals(0, thread.state);
    }

    @Test
    public void refusalsOfTheServerAreShownAndThePageStays() {
        Store store = server.store();
        // A thread that belongs to a different user, which the seed user may not open.
        Store.Feedback other = store.newFeedback(store.newUser());
        store.addFeedbackEntry(other, 1, "别人的反馈", "");
        Intent intent = new Intent();
        intent.putExtra("fid", other.id);
        intent.putExtra("state", 0);
        CommitDetailActivity foreign = FeedbackSession.start(CommitDetailActivity.class, intent);
        // The server's refusal is shown as a toast, and no entries are drawn.
        assertEquals("反馈不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FeedbackSession.find(foreign.findViewById(R.id.rv), R.id.mine_rel, View.VISIBLE).size());

        CommitDetailActivity mine = open(0);
        // The session expires after the screen has loaded, so only the solved request is refused.
        // The thread stays at state 0 and the screen stays open.
        store.expireSession(FeedbackSession.UID);
        FeedbackSession.click(mine.findViewById(R.id.solve));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, thread.state);
        assertFalse(mine.isFinishing());
    }
}
