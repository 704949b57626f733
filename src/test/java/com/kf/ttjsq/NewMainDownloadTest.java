/*
 * Covers the library carousel of NewMainActivity with a local BackendServer and the new UI. Games
 * are put in the LitePal library with addToLibrary or as raw SpeedGameListBean rows, some
 * installed at a given version. The screen is opened with home(), which waits until its speedGames
 * list is filled. Outcomes are read from each row's downloadUrlState, the download manager's
 * tasks, the views and the store's speed reports. The states used are 0, 1 while downloading, 3
 * after a finished download, and 6 for an installed game that needs an update.
 */
package com.kf.ttjsq;

import static com.kf.ttjsq.GameLibrarySupport.addToLibrary;
import static com.kf.ttjsq.GameLibrarySupport.install;
import static com.kf.ttjsq.GameLibrarySupport.row;
import static com.kf.ttjsq.GameLibrarySupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.lzy.okhttpserver.download.DownloadInfo;
import com.lzy.okhttpserver.download.DownloadService;

import java.io.File;

/** The library carousel of the home screen (NewMainActivity): download, update and delete a game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NewMainDownloadTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        GameLibrarySupport.newUi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private NewMainActivity home() throws InterruptedException {
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class, new Intent()).setup().get();
        waitFor(() -> a.speedGames.size() > 0);
        return a;
    }

    /**
     * Matches the type followed by a comma so one number is not found inside a longer one; for
     * example, type 3 does not match a report of type 30.
     */
    private boolean reported(int type) {
        return server.store().speedReports.toString().contains("\"type\":" + type + ",");
    }

    @Test
    public void aLibraryGameThatIsNotInstalledIsDownloaded() throws Exception {
        // Game 161 is in the library but not installed, so opening the screen downloads it; the
        // wait ends at state 3.
        addToLibrary("161");
        NewMainActivity a = home();
        waitFor(() -> row("161").getDownloadUrlState() == 3);

        assertEquals(3, row("161").getDownloadUrlState());
        // Only the task whose URL ends in /161.apk is checked, and its file must not be empty.
        for (DownloadInfo task : DownloadService.getDownloadManager().getAllTask()) {
            if (task.getUrl().endsWith("/161.apk")) {
                assertTrue(new File(task.getTargetPath()).length() > 0);
            }
        }
        assertTrue(reported(3));
        assertEquals("原神", ((android.widget.TextView) a.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.state_img).getVisibility());
    }

    @Test
    public void anOutdatedInstalledGameOffersTheUpdateAndDownloadsIt() throws Exception {
        // With version 3.0.0 installed, game 152's row becomes state 6 and the update badge shows;
        // tapping the icon downloads the update, reported as type 4, and ends at state 3.
        install("com.tencent.tmgp.sgame", "3.0.0");
        addToLibrary("152");
        NewMainActivity a = home();

        assertEquals(6, row("152").getDownloadUrlState());
        assertEquals(View.VISIBLE, a.findViewById(R.id.update_view).getVisibility());

        a.findViewById(R.id.iv_adapter_item_game_icon).performClick();
        waitFor(() -> reported(4) && row("152").getDownloadUrlState() == 3);
        assertTrue(reported(4));
        assertEquals(3, row("152").getDownloadUrlState());
    }

    @Test
    public void longPressAndConfirmRemovesTheGameFromTheLibrary() throws Exception {
        install("com.tencent.tmgp.sgame", "3.81.1");
        addToLibrary("152");
        NewMainActivity a = home();

        assertTrue("the long press is not also a tap", a.findViewById(R.id.iv_adapter_item_game_icon).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the row; with the library empty, the go_lin prompt shows
        // and the picker is hidden.
        dialog.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> a.findViewById(R.id.go_lin).getVisibility() == View.VISIBLE);

        assertEquals(0, LitePal.findAll(SpeedGameListBean.class).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.go_lin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.item_picker).getVisibility());
    }

    @Test
    public void noMoreThanThreeGamesDownloadAtOnce() throws Exception {
        for (String id : new String[]{"201", "205", "208"}) { // downloading, from the overseas list
            SpeedGameListBean row = new SpeedGameListBean();
            row.setGameId(id);
            row.setDownloadUrlState(1);
            row.save();
        }
        // With three rows already downloading, 161 must stay at state 0, and no download task may
        // point at this server.
        addToLibrary("161");
        home();
        // Runs pending main-looper work so any download the screen would start is queued before
        // the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(0, row("161").getDownloadUrlState());
        for (DownloadInfo task : DownloadService.getDownloadManager().getAllTask()) {
            assertFalse(task.getUrl().startsWith(server.url()));
        }
    }
}
