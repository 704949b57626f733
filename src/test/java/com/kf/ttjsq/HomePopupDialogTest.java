package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.kf.ttjsq.activity.H5Webview;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home screen's notice pop-up (layout show_dialog): shown on arrival, its picture opens the page it links. */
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

    private Activity home() throws Exception {
        JsonObject game = server.store().seed.getAsJsonArray("games").get(0).getAsJsonObject();
        SpeedGameListBean saved = new SpeedGameListBean();
        saved.setGameId(game.get("id").getAsString());
        saved.save();
        StartChain.grantStartPermissions();
        List<Activity> shown = StartChain.run(30, activity -> { });
        return shown.get(shown.size() - 1);
    }

    @Test
    public void popupShowsOnArrivalAndOpensItsPage() throws Exception {
        Activity home = home();
        Dialog popup = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.close_dialog) != null) {
                popup = dialog;
            }
        }
        assertTrue(popup.isShowing());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start chain's own starts
        }
        popup.findViewById(R.id.icon).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Webview.class.getName(), page.getComponent().getClassName());
        assertEquals(server.store().seed.getAsJsonObject("dialog").get("dynamicurl").getAsString()
                .replace("{base}", server.url()), page.getStringExtra("h5_url"));
        assertFalse(popup.isShowing());
        assertEquals("1", UserInfoPrefs.getIsFirstShow(home));
    }
}
