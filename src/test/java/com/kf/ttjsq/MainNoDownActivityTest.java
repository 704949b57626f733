/*
 * Runs the old-UI speed-up path under Robolectric. Each test starts a local BackendServer, selects
 * the new UI, then sets downfalse to "0", and makes VPN preparation report that no consent screen
 * is needed. A game is installed with GameLibrarySupport.install and tapped in MainGameActivity's
 * catalogue. The intent that tap started is used to build MainNoDownActivity, whose VPN service,
 * reports and launch of the game are then checked. The screen's animation and count-down are
 * passed by advancing the main looper, not by waiting in real time.
 */
package com.kf.ttjsq;

import static com.kf.ttjsq.GameLibrarySupport.app;
import static com.kf.ttjsq.GameLibrarySupport.install;
import static com.kf.ttjsq.GameLibrarySupport.signInMember;
import static com.kf.ttjsq.GameLibrarySupport.startedFlowService;
import static com.kf.ttjsq.GameLibrarySupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.security.yunceng.android.sdk.vpn.YCFlowService;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.fragement.HomeFragment;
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

/** The old UI (downfalse not "1"): a game tapped in the catalogue is sped up on MainNoDownActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainNoDownActivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        GameLibrarySupport.newUi();
        // Overrides the downfalse value after newUi has run, so a catalogue tap takes the old path
        // to MainNoDownActivity.
        UserInfoPrefs.setDownFalse(app(), "0");
        // A null prepare result makes VpnService.prepare report consent as already given, so the
        // VPN service can start without a permission activity.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Scans only the grid's direct children and gives null while the game has no cell, which the
     * waits below poll for.
     */
    private static View cell(View root, String name) {
        ViewGroup grid = root.findViewById(R.id.lrv_game_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.game_name);
            if (t != null && name.contentEquals(t.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theAdPopupImageFitsTheScreen() throws Exception {
        MainGameActivity a = Robolectric.buildActivity(MainGameActivity.class, new Intent()).setup().get();
        // The ad dialog must already be showing when setup returns, with no wait.
        assertTrue(a.adDialog.isShowing());

        ViewGroup.LayoutParams image = a.adDialog.findViewById(R.id.icon).getLayoutParams();
        android.util.DisplayMetrics screen = a.getResources().getDisplayMetrics();
        assertTrue(image.width <= screen.widthPixels && image.height <= screen.heightPixels);
    }

    @Test
    public void anInstalledGameTappedInTheCatalogueIsSpedUpAndStopped() throws Exception {
        signInMember(server);
        // Registers the package of 和平精英 with a version name, so the catalogue tap leads to the
        // speed screen.
        install("com.tencent.tmgp.pubgmhd", "1.20.13");
        Robolectric.buildActivity(MainGameActivity.class, new Intent()).setup();
        waitFor(() -> HomeFragment.instance.getView() != null && cell(HomeFragment.instance.getView(), "和平精英") != null);
        // Under Robolectric the tap only records the started intent; that intent is taken next and
        // used to build the speed screen with the same extras.
        cell(HomeFragment.instance.getView(), "和平精英").findViewById(R.id.game_icon).performClick();

        Intent speed = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainNoDownActivity.class.getName(), speed.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MainNoDownActivity> screen =
                Robolectric.buildActivity(MainNoDownActivity.class, speed).setup();
        Activity a = screen.get();
        // Waits for the speed screen to start its VPN service, then advances the main looper nine
        // seconds in one step.
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // start animation, then the count-down to the game

        YCFlowService service = startedFlowService();
        assertTrue(service.getRoutes().contains("127.0.0.1/32"));
        assertEquals("157", AppConstants.speedGameId);
        assertEquals("和平精英", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        // The store's speed report for the start carries type 2 and the game name.
        assertTrue(server.store().speedReports.toString().contains("\"type\":2,\"gameName\":\"和平精英\""));

        // The next started activity is the game's launch intent, matched by package.
        assertEquals("com.tencent.tmgp.pubgmhd", shadowOf(app()).getNextStartedActivity().getPackage()); // the game opened
        // Drives the lifecycle through pause, stop, restart, start and resume, as when the user
        // returns from the game, before the stop button is used.
        screen.pause().stop().restart().start().resume(); // back from the game
        a.findViewById(R.id.stop_button).performClick();
        // Confirming the stop dialog, then idling the looper, resets speedGameId to "-1", shows
        // the stop toast and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", AppConstants.speedGameId);
        assertTrue(ShadowToast.showedToast("已为您停止加速"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGameThatCannotBeOpenedGivesTheStopButtonBack() throws Exception {
        signInMember(server);
        install("com.tencent.tmgp.pubgmhd", "1.20.13");
        // Removing the launcher entry for the installed package leaves it with no launchable
        // activity, so the count-down finds nothing to open.
        shadowOf(app().getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.tmgp.pubgmhd"), "com.tencent.tmgp.pubgmhd");
        Robolectric.buildActivity(MainGameActivity.class, new Intent()).setup();
        waitFor(() -> HomeFragment.instance.getView() != null && cell(HomeFragment.instance.getView(), "和平精英") != null);
        cell(HomeFragment.instance.getView(), "和平精英").findViewById(R.id.game_icon).performClick();
        Activity a = Robolectric.buildActivity(MainNoDownActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9)); // start animation, then the count-down to the game

        // With no game opened, the stop button must be enabled and labelled 停止加速.
        assertEquals(null, shadowOf(app()).getNextStartedActivity()); // the game has nothing to open
        assertTrue(a.findViewById(R.id.stop_button).isEnabled());
        assertEquals("停止加速", ((TextView) a.findViewById(R.id.stop_button)).getText().toString());
    }
}
