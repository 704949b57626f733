/*
 * Drives each sign-in route of the login screen against a local backend and checks the account the
 * server's store then holds and the values saved in UserInfoPrefs. QQ, Alipay and one-click
 * sign-in open the personal centre and finish the screen. WeChat instead goes out through its SDK
 * and comes back through the app's entry activity. The loginType stored per route is "2" for QQ,
 * "3" for WeChat, "4" for Alipay and "5" for one-click. The one-click tests make the app start
 * lazily so it is created after the server is up.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.kf.ttjsq.AccountTesting;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.MineActivity;
import com.kf.ttjsq.R;
import com.kf.ttjsq.StartChain;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;
import com.kf.ttjsq.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The sign-in screen: SMS, QQ, WeChat, Alipay and one-click sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MyLoginActivityTest {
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

    /** The screen as NewMainActivity.openLogin starts it (no extras). */
    private MyLoginActivity open() {
        return Robolectric.buildActivity(MyLoginActivity.class, new Intent(app, MyLoginActivity.class)).setup().get();
    }

    /** The app was created after the server started: the one-click SDK's init succeeded and its code is stored. */
    private void appStartsWithTheServerUp() throws InterruptedException {
        // The stored init code is written by work not on the test thread, so this polls for up to
        // 100 × 50 ms = 5 s before asserting it.
        for (int i = 0; i < 100 && UserInfoPrefs.getShanyanInitCode(app) != 1022; i++) {
            Thread.sleep(50);
        }
        assertEquals(1022, UserInfoPrefs.getShanyanInitCode(app));
    }

    @Test
    public void qqSignInCreatesTheAccountAndOpensThePersonalCentre() throws Exception {
        MyLoginActivity login = open();
        login.findViewById(R.id.qq_iv).performClick();

        Intent next = AccountTesting.nextStarted(login);
        assertNotNull(next);
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        Store.User user = server.store().users.get(UserInfoPrefs.getUserId(app));
        assertNotNull(user);
        assertEquals("2", user.loginType);
        assertTrue(user.name.startsWith("QQ用户"));
        assertEquals(user.name, UserInfoPrefs.getNickName(app));
        assertEquals("1", UserInfoPrefs.getIslogin(app));
        // The QQ union id must already be on the new account, so it was fetched before the sign-in
        // request.
        assertTrue(user.unionIdQQ.startsWith("UID_")); // the QQ union id, asked for before signing in
    }

    @Test
    public void alipaySignInOpensThePersonalCentre() throws Exception {
        MyLoginActivity login = open();
        login.findViewById(R.id.zhifubao_iv).performClick();

        Intent next = AccountTesting.nextStarted(login);
        assertNotNull(next);
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        Store.User user = server.store().users.get(UserInfoPrefs.getUserId(app));
        assertTrue(user.alipayUserId.startsWith("2088"));
        assertEquals("4", user.loginType);
    }

    @Test
    public void weChatSignInThroughTheEntryActivityClosesTheScreen() throws Exception {
        PackageInfo weChat = new PackageInfo();
        // A WeChat package is installed with a signature so the app finds WeChat present and sends
        // its auth request instead of refusing.
        weChat.packageName = AppConstants.PKG_WECHAT;
        weChat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ActivityController<MyLoginActivity> screen =
                Robolectric.buildActivity(MyLoginActivity.class, new Intent(app, MyLoginActivity.class)).setup();
        screen.get().findViewById(R.id.weixin_iv).performClick();

        // WeChat grants the sign-in and calls the app's entry activity back with the code
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode0001";
        // The state must be the one the app sends with its WeChat request for the reply to be
        // taken as this sign-in.
        resp.state = "ttjsqWxlogin";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Lets the SDK's send be delivered as a started activity, which the next line picks up.
        StartChain.idle();
        Intent callback = shadowOf(app).getNextStartedActivity();
        // The token extra is added to the callback intent because WeChat marks its calls with it.
        callback.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // as WeChat marks its calls
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();

        Store.User user = server.store().users.get(UserInfoPrefs.getUserId(app));
        assertEquals("wxcode0001", user.openIdWX);
        assertEquals("3", user.loginType);
        // Pausing and resuming the login screen lets it see that the sign-in finished and close
        // itself.
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void oneClickSignInTakesTheSimsNumber() throws Exception {
        appStartsWithTheServerUp();
        StartChain.grantStartPermissions();
        // The SIM number has the +86 prefix; the saved mobile and the account keep just the 11
        // digits.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613700000007");

        MyLoginActivity login = open(); // starts the one-click sign-in by itself

        Intent next = AccountTesting.nextStarted(login);
        assertNotNull(next);
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000007", UserInfoPrefs.getMobile(app));
        assertEquals("5", server.store().userByMobile("13700000007").loginType);
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void oneClickWithoutTheLineNumberSignsNobodyIn() throws Exception {
        appStartsWithTheServerUp();
        StartChain.grantStartPermissions(); // no line number on this SIM

        MyLoginActivity login = open();

        assertNull(AccountTesting.nextStarted(login));
        assertFalse(login.isFinishing());
        // The store still holds a single user, so no account was created without a line number.
        assertEquals(1, server.store().users.size());
    }

    @Test
    public void smsButtonFollowsTheNumberAndTheAgreement() throws Exception {
        MyLoginActivity login = open();
        EditText phone = login.findViewById(R.id.phone_et);
        // Ten digits leave the SMS button disabled and eleven enable it; clicking the agreement
        // box then unticks it, which disables the button again.
        phone.setText("1380000000");
        assertFalse(login.findViewById(R.id.try_again_rel).isEnabled());
        phone.setText("13800000002");
        assertTrue(login.findViewById(R.id.try_again_rel).isEnabled());
        login.findViewById(R.id.cb_agree).performClick();
        assertFalse(login.findViewById(R.id.try_again_rel).isEnabled());
    }
}
