/*
 * Tests the personal centre, MineActivity, against a local BackendServer started for each test. An
 * account is signed in through AccountTesting, and the screen is then compared with that user's
 * record in the store. open() builds the activity with an explicit intent, and text() reads a
 * TextView by id. Most tests first wait until the first task label is filled, which marks the
 * account and task data as loaded. The User object from the store is read after clicks to check
 * points and claimed tasks, and screens opened by clicks are read with AccountTesting.nextStarted.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kf.ttjsq.activity.IntegralActivity;
import com.kf.ttjsq.activity.MessageActvivity;
import com.kf.ttjsq.activity.MyInfoActivity;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.activity.OtherLoginBindPhone;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The personal centre. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    private BackendServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MineActivity open() {
        return Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
    }

    /**
     * Casts the found view to TextView, so only ids of text views may be passed.
     */
    private static String text(MineActivity mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountItsMembershipAndTasks() throws Exception {
        AccountTesting.signIn(server, "10001");
        // The store's User object is read directly; its name and vipUntil give the expected texts.
        Store.User user = server.store().users.get("10001");
        MineActivity mine = open();

        assertTrue(AccountTesting.await(() -> text(mine, R.id.task1_text).length() > 0));
        assertEquals(user.name, text(mine, R.id.nickname));
        // Only the date part of the expiry is expected: Store.format's output is cut at the first
        // space, and the part before it is joined with the renewal phrase.
        assertEquals(Store.format(user.vipUntil).split(" ")[0] + "到期,前去续费", text(mine, R.id.viptext2));
        assertEquals("每日签到", text(mine, R.id.task1_text));
        assertEquals("绑定手机号", text(mine, R.id.task3_text));
    }

    @Test
    public void fewerActivitiesAndTasksThanTheScreenHoldsStillShowIt() throws Exception {
        AccountTesting.signIn(server, "10001");
        // Removes the second activity and the third task, so both lists are shorter than the
        // screen's slots; the banner must still appear and the activity must not finish.
        server.store().list("dynamicActs").remove(1);
        server.store().list("tasks").remove(2);
        MineActivity mine = open();

        assertTrue(AccountTesting.await(() -> mine.findViewById(R.id.banner_mine).getVisibility() == View.VISIBLE));
        assertFalse(mine.isFinishing());
    }

    @Test
    public void dailySignInRewardIsClaimedOnce() throws Exception {
        AccountTesting.signIn(server, "10001");
        Store.User user = server.store().users.get("10001");
        MineActivity mine = open();
        assertTrue(AccountTesting.await(() -> text(mine, R.id.task1_text).length() > 0));
        assertTrue(mine.findViewById(R.id.task4_button).isEnabled());

        mine.findViewById(R.id.task4_button).performClick();

        // The button disables once the claim is answered; the store then shows 1010 points and a
        // claim keyed as signin@ plus today's date.
        assertTrue(AccountTesting.await(() -> !mine.findViewById(R.id.task4_button).isEnabled()));
        assertEquals(1010, user.points);
        assertTrue(user.claimedTasks.contains("signin@" + Store.today()));
    }

    @Test
    public void sharingToQQEarnsTheShareTaskOncePerDay() throws Exception {
        AccountTesting.signIn(server, "10001");
        Store.User user = server.store().users.get("10001");
        MineActivity mine = open();
        assertTrue(AccountTesting.await(() -> text(mine, R.id.task2_text).length() > 0));
        assertEquals("每日分享", text(mine, R.id.task2_text));
        // shareUrl is a private field read by reflection; sharing is only tried after the screen
        // has fetched it.
        assertTrue(AccountTesting.await(() -> ReflectionHelpers.getField(mine, "shareUrl") != null));

        shareToQQ(mine);
        PopupWindow reward = shadowOf(app).getLatestPopupWindow();
        // The reward popup shows 20, the task counter reads (1/1), and the store has added 20
        // points, giving 1020.
        assertEquals("20", ((TextView) reward.getContentView().findViewById(R.id.intergal_money)).getText().toString());
        assertEquals("(1/1)", text(mine, R.id.task2_num));
        assertEquals(1020, user.points);

        // A second share on the same day leaves the points at 1020.
        shareToQQ(mine);
        assertEquals(1020, user.points);
    }

    /**
     * Opens the share popup from the task button, picks QQ, and lets PointsPay.settle finish the
     * resulting work.
     */
    private void shareToQQ(MineActivity mine) throws InterruptedException {
        mine.findViewById(R.id.task2_button).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shareqq).performClick();
        PointsPay.settle();
    }

    @Test
    public void newAccountIsOfferedPointsOnce() throws Exception {
        Store.User user;
        // Creates the user while holding the store's monitor, the lock that any code synchronizing
        // on the store also takes.
        synchronized (server.store()) {
            user = server.store().newUser();
        }
        AccountTesting.signIn(server, user.id);
        MineActivity mine = open();
        // Advances the main looper 600 ms so the first-time points offer can show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        PopupWindow offer = shadowOf(app).getLatestPopupWindow();
        assertTrue(offer != null && offer.isShowing());
        offer.getContentView().findViewById(R.id.see_video).performClick();
        assertEquals(IntegralActivity.class.getName(), AccountTesting.nextStarted(mine).getComponent().getClassName());
        // Following the offer opens IntegralActivity and sets the first-time flag to "0".
        assertEquals("0", UserInfoPrefs.getIsFirst(app));
    }

    @Test
    public void lapsedMembershipOffersToJoin() throws Exception {
        // Sets the expiry 86400000 ms, one day, in the past before signing in, so the screen
        // renders the lapsed state.
        server.store().users.get("10001").vipUntil = System.currentTimeMillis() - 86400000L;
        AccountTesting.signIn(server, "10001");
        MineActivity mine = open();

        assertTrue(AccountTesting.await(() -> text(mine, R.id.task1_text).length() > 0));
        assertTrue(text(mine, R.id.viptext1).startsWith("加入"));
        assertEquals("", text(mine, R.id.viptext2));
    }

    @Test
    public void expiredSessionSignsOut() throws Exception {
        AccountTesting.signIn(server, "10001");
        // The session is expired in the store after sign-in; opening the screen then leads to
        // login, clears the logged-in state and finishes the activity.
        server.store().expireSession("10001");
        MineActivity mine = open();

        Intent next = AccountTesting.nextStarted(mine);
        assertEquals(MyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppHelper.isLoggedIn());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void avatarTaskThreeAndTheNoticeOpenTheirScreens() throws Exception {
        AccountTesting.signIn(server, "10001");
        MineActivity mine = open();
        AccountTesting.await(() -> text(mine, R.id.task1_text).length() > 0);
        // Lets the start chain finish, then drains the activity intents the screen queued by
        // itself, since each getNextStartedActivity call removes one; later checks then see only
        // what each click started.
        StartChain.idle();
        while (shadowOf(mine).getNextStartedActivity() != null) {
            // what the screen opened by itself
        }

        mine.findViewById(R.id.touxiang).performClick();
        assertEquals(MyInfoActivity.class.getName(), AccountTesting.nextStarted(mine).getComponent().getClassName());
        mine.findViewById(R.id.task3_button).performClick();
        assertEquals(OtherLoginBindPhone.class.getName(), AccountTesting.nextStarted(mine).getComponent().getClassName());
        ((MarqueeView) mine.findViewById(R.id.notice_text)).getCurrentView().performClick();
        assertEquals(MessageActvivity.class.getName(), AccountTesting.nextStarted(mine).getComponent().getClassName());
    }
}
