/*
 * Tests the feedback history list against a per-test backend with the seed user signed in. It
 * checks that the list shows the user's threads and opens one in the detail screen, and that the
 * compose button starts a new feedback. It checks paging: pulling up loads the next page and
 * pulling down reloads the first. A signed-out user is sent to sign in first and, on return, sees
 * the empty state. Threads are seeded straight into the store before the screen opens.
 */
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
        // The list loads on a worker thread; idle sleeps and runs the main looper ten times so the
        // reply is shown.
        FeedbackSession.idle();

        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.measure(0, 0);
        // Rows exist only after a layout pass, and findViewByPosition needs them.
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The later thread comes first, so position 1 holds the first thread with its text
        // "加速后还是卡".
        View row = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("加速后还是卡", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.type0).getVisibility());
        // Opening a row starts the detail screen with that thread's id and state 0, the state of a
        // thread that has not been closed.
        FeedbackSession.click(row.findViewById(R.id.message));
        Intent detail = FeedbackSession.next();
        assertEquals(CommitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.id, detail.getIntExtra("fid", -1));
        assertEquals(0, detail.getIntExtra("state", -1));

        // The compose button always starts a new feedback, so its type is 0.
        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        Intent compose = FeedbackSession.next();
        assertEquals(CommitFeedBackActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(0, compose.getIntExtra("type", -1));
    }

    /**
     * Builds a vertical drag at x=200: a down event, two moves (halfway, then at the end), and an
     * up event, 50 ms apart. The refresh layout sees it as a pull in the direction from fromY to
     * toY.
     */
    private static void swipe(View layout, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, fromY, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 200, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 200, toY, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 200, toY, 0));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() throws Exception {
        Store store = server.store();
        // Twelve threads, so the first page of 10 leaves 2 for the next page.
        for (int i = 1; i <= 12; i++) {
            store.addFeedbackEntry(store.newFeedback(store.users.get(FeedbackSession.UID)), 1, "反馈" + i, "");
        }
        FeedBackActivity activity = FeedbackSession.start(FeedBackActivity.class, new Intent());
        FeedbackSession.idle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(10, rv.getAdapter().getItemCount());

        View layout = activity.findViewById(R.id.refreshLayout);
        // Scrolling to the last loaded row first lets an upward drag count as loading more; 10
        // plus 2 gives 12.
        rv.scrollToPosition(9);
        FeedbackSession.idle();
        swipe(layout, 240, 20);
        FeedbackSession.idle();
        assertEquals(12, rv.getAdapter().getItemCount());
        // At the top, a downward drag refreshes, and the list goes back to the first page of 10.
        rv.scrollToPosition(0);
        FeedbackSession.idle();
        swipe(layout, 20, 240);
        FeedbackSession.idle();
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void signedOutUserSignsInFirstThenSeesTheHistory() throws Exception {
        // "-1" is the signed-out flag, so the screen asks for sign-in on start.
        com.kf.ttjsq.base.UserInfoPrefs.setIslogin(org.robolectric.RuntimeEnvironment.getApplication(), "-1");
        org.robolectric.android.controller.ActivityController<FeedBackActivity> controller =
                org.robolectric.Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup();
        FeedBackActivity activity = controller.get();
        Intent login = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyLoginActivity.class.getName(), login.getComponent().getClassName());

        // back from signing in, with no feedback yet
        FeedbackSession.signIn(server);
        // Cycling pause through resume stands for coming back from the sign-in screen. The list
        // must reload on resume, where no thread exists, so the empty view shows and the list is
        // hidden.
        controller.pause().stop().restart().start().resume();
        FeedbackSession.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
    }
}
