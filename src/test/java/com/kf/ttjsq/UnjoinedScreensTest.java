/*
 * Robolectric tests of screens built straight from explicit Intents, each with the extras its code
 * reads, against a BackendServer started before every test. The SpeedGameActivity,
 * MainNotDownActivity and GameJiasuActivity tests sign a member in, install game packages and
 * check the started flow service and AppConstants.speedGameId. They also check the YunCeng log
 * lines the screens write. The points tests sign in through PointsPay and read the server's user
 * record or the shown balance.
 */
package com.kf.ttjsq;

import static com.kf.ttjsq.GameLibrarySupport.addToLibrary;
import static com.kf.ttjsq.GameLibrarySupport.app;
import static com.kf.ttjsq.GameLibrarySupport.install;
import static com.kf.ttjsq.GameLibrarySupport.signInMember;
import static com.kf.ttjsq.GameLibrarySupport.startedFlowService;
import static com.kf.ttjsq.GameLibrarySupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf.ttjsq.activity.GameJiasuActivity;
import com.kf.ttjsq.activity.MainNotDownActivity;
import com.kf.ttjsq.activity.NewIntegralActivity;
import com.kf.ttjsq.activity.ShowDialogActivity;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

/** Screens nothing in the app starts, each started by an explicit Intent as its code reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UnjoinedScreensTest {
    /**
     * Package name installed for game 157, which game() also sends as "gamepackage".
     */
    private static final String PUBG = "com.tencent.tmgp.pubgmhd";
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        GameLibrarySupport.newUi();
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every game screen gets game 157 with an empty logo URL, so no logo download is involved.
     */
    private static Intent game(Class<?> screen) {
        return new Intent(app(), screen).putExtra("gamelogo", "").putExtra("gamename", "和平精英")
                .putExtra("gamepackage", PUBG).putExtra("gameid", "157");
    }

    /**
     * Joins the messages of all log entries tagged "YunCeng", one per line, so a test can search
     * them as one string.
     */
    private static String yunCengLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YunCeng")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void dialogScreenShowsTheStoredPopupImage() throws Exception {
        UserInfoPrefs.setDialogImg(app(), server.url() + "/WebAccelerator/img/dialog.png");
        Activity a = Robolectric.buildActivity(ShowDialogActivity.class, new Intent(app(), ShowDialogActivity.class)).setup().get();
        ImageView icon = a.findViewById(R.id.icon);
        // The image loads after setup() returns, so the test waits for the drawable.
        waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void speedGameScreenRequestsRoutesAndStartsTheVpn() throws Exception {
        signInMember(server);
        install(PUBG, "1.20.13");
        Robolectric.buildActivity(SpeedGameActivity.class, game(SpeedGameActivity.class).putExtra("speedtype", "1")).setup();
        assertTrue(startedFlowService().getRoutes().contains("127.0.0.1/32"));
        assertEquals("157", AppConstants.speedGameId);
    }

    @Test
    public void speedGameScreenClosedBeforeItsStartAnimationClosesQuietly() throws Exception {
        signInMember(server);
        install(PUBG, "1.20.13");
        ActivityController<SpeedGameActivity> screen =
                Robolectric.buildActivity(SpeedGameActivity.class, game(SpeedGameActivity.class).putExtra("speedtype", "1")).create();
        // Up to 250 sleeps of 20 ms, about 5 s, waiting for the type 2 speed report.
        for (int i = 0; i < 250 && !server.store().speedReports.toString().contains("\"type\":2"); i++) {
            Thread.sleep(20); // the worker reports the speed-up, then asks for the start animation
        }
        // The extra 300 ms gives the worker time to post its start-animation request before the
        // screen is destroyed.
        Thread.sleep(300);
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // No flow service may start once the screen is gone.
        assertEquals(null, shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void speedGameScreenTellsASignedInNonMemberToJoin() throws Exception {
        server.store().users.get("10001").vipUntil = 0;
        signInMember(server);
        install(PUBG, "1.20.13");
        Robolectric.buildActivity(SpeedGameActivity.class, game(SpeedGameActivity.class).putExtra("speedtype", "1")).setup();
        // The toast comes after the member check, so the test waits for it rather than reading it
        // at once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("您尚未开通会员套餐", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void notDownScreenLoadsMyGamesAtOnceWhenItsPermissionsAreHeld() throws Exception {
        signInMember(server);
        install("com.tencent.tmgp.sgame", "3.81.1");
        addToLibrary("152");
        // With every permission the screen asks for already held, it loads the games without a
        // permission round trip.
        shadowOf(app()).grantPermissions(MainNotDownActivity.permissions);
        MainNotDownActivity a = Robolectric.buildActivity(MainNotDownActivity.class, new Intent(app(), MainNotDownActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王者荣耀", a.speedGames.get(0).getName());
    }

    @Test
    public void notDownScreenShowsMyGamesAndSpeedsOneUp() throws Exception {
        AppConstants.flowDnsHost = "127.0.0.1";
        signInMember(server);
        install(PUBG, "1.20.13");
        install("com.tencent.tmgp.sgame", "3.81.1");
        addToLibrary("152", "157");
        shadowOf(app()).denyPermissions("android.permission.CAMERA"); // asked on the first start, then allowed
        MainNotDownActivity a = Robolectric.buildActivity(MainNotDownActivity.class, new Intent(app(), MainNotDownActivity.class)).setup().get();
        shadowOf(app()).grantPermissions("android.permission.CAMERA");
        // Delivers the permission result by hand, as the system would after the user allows it.
        a.onRequestPermissionsResult(0, MainNotDownActivity.permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王者荣耀", a.speedGames.get(0).getName());

        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        startedFlowService();
        assertEquals("152", AppConstants.speedGameId);
        // flushFlowConfig is logged after the DNS line, so once it appears both lines can be
        // checked.
        waitFor(() -> yunCengLog().contains("flushFlowConfig"));
        assertTrue(yunCengLog().contains("setFlowDNS 127.0.0.1 "));
        assertTrue(yunCengLog().contains("flushFlowConfig group=sgame identify=node-152"));
    }

    @Test
    public void newUsersFirstVideoPlaysAndEarnsPoints() throws Exception {
        PointsPay.signIn(server);
        Activity a = PointsPay.open(NewIntegralActivity.class, new Intent(app(), NewIntegralActivity.class));
        a.findViewById(R.id.video_logo).performClick();
        PointsPay.settle();
        // 1008 against the 1000 balance the shop test reads for the same seeded user, so the first
        // video adds 8 points.
        assertEquals(1008, server.store().users.get(PointsPay.UID).points);
    }

    @Test
    public void pointsShopShowsTheBalanceOnceSignedInFromIt() throws Exception {
        Activity a = Robolectric.buildActivity(NewIntegralActivity.class, new Intent(app(), NewIntegralActivity.class)).setup().get();
        // Opened signed out, the points shop starts the sign-in screen; that Intent is passed back
        // with the result.
        Intent login = shadowOf(a).getNextStartedActivity();
        PointsPay.signIn(server);
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, null); // the sign-in screen sets no result
        PointsPay.settle();
        assertEquals("1000", ((TextView) a.findViewById(R.id.inter_mine_text)).getText().toString());
    }

    @Test
    public void gameSpeedScreenReachesTheVpnStartAndOpensTheGame() throws Exception {
        AppConstants.speedNodeHost = "127.0.0.1";
        ApiPrefs.setVpnAuthState("1"); // the user allowed the VPN before
        signInMember(server);
        install(PUBG, "1.20.13");
        Robolectric.buildActivity(GameJiasuActivity.class, game(GameJiasuActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // loading spin, then the count-down to the game
        assertTrue(startedFlowService().getRoutes().contains("127.0.0.1/32"));
        // After the count-down, the next started activity's Intent must name the game's package.
        assertEquals(PUBG, shadowOf(app()).getNextStartedActivity().getPackage());
    }
}
