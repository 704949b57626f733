/*
 * Drives the points shop, reached from the personal centre's banner, against a local backend whose
 * signed-in user starts with 1000 points. The store's user record is kept in a field, so tests can
 * seed it (as the daily-cap test does) and read balances straight from it after each click. The
 * screen's text fields and the values saved in UserInfoPrefs are compared with it. A click is
 * always followed by PointsPay.settle so that the server round trip and the screen update finish
 * before anything is asserted.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.PointsPay;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Points shop (免费加速): balance, exchange of points for time, rewarded videos and their daily cap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IntegralActivityTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        PointsPay.signIn(server);
        // The same object the server mutates, so reads of user.points after settle see the
        // server's result without another request.
        user = server.store().users.get(PointsPay.UID);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The personal centre's points banner opens the shop. */
    private IntegralActivity openShop() throws InterruptedException {
        return PointsPay.clickOpens(PointsPay.mine().findViewById(R.id.activity_img), IntegralActivity.class);
    }

    private static String text(IntegralActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickItem(IntegralActivity shop, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so the
        // positions clicked here must fit on the tall screen the class's qualifier sets.
        RecyclerView grid = shop.findViewById(R.id.integralView);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.task_button).performClick();
        PointsPay.settle();
    }

    @Test
    public void exchangeTurnsPointsIntoAcceleratedTime() throws Exception {
        IntegralActivity shop = openShop();
        assertEquals("1000", text(shop, R.id.inter_mine_text));
        String vipBefore = UserInfoPrefs.getAccelerateTime(RuntimeEnvironment.getApplication());

        clickItem(shop, 0);

        // Item 0 costs 80 points: 1000 - 80 = 920, and the balance text must follow the server.
        assertEquals(920, user.points);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("920", text(shop, R.id.inter_mine_text));
        assertEquals("1", text(shop, R.id.inter_time_text));
        // The accelerated-until time saved on the device must equal the server's new vipUntil,
        // formatted the same way; the next line shows it actually changed.
        assertEquals(Store.format(user.vipUntil), UserInfoPrefs.getAccelerateTime(RuntimeEnvironment.getApplication()));
        assertFalse(vipBefore.equals(Store.format(user.vipUntil)));
    }

    @Test
    public void exchangeIsRefusedWithoutEnoughPointsAndSoldOutItemsAreDisabled() throws Exception {
        IntegralActivity shop = openShop();
        RecyclerView grid = shop.findViewById(R.id.integralView);
        // Row 3 is a sold-out item, so its button is disabled and can't be clicked at all.
        assertFalse(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.task_button).isEnabled());

        // Item 2 costs more than the 1000 points held: the server refuses, and both the stored and
        // shown balance stay at 1000.
        clickItem(shop, 2);

        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, user.points);
        assertEquals("1000", text(shop, R.id.inter_mine_text));
    }

    @Test
    public void watchedVideosEarnPointsAlternatingAdNetworks() throws Exception {
        IntegralActivity shop = openShop();
        assertEquals("· 今日还可看20个视频 ·", text(shop, R.id.suples_time));
        // The ad type starts at 2 and switches to 1 after a video, which is the alternation the
        // test name refers to.
        assertEquals(2, UserInfoPrefs.getAdType(RuntimeEnvironment.getApplication()));

        shop.findViewById(R.id.video_logo).performClick();
        PointsPay.settle();
        // Each watched video adds 8 points (1000 → 1008 → 1016) and lowers the day's remaining
        // count by one (20 → 19 → 18).
        assertEquals(1008, user.points);
        assertEquals("· 今日还可看19个视频 ·", text(shop, R.id.suples_time));
        assertEquals(1, UserInfoPrefs.getAdType(RuntimeEnvironment.getApplication()));

        shop.findViewById(R.id.video_logo).performClick();
        PointsPay.settle();
        assertEquals(1016, user.points);
        assertEquals("1016", text(shop, R.id.inter_mine_text));
        assertEquals("· 今日还可看18个视频 ·", text(shop, R.id.suples_time));
    }

    @Test
    public void videosStopEarningAtTheDailyCap() throws Exception {
        // videoDay must be today for videosToday to count toward today's cap; with 20 already
        // watched, the shop shows the used-up text and the click earns nothing.
        user.videoDay = Store.today();
        user.videosToday = 20;
        IntegralActivity shop = openShop();
        assertEquals("今日已经看完20个视频", text(shop, R.id.suples_time));

        shop.findViewById(R.id.video_logo).performClick();
        PointsPay.settle();

        assertEquals("今日观看视频次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, user.points);
    }

    @Test
    public void buyButtonOpensThePersonalCentresPayPopup() throws Exception {
        IntegralActivity shop = openShop();
        PointsPay.clickOpens(shop.findViewById(R.id.integral_button), MineActivity.class);
        // The pay popup isn't shown at once when the personal centre opens, so the main looper is
        // advanced 500 ms before the latest popup is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.pay_button));
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        // An is-login value of "-1" marks the device as signed out, so the shop starts the login
        // screen for a result and never fills the balance text.
        UserInfoPrefs.setIslogin(RuntimeEnvironment.getApplication(), "-1");
        // as the home screen's VIP-expired popup opens the shop
        IntegralActivity shop = PointsPay.open(IntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class));
        Intent login = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(MyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", text(shop, R.id.inter_mine_text));
    }
}
