/*
 * Drives the home screen against a fresh BackendServer per test, editing its settings to pick each
 * case. Most tests first run StartActivity so settings and token are in place, then build
 * NewMainActivity. Calling stop().restart().start() on the controller stands for leaving and
 * coming back, which is when the popup and update dialog are offered again. waitFor pumps the main
 * looper while replies arrive from worker threads; it never fails by itself, so each test asserts
 * its condition afterwards.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.activity.MyLoginActivity;
import com.kf.ttjsq.activity.SplashActicity;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home screen's jobs besides the start: popup, self-update, guide, the "+" hand-off, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The user id for every sign-in here; a second server sign-in with it ends the first session
     * in the takeover test.
     */
    private static final String UID = "10001";
    private BackendServer server;
    private Application app;

    @Before
    public void startServer() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        StartChain.grantStartPermissions();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher's start (settings, token), then the home screen as the start chain shows it. */
    private ActivityController<NewMainActivity> home() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Drops what StartActivity started, so later reads of started activities see only what the
        // home screen or a click started.
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(NewMainActivity.class).setup();
    }

    /** The state a sign-in leaves (user id, session token, flag), then the app's own user-info refresh. */
    private void signIn() {
        // Mirrors what a finished sign-in leaves; requestUserInfo then fetches the profile with
        // the new token, which the nickname check in the takeover test relies on.
        ApiPrefs.saveUserInfo(UID, "", "", "", "", "", "", false);
        ApiPrefs.setToken(server.signIn(UID));
        UserInfoPrefs.setIslogin(app, "1");
        AppHelper.requestUserInfo(app);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms sleep plus 50 ms of looper time, about 10 s; on timeout it
        // returns quietly.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void serverPopupOpensItsPageAndIsMutedForTheDayWhenTicked() {
        signIn();
        ActivityController<NewMainActivity> home = home();
        JsonObject served = server.store().seed.getAsJsonObject("dialog");
        Dialog popup = home.get().adDialog;
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.icon).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Webview.class.getName(), page.getComponent().getClassName());
        assertEquals(served.get("dynamicurl").getAsString(), page.getStringExtra("h5_url"));
        assertFalse(popup.isShowing());

        // Leaving and returning offers the popup again, because it was only opened, not muted.
        home.stop().restart().start();
        assertTrue("shown again on return while not muted", popup.isShowing());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rel_check).getVisibility());
        ((CheckBox) popup.findViewById(R.id.cancle_dialog)).setChecked(true);
        popup.findViewById(R.id.close_dialog).performClick();
        home.stop().restart().start();
        assertFalse("muted for the day", popup.isShowing());
    }

    @Test
    public void updateDialogShowsTheServersNotesOnlyWhenItHasANewerVersion() throws Exception {
        // A server version above the installed one brings up the update dialog; the last part sets
        // "1.0" for the case with no update.
        server.store().settings.addProperty("currentVersion", "9.0.0");
        ActivityController<NewMainActivity> screen = home();
        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(update.isShowing());
        assertEquals(server.store().setting("description"), shadowOf(update).getMessage().toString());
        // Not cancelable, so back or an outside tap cannot dismiss it; only its buttons can.
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(server.store().setting("downloadUrl"), UserInfoPrefs.getUpdateUrl(app));

        // Storage is reported as mounted before the update is accepted, so the download can start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the progress dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.id_progress);
        waitFor(() -> bar.getProgress() > 0);
        assertTrue("the download's percentage shows", bar.getProgress() > 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        screen.stop().restart().start(); // the dialog again on return, accepted this time
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar again = ShadowDialog.getLatestDialog().findViewById(R.id.id_progress);
        waitFor(() -> again.getProgress() > 0);
        assertTrue("a download cancelled before runs again", again.getProgress() > 0);

        // Clears the recorded dialogs, so the final loop sees only those of the new home built
        // with the older server version.
        ShadowDialog.reset();
        server.store().settings.addProperty("currentVersion", "1.0");
        home();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AlertDialog);
        }
    }

    @Test
    public void guideWalksFromTheAvatarHintToTheAddHintAndCloses() throws Exception {
        NewMainActivity home = home().get();
        // The guide appears some time after setup, so the test waits for guidePopup instead of
        // reading it at once.
        waitFor(() -> home.guidePopup != null && home.guidePopup.isShowing());
        PopupWindow guide = home.guidePopup;
        assertTrue(guide.isShowing());
        View avatarHint = guide.getContentView().findViewById(R.id.guide_center_img);
        View addHint = guide.getContentView().findViewById(R.id.guide_add_img);

        avatarHint.performClick();
        // The guide has two steps: the first tap swaps the avatar hint for the add hint, and the
        // second tap closes the popup.
        assertEquals(View.GONE, avatarHint.getVisibility());
        assertEquals(View.VISIBLE, addHint.getVisibility());
        addHint.performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void plusOpensTheCatalogueWhichLeadsBackHome() {
        NewMainActivity home = home().get();
        home.findViewById(R.id.add_game).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), next.getComponent().getClassName());
        // The tap is also reported to the server as a click of type "34".
        assertTrue(server.store().clickReports.stream().anyMatch(r -> "34".equals(r.get("type").getAsString())));

        MainGameActivity catalogue = Robolectric.buildActivity(MainGameActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.addgame_img).getVisibility());
        catalogue.onBackPressed();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), again.getComponent().getClassName());
        // A singleTask launch mode means returning reuses the home already in the task instead of
        // stacking another one.
        assertEquals("brings the home in the task forward instead of a second home",
                ActivityInfo.LAUNCH_SINGLE_TASK, again.resolveActivityInfo(app.getPackageManager(), 0).launchMode);
        assertTrue(catalogue.isFinishing());
    }

    @Test
    public void serverChoosesTheOldHomeWhosePopupAlsoReturnsAndWhichHasNoPlus() throws Exception {
        // A downfalse of "0" makes the app choose MainGameActivity as its home; the flag changes
        // only after the splash's requests, hence the wait.
        server.store().settings.addProperty("downfalse", "0");
        Robolectric.buildActivity(StartActivity.class).setup();
        Robolectric.buildActivity(SplashActicity.class).setup();
        waitFor(() -> !AppHelper.useNewMainActivity());
        ActivityController<MainGameActivity> home = Robolectric.buildActivity(MainGameActivity.class).setup();
        // The old home hides the "+" entry that the catalogue shows when reached from the new
        // home.
        assertEquals(View.GONE, home.get().findViewById(R.id.addgame_img).getVisibility());

        Dialog popup = home.get().adDialog;
        assertTrue(popup.isShowing());
        // Closed without ticking the mute box, so it shows again after the return.
        popup.findViewById(R.id.close_dialog).performClick();
        home.stop().restart().start();
        assertTrue(popup.isShowing());
    }

    @Test
    public void backTwiceWithinThreeSecondsExitsAndClosesTheSplash() {
        // The splash stays open so the test can check that exiting from the home finishes it too.
        SplashActicity splash = Robolectric.buildActivity(SplashActicity.class).setup().get();
        NewMainActivity home = home().get();

        home.onBackPressed();
        assertEquals(app.getString(R.string.press_two_exit), ShadowToast.getTextOfLatestToast());
        // Letting 3 s pass on the looper expires the first back, so the next one counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse("a back after the 3 s window starts over", home.isFinishing());
        home.onBackPressed();
        // The third back falls within 3 s of the second, so the home finishes.
        assertTrue(home.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sessionTakenOverElsewhereLogsOutOnTheGameList() throws Exception {
        signIn();
        // The nickname arriving shows that requestUserInfo used the session the token names.
        assertEquals("the server took the session the auth names", "加速达人", UserInfoPrefs.getNickName(app));
        JsonObject game = server.store().seed.getAsJsonArray("games").get(0).getAsJsonObject();
        SpeedGameListBean saved = new SpeedGameListBean();
        // A stored library row with the first seeded game makes the home title show that game's
        // name.
        saved.setGameId(game.get("id").getAsString());
        saved.save();

        NewMainActivity home = home().get();
        TextView title = home.findViewById(R.id.title_text);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("the signed-in session sees its games", game.get("name").getAsString(), title.getText().toString());

        // A second server sign-in for the same user takes over the session, leaving the device's
        // token stale.
        server.signIn(UID);
        shadowOf(app).clearNextStartedActivities();
        // A new home's requests with the stale token make the app log out, open MyLoginActivity
        // and show the expiry toast.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        waitFor(() -> !AppHelper.isLoggedIn());
        assertFalse(AppHelper.isLoggedIn());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(MyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
