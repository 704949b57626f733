/*
 * Opens the new home screen against a fresh BackendServer and checks two dialogs. The server's
 * notice pop-up must fit the screen, start H5Webview on the page the seed names, and store the
 * first-show flag. The stop-acceleration confirmation built with DialogBuilder must show its texts
 * and close on cancel.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The home screen's dialogs: the notice pop-up (layout show_dialog) and a DialogBuilder confirmation. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupDialogTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The home screen, started as AppHelper.startHomeActivity starts it. */
    private static Activity home() {
        StartChain.grantStartPermissions();
        Activity home = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
        StartChain.idle();
        return home;
    }

    @Test
    public void popupShowsOnArrivalAndOpensItsPage() throws Exception {
        Activity home = home();
        Dialog popup = null;
        // The notice pop-up is told apart from other shown dialogs by having a close_dialog view;
        // the last such dialog wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.close_dialog) != null) {
                popup = dialog;
            }
        }
        // If no shown dialog had close_dialog, popup is still null here and the test fails with an
        // exception.
        assertTrue(popup.isShowing());
        ViewGroup.LayoutParams image = popup.findViewById(R.id.icon).getLayoutParams();
        DisplayMetrics screen = home.getResources().getDisplayMetrics();
        assertTrue("the image fits the screen", image.width <= screen.widthPixels && image.height <= screen.heightPixels);
        popup.findViewById(R.id.icon).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Webview.class.getName(), page.getComponent().getClassName());
        // The seed's URL holds a "{base}" placeholder, which the expected value fills with this
        // server's address.
        assertEquals(server.store().seed.getAsJsonObject("dialog").get("dynamicurl").getAsString()
                .replace("{base}", server.url()), page.getStringExtra("h5_url"));
        assertFalse(popup.isShowing());
        // Once the pop-up has been shown and tapped, the first-show flag in preferences reads "1".
        assertEquals("1", UserInfoPrefs.getIsFirstShow(home));
    }

    /** DialogBuilder as the home screen uses it: the stop-acceleration confirmation, cancelled. */
    @Test
    public void stopConfirmationShowsItsTextAndCancels() throws Exception {
        Activity home = home();
        home.findViewById(R.id.stop_button).performClick();
        StartChain.idle();
        // The latest dialog is taken as the confirmation, so nothing else may be shown after the
        // click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("停止加速可能会导致游戏掉线,确定要停止加速吗？",
                ((android.widget.TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        android.widget.TextView cancel = confirm.findViewById(R.id.btn_cancel);
        assertEquals("取消", cancel.getText().toString());
        assertEquals("确定", ((android.widget.TextView) confirm.findViewById(R.id.btn_pos)).getText().toString());
        // The input row is hidden, leaving only the message and the two buttons.
        assertEquals(android.view.View.GONE, confirm.findViewById(R.id.et_ll).getVisibility());
        cancel.performClick();
        assertFalse(confirm.isShowing());
    }
}
