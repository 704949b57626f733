/*
 * Covers the settings screen against a local server started for each test: redeeming exchange
 * codes (once per code, unknown codes, the server stopped, signed out), the open-game switch, the
 * about link, clearing the cache and logging out. redeem() drives the code dialog: it taps the CDK
 * row, types into the latest dialog and confirms. Tests that need an account sign in before
 * open(), because the screen reads the session when it is built. Amounts are read from the
 * server's store, so the membership checks compare against what the server granted rather than
 * what the screen shows.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.kf.ttjsq.AccountTesting;
import com.kf.ttjsq.MainGameActivity;
import com.kf.ttjsq.NewMainActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.StartChain;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the exchange code (CDK) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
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

    /**
     * Builds the settings screen through its whole start-up, so any sign-in has to happen before
     * this call.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    /**
     * Types the code into whichever dialog was shown last and confirms it; success and failure are
     * judged by the caller from the store, toast and dialog.
     */
    private void redeem(SettingActivity settings, String code) throws Exception {
        // Without this idle a second redeem in the same test would have its tap swallowed by
        // ButterKnife's debouncing.
        StartChain.idle(); // ButterKnife takes one click per frame
        settings.findViewById(R.id.cdk).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code)).setText(code);
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void cdkAddsMembershipOnceAndOnlyForKnownCodes() throws Exception {
        AccountTesting.signIn(server, "10001");
        Store.User user = server.store().users.get("10001");
        // The end date before redeeming, so only the change is checked.
        long before = user.vipUntil;
        SettingActivity settings = open();

        redeem(settings, "CDK-7DAY-0001");
        assertEquals("10001", server.store().cdkUsedBy.get("CDK-7DAY-0001"));
        // Seven days is 7 × 86,400,000 = 604,800,000 ms; the 60,000 ms margin allows for time
        // passing between the server's grant and this check.
        assertEquals(7 * 86400000L, user.vipUntil - before, 60000L);
        // A successful redemption closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second use of a code is refused with a toast and the dialog stays open, so the user
        // can type another.
        redeem(settings, "CDK-7DAY-0001");
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        redeem(settings, "NO-SUCH-CODE");
        assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        // Neither refusal moves the end date beyond the first seven days.
        assertEquals(7 * 86400000L, user.vipUntil - before, 60000L);
    }

    @Test
    public void openGameSwitchIsStoredAndAboutOpens() throws Exception {
        SettingActivity settings = open();
        // The flag reads "-1" until the switch is first used; taps then set "2" and then "1".
        assertEquals("-1", ApiPrefs.getOpenGameFlag()); // on until first set
        settings.findViewById(R.id.open).performClick();
        assertEquals("2", ApiPrefs.getOpenGameFlag());
        settings.findViewById(R.id.open).performClick();
        assertEquals("1", ApiPrefs.getOpenGameFlag());

        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), AccountTesting.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        // A file in a nested folder checks that clearing reaches below the top level.
        java.io.File cached = new java.io.File(app.getCacheDir(), "bitmap/a.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        SettingActivity settings = open();

        settings.findViewById(R.id.clear).performClick();

        assertFalse(cached.exists());
        // The cache folder itself remains but holds no entries afterwards.
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cdkWithTheServerGoneIsNotTakenAsRedeemed() throws Exception {
        AccountTesting.signIn(server, "10001");
        SettingActivity settings = open();
        redeem(settings, "CDK-7DAY-0001");
        // The success toast of a real redemption, kept so the later toast can be told apart from
        // it.
        String redeemed = ShadowToast.getTextOfLatestToast();
        server.stop();

        redeem(settings, "CDK-7DAY-0002");

        // With the server stopped the dialog stays open and the toast is not the success one, so a
        // failed call is not taken as redeemed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(redeemed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cdkWhileSignedOutOpensTheSignInScreen() throws Exception {
        // No sign-in here, so the CDK tap opens the sign-in screen instead of the code dialog.
        SettingActivity settings = open();
        settings.findViewById(R.id.cdk).performClick();
        assertEquals(MyLoginActivity.class.getName(), AccountTesting.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void logoutSignsOutAndGoesHome() throws Exception {
        AccountTesting.signIn(server, "10001");
        SettingActivity settings = open();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.loginout).getVisibility());

        settings.findViewById(R.id.loginout).performClick();

        // Logging out clears the in-memory login, stores "-1" as the login flag, finishes the
        // screen and starts whichever home screen AppHelper.useNewMainActivity() selects.
        assertFalse(AppHelper.isLoggedIn());
        assertEquals("-1", UserInfoPrefs.getIslogin(app));
        assertTrue(settings.isFinishing());
        assertEquals((AppHelper.useNewMainActivity() ? NewMainActivity.class : MainGameActivity.class).getName(),
                AccountTesting.nextStarted(settings).getComponent().getClassName());
    }
}
