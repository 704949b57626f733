/*
 * Checks that the profile screen sends a user without a phone to the bind screen and a user with
 * one to the change screen, against a local BackendServer started afresh for each test. Each test
 * signs a user in before it builds MyInfoActivity, because the phone row is filled when the screen
 * is created. The bind test then types into the phone field to show that the send button and the
 * tip follow whether the number already belongs to someone.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kf.ttjsq.AccountTesting;
import com.kf.ttjsq.R;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Binding a phone to an account and changing the bound phone: the steps before the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    /**
     * Started in startServer and stopped in stopServer, so each test works on its own server.
     */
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
     * Runs the screen through its whole start-up at once, so the caller must sign in before
     * calling this.
     */
    private MyInfoActivity open() {
        return Robolectric.buildActivity(MyInfoActivity.class, new Intent(app, MyInfoActivity.class)).setup().get();
    }

    @Test
    public void bindPhoneStartsFromTheProfileAndOffersOnlyAFreeNumber() throws Exception {
        Store.User user;
        // The store is shared with the running server, so the new user is added while holding its
        // monitor.
        synchronized (server.store()) {
            user = server.store().newUser(); // signed up by QQ: no phone
        }
        AccountTesting.signIn(server, user.id);
        MyInfoActivity info = open();
        assertEquals("绑定手机号", ((TextView) info.findViewById(R.id.phone_text)).getText().toString());
        info.findViewById(R.id.phone_lin).performClick();
        // The bind screen is built from the very intent the tap started, so whatever extras the
        // profile put in it reach the bind screen.
        Intent intent = AccountTesting.nextStarted(info);
        assertEquals(OtherLoginBindPhone.class.getName(), intent.getComponent().getClassName());
        OtherLoginBindPhone bind = Robolectric.buildActivity(OtherLoginBindPhone.class, intent).setup().get();
        EditText phone = bind.findViewById(R.id.phone_et);
        View send = bind.findViewById(R.id.try_again_rel);

        // A number the store already holds keeps the send button disabled and shows the tip with
        // the "already bound" message.
        phone.setText("13800000001"); // the seeded user's number
        assertFalse(send.isEnabled());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.text_tip).getVisibility());
        assertEquals("该手机号已被绑定", ((TextView) bind.findViewById(R.id.text)).getText().toString());

        // A number no user holds enables sending, and the tip becomes INVISIBLE rather than GONE.
        phone.setText("13800000009");
        assertTrue(send.isEnabled());
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.text_tip).getVisibility());
    }

    @Test
    public void changePhoneStartsFromTheProfileWithTheOldNumberMasked() throws Exception {
        AccountTesting.signIn(server, "10001");
        MyInfoActivity info = open();
        info.findViewById(R.id.phone_lin).performClick();
        Intent intent = AccountTesting.nextStarted(info);
        assertEquals(ChangePhoneActivity.class.getName(), intent.getComponent().getClassName());

        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, intent).setup().get();
        // The old number keeps its first three and last four digits: "13800000001" becomes "138" +
        // "****" + "0001".
        assertEquals("138****0001", ((TextView) change.findViewById(R.id.old_phone)).getText().toString());
    }
}
