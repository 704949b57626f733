/*
 * Robolectric tests of speeding a library game up from NewMainActivity, each against a
 * BackendServer started before the test and stopped after it. A test signs a member in, installs
 * game packages, then builds the home screen through home(), which also keeps its
 * ActivityController in screen. It taps the game icon and advances the paused main looper's clock
 * so the animations and count-downs run. It then checks the YCFlowService started, the static
 * AppConstants.speedGameId, the reports in the server's store and which views are shown. home()
 * must run before tapAndSpeedUp() or any use of screen.
 */
package com.kf.ttjsq;

import static com.kf.ttjsq.GameLibrarySupport.addToLibrary;
import static com.kf.ttjsq.GameLibrarySupport.app;
import static com.kf.ttjsq.GameLibrarySupport.install;
import static com.kf.ttjsq.GameLibrarySupport.row;
import static com.kf.ttjsq.GameLibrarySupport.signInMember;
import static com.kf.ttjsq.GameLibrarySupport.startedFlowService;
import static com.kf.ttjsq.GameLibrarySupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.security.yunceng.android.sdk.vpn.YCFlowService;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

/** Speeding a library game up from the home screen (NewMainActivity): the VPN, stopping it, the statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NewMainSpeedTest {
    /**
     * Replaced for every test by startServer(); tests read and change its store() (click and speed
     * reports, user records) to steer and check the app.
     */
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        GameLibrarySupport.newUi();
        ShadowVpnService.setPrepareResult(null); // the user has allowed the VPN before
    }

    @After
    public void stopServer() {
        // Runs after every test, failing ones included, so no server outlives its test.
        server.stop();
    }

    /**
     * Null until home() builds the screen; spedUpAndBackFromTheGame() drives this controller
     * through the lifecycle.
     */
    private org.robolectric.android.controller.ActivityController<NewMainActivity> screen;

    /**
     * Adds the ids to the library, builds the home screen from an empty Intent with setup()
     * (create, start, resume), then blocks until its speedGames list holds one entry per id;
     * home("157") waits for exactly one.
     */
    private NewMainActivity home(String... gameIds) throws InterruptedException {
        addToLibrary(gameIds);
        screen = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup();
        NewMainActivity a = screen.get();
        // The list is not full when setup() returns, so the test waits on it rather than reading
        // it at once.
        waitFor(() -> a.speedGames.size() == gameIds.length);
        return a;
    }

    /** Taps the shown game's icon and lets the 5 s start animation, the route request and the 3 s count-down to the game run. */
    private void tapAndSpeedUp(NewMainActivity a) throws InterruptedException {
        // findViewById returns the first matching view, so with one game in the library this is
        // that game's icon.
        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        // Waits in real time for a service start, then jumps the looper 9 s ahead: 5 s animation
        // plus 3 s count-down is 8 s, and the extra second covers the route request's delayed
        // steps.
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    }

    /** A member's home screen after a speed-up that opened the game, back from it. */
    private NewMainActivity spedUpAndBackFromTheGame() throws Exception {
        signInMember(server);
        install("com.tencent.tmgp.pubgmhd", "1.20.13");
        // A single library game, so tapAndSpeedUp clicks game 157.
        NewMainActivity a = home("157");
        tapAndSpeedUp(a);
        // Called for its checks on the started flow service; the returned service is not needed
        // here.
        startedFlowService();
        screen.pause().stop().restart().start().resume(); // back from the game it opened
        return a;
    }

    @Test
    public void speedingUpAnInstalledGameStartsTheVpnWithTheGamesRoutes() throws Exception {
        signInMember(server);
        install("com.tencent.tmgp.pubgmhd", "1.20.13");
        NewMainActivity a = home("157");
        // Before any tap, none of the five speed-up views may be shown, so the later asserts prove
        // the tap changed them.
        for (int id : new int[]{R.id.speed_rel, R.id.stop_button, R.id.game_stopspeed, R.id.open_state, R.id.progress_text_lin}) {
            assertFalse("nothing sped up yet", a.findViewById(id).isShown());
        }
        // The tap is inlined instead of calling tapAndSpeedUp so the progress row can be checked
        // before any time passes.
        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        assertTrue("a speed-up starts", a.findViewById(R.id.progress_text_lin).isShown());
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));

        YCFlowService service = startedFlowService();
        // The flow service must carry a single-host /32 route for the loopback address among the
        // game's routes.
        assertTrue(service.getRoutes().contains("127.0.0.1/32"));
        assertEquals("157", AppConstants.speedGameId);
        assertEquals(5, row("157").getDownloadUrlState());
        assertTrue(a.findViewById(R.id.speed_rel).isShown());
        assertFalse(a.findViewById(R.id.item_picker).isShown());
        assertTrue(a.findViewById(R.id.stop_button).isShown());
        assertTrue(a.findViewById(R.id.game_stopspeed).isShown());
    }

    @Test
    public void stopSpeedingStopsTheVpnAndShowsTheLibraryAgain() throws Exception {
        NewMainActivity a = spedUpAndBackFromTheGame();

        // The stop button asks first; its dialog's positive button confirms.
        a.findViewById(R.id.stop_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The type 65 click report reaches the server from another thread, so the test waits for
        // it in real time.
        waitFor(() -> server.store().clickReports.toString().contains("\"type\":\"65\""));
        shadowOf(Looper.getMainLooper()).idle(); // the stop message, when the report came back first
        assertTrue(server.store().clickReports.toString().contains("\"type\":\"65\""));

        assertEquals("已为您停止加速", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", AppConstants.speedGameId);
        // getNextStoppedService consumes the record, and it must name YCFlowService.
        assertEquals(YCFlowService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(a.findViewById(R.id.item_picker).isShown());
        assertFalse(a.findViewById(R.id.speed_rel).isShown());
    }

    @Test
    public void aSpeedUpAfterGoingBackFromAFinishedOneStartsTheVpnAgain() throws Exception {
        NewMainActivity a = spedUpAndBackFromTheGame();
        // Leaving the speed view must show the library list again before the second tap.
        a.findViewById(R.id.back_img).performClick();
        assertTrue(a.findViewById(R.id.item_picker).isShown());

        AppConstants.speedGameId = "-1"; // the speed-up ended without the stop button, as when the session expires
        ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.item_picker)).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        // At most 2000 passes of 2 ms sleep plus one main-looper task, about 4 s in all, ending
        // early once a service start is recorded.
        for (int i = 0; i < 2000 && shadowOf(app()).peekNextStartedService() == null; i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).runOneTask(); // one at a time: the first speed-up's endless animations still run
        }
        assertNotNull("the second speed-up starts the VPN", shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void speedStatisticsAreReportedAndShown() throws Exception {
        signInMember(server);
        install("com.tencent.tmgp.sgame", "3.81.1");
        NewMainActivity a = home("152");
        // Opening the home screen already sends a type 1 speed report naming the game; the
        // speed-up adds a type 2 one.
        assertTrue(server.store().speedReports.toString().contains("\"type\":1,\"gameName\":\"王者荣耀\""));

        tapAndSpeedUp(a);
        assertTrue(server.store().speedReports.toString().contains("\"type\":2,\"gameName\":\"王者荣耀\""));
        // parseInt throws on a non-numeric ping, which fails the test just as an out-of-range one
        // does; the ping must lie in 40 to 80 inclusive.
        int ping = Integer.parseInt(((TextView) a.findViewById(R.id.ping)).getText().toString());
        assertTrue(ping >= 40 && ping <= 80);
        assertTrue(((TextView) a.findViewById(R.id.zhts)).getText().toString().matches("\\d+"));
    }

    @Test
    public void aGameWithTwoInstalledPackagesAsksWhichOneToSpeedAndOpens() throws Exception {
        signInMember(server);
        install("com.netease.x19", "2.8.5");
        install("com.mojang.minecraftpe", "2.8.5");
        NewMainActivity a = home("170");
        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        // Game 170 has two installed packages, so the tap opens packagePopup instead of speeding
        // up.
        ViewGroup choices = a.packagePopup.getContentView().findViewById(R.id.pack_recycle);
        // Idling lets the popup's RecyclerView create its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, choices.getChildCount());

        // Index 1 is the second package row; the game opened must be the one installed second.
        choices.getChildAt(1).findViewById(R.id.game_icon).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertNotNull(opened);
        // The launch Intent may name the game by package or by component, so either form is
        // accepted.
        assertEquals("com.mojang.minecraftpe", opened.getPackage() != null ? opened.getPackage() : opened.getComponent().getPackageName());
    }

    @Test
    public void onlyASignedInMemberWithTimeLeftSpeedsOneGameAtATime() throws Exception {
        // The gates are checked in order, each with the state the one before it left: signed out,
        // no membership, no time left, another game already sped up.
        install("com.tencent.tmgp.pubgmhd", "1.20.13");
        NewMainActivity a = home("157");
        android.view.View icon = a.findViewById(R.id.iv_adapter_item_game_icon);

        icon.performClick(); // signed out: the sign-in screen
        assertEquals(com.kf.ttjsq.activity.MyLoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The change reaches the app only when signInMember(server) runs next and the app reads
        // the user again.
        server.store().users.get("10001").vipUntil = 0; // never a member
        signInMember(server);
        icon.performClick();
        assertEquals("您尚未开通会员套餐", ShadowToast.getTextOfLatestToast());

        // A membership valid for one more day: 86400000 ms = 24 × 60 × 60 × 1000.
        server.store().users.get("10001").vipUntil = System.currentTimeMillis() + 86400000L;
        signInMember(server);
        com.kf.ttjsq.base.UserInfoPrefs.setAccelerateTime(app(), "2020-01-01 00:00:00"); // the time ran out since
        icon.performClick();
        assertEquals("加速时长已经用完", ShadowToast.getTextOfLatestToast());
        assertTrue(a.vipPopup.isShowing());

        signInMember(server);
        // Marks game 152 as sped up while game 157 is tapped.
        AppConstants.speedGameId = "152";
        icon.performClick();
        assertEquals("您只能选择一款游戏进行加速哦", ShadowToast.getTextOfLatestToast());
        // peek does not consume, so a null here means none of the four taps started a service.
        assertEquals(null, shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void aFlowServiceStartedWithoutTheVpnAllowedAsksForIt() {
        // A non-null prepare result means the VPN is not yet allowed.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONFIRM"));
        // Starting the service directly, with no activity, must start the confirm activity from
        // the service.
        Robolectric.buildService(YCFlowService.class, new Intent(app(), YCFlowService.class)).create().startCommand(0, 1);
        assertEquals("android.net.vpn.action.CONFIRM", shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void theVpnStartsOnlyAfterTheUserAllowsIt() throws Exception {
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.action.CONFIRM"));
        signInMember(server);
        install("com.tencent.tmgp.pubgmhd", "1.20.13");
        NewMainActivity a = home("157");
        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        // Without VPN consent the home screen asks through startActivityForResult; the test waits
        // for that request.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(com.aliyun.security.yunceng.android.sdk.YunCeng.START_YC_FLOW_REQUEST_CODE, ask.requestCode);
        assertEquals(null, shadowOf(app()).peekNextStartedService());

        // Consent is granted before the result is delivered, so the service start the result
        // triggers sees the VPN as allowed.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(a).receiveResult(ask.intent, android.app.Activity.RESULT_OK, null);
        // Accepting also records the consent in ApiPrefs as "1".
        assertEquals("1", com.kf.ttjsq.net.utils.ApiPrefs.getVpnAuthState());
        assertEquals(YCFlowService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void losingTheNetworkWhileSpeedingStopsTheVpn() throws Exception {
        NewMainActivity a = spedUpAndBackFromTheGame();

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app sees as offline; the broadcast then tells its
        // receiver.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast on the main looper so the receiver runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("-1", AppConstants.speedGameId);
        assertTrue(ShadowToast.showedToast("已为您停止加速"));
        // The no-network row is shown once the speed-up has stopped.
        assertTrue(a.findViewById(R.id.network_lin).isShown());
        assertNotNull(shadowOf(app()).getNextStoppedService());
    }
}
