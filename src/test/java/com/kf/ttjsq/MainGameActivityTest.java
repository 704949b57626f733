/*
 * Drives MainGameActivity under Robolectric against a local BackendServer that each test starts
 * fresh, switches to the new UI, and stops afterwards. Tests open the screen through start(),
 * which waits until the domestic list has rendered. They then read the visible game names with
 * names(), or find one grid cell with cell(), and click, type or touch views. Results are checked
 * in three places: the views and toasts, the LitePal SpeedGameListBean table with its per-game
 * prefs flag, and what the server's store recorded. Background work is awaited with waitFor before
 * the checks that depend on it.
 */
package com.kf.ttjsq;

import static com.kf.ttjsq.GameLibrarySupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.fragement.AbroadFragement;
import com.kf.ttjsq.fragement.HomeFragment;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game screen of the new UI (downfalse "1"): catalogue tabs, search, request a game, the game library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainGameActivityTest {
    /**
     * Replaced in each test by startServer; its store is read to get the expected banner URLs and
     * to see reported clicks and game requests.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server = BackendServer.start();
        GameLibrarySupport.newUi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game names shown under root, in screen order. */
    static List<String> names(View root) {
        // Returns a new list on each call, so callers can compare it directly with an expected
        // list.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Depth-first walk that checks a view before its children, so names come out in layout order;
     * isShown leaves out a name hidden by itself or by any ancestor.
     */
    private static void collect(View v, List<String> out) {
        if (v.getId() == R.id.game_name && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The grid cell of the game named name in the fragment's list. */
    private static View cell(View root, String name) {
        // Only direct children of the grid are scanned, and a game with no bound child there gives
        // null, so callers must wait until the list has been laid out.
        ViewGroup grid = root.findViewById(R.id.lrv_game_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.game_name);
            if (t != null && name.contentEquals(t.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private MainGameActivity start() throws InterruptedException {
        MainGameActivity a = Robolectric.buildActivity(MainGameActivity.class, new Intent()).setup().get();
        // setup() runs the activity up to resume, but the list fills from the server in the
        // background, so the wait ends once the domestic fragment shows at least one game name.
        waitFor(() -> names(HomeFragment.instance.getView()).size() > 0);
        return a;
    }

    @Test
    public void catalogueShowsDomesticAndOverseasTabs() throws Exception {
        MainGameActivity a = start();
        // Index 1 of the fragment manager is taken as the overseas page; its list loads
        // separately, so it is awaited too.
        AbroadFragement abroad = (AbroadFragement) a.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> names(abroad.getView()).size() > 0);

        assertEquals(Arrays.asList("王者荣耀", "和平精英", "原神", "英雄联盟手游", "我的世界"), names(HomeFragment.instance.getView()));
        assertEquals(Arrays.asList("PUBG MOBILE", "Clash of Clans", "Free Fire"), names(abroad.getView()));
        View tabs = a.findViewById(R.id.segment_button);
        // A touch at three quarters of the control's width and 10 px down lands in its right half,
        // the second tab; it is sent as a down and up pair, as a real tap would be.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, tabs.getWidth() * 0.75f, 10, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tabs.getWidth() * 0.75f, 10, 0));
        assertEquals("the second tab shows the overseas games", 1, ((ViewPager) a.findViewById(R.id.game_viewpager)).getCurrentItem());

        HomeFragment.instance.getView().findViewById(R.id.chang_img).performClick(); // the first banner
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(com.kf.ttjsq.activity.H5Webview.class.getName(), page.getComponent().getClassName());
        // The H5 page receives the first banner's dynamicurl from the store as its h5_url extra.
        assertEquals(server.store().list("banners").get(0).getAsJsonObject().get("dynamicurl").getAsString(),
                page.getStringExtra("h5_url"));
        // The click report reaches the server in the background, so the type 62 entry is awaited
        // before the assertion.
        waitFor(() -> server.store().clickReports.toString().contains("\"type\":\"62\""));
        assertTrue(server.store().clickReports.toString().contains("\"type\":\"62\""));
    }

    @Test
    public void aSingleBannerIsShownAndOpensItsPage() throws Exception {
        // Leaves only one banner in the store before the screen loads, so the banner is built from
        // a one-item list.
        server.store().list("banners").remove(1);
        start();

        HomeFragment.instance.getView().findViewById(R.id.chang_img).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(server.store().list("banners").get(0).getAsJsonObject().get("dynamicurl").getAsString(),
                page.getStringExtra("h5_url"));
    }

    @Test
    public void searchShowsMatchingDomesticGamesOrNotFound() throws Exception {
        MainGameActivity a = start();
        EditText search = a.findViewById(R.id.search_game);
        View results = a.findViewById(R.id.recycleRel);

        // 王者 matches only 王者荣耀 in the domestic list, and the catalogue pager is hidden while
        // results show.
        search.setText("王者");
        waitFor(() -> names(results).size() > 0);
        assertEquals(Arrays.asList("王者荣耀"), names(results));
        assertEquals(View.GONE, a.findViewById(R.id.game_viewpager).getVisibility());

        // PUBG exists only in the overseas list, so the search finds nothing and the not-found
        // block search_lin appears.
        search.setText("PUBG");
        waitFor(() -> a.findViewById(R.id.search_lin).isShown());
        assertTrue(a.findViewById(R.id.search_lin).isShown());

        // Clearing the text is checked with no wait: the pager must be back and the not-found
        // block gone at once.
        search.setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.game_viewpager).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.search_lin).getVisibility());
    }

    @Test
    public void requestAGameIsSentToTheServer() throws Exception {
        MainGameActivity a = start();
        // tell_text opens the request dialog; the name typed there is what the server stores as
        // gameName.
        a.findViewById(R.id.tell_text).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("星露谷物语");
        dialog.findViewById(R.id.sure).performClick();
        // Waits until the server has stored the request and some toast is shown, so the toast text
        // can be checked next.
        waitFor(() -> !server.store().gameRequests.isEmpty() && ShadowToast.getLatestToast() != null);

        assertEquals("星露谷物语", server.store().gameRequests.get(0).get("gameName").getAsString());
        assertEquals("提交成功，我们会尽快支持该游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().clickReports.toString().contains("\"type\":\"63\""));
    }

    @Test
    public void tappingAGameAddsItToTheLibraryAndTappingAgainRemovesIt() throws Exception {
        MainGameActivity a = start();
        // 原神 has game id 161; the same cell view is kept and re-read across all three taps.
        View cell = cell(HomeFragment.instance.getView(), "原神");
        cell.findViewById(R.id.game_icon).performClick();

        // Adding writes one LitePal row, sets the prefs flag stored under the game id to "1", and
        // shows the check mark and a toast.
        assertEquals(1, LitePal.where("gameId=?", "161").find(SpeedGameListBean.class).size());
        assertEquals("1", PrefsUtils.getString2(app, "161", ""));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.check_icon).getVisibility());
        assertEquals("已经为您加入游戏库，请前去查看", ShadowToast.getTextOfLatestToast());

        // A second tap on the same icon removes the row, sets the flag to "2" and hides the check
        // mark.
        cell.findViewById(R.id.game_icon).performClick();
        assertEquals(0, LitePal.where("gameId=?", "161").find(SpeedGameListBean.class).size());
        assertEquals("2", PrefsUtils.getString2(app, "161", ""));
        assertEquals(View.GONE, cell.findViewById(R.id.check_icon).getVisibility());

        cell.findViewById(R.id.game_icon).performClick(); // in again, then "+" opens the library
        a.findViewById(R.id.addgame_img).performClick();
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After the third tap and the library button, the row exists again while the flag still
        // reads "2"; the "+" button also sends a type 38 click report.
        assertEquals("2", PrefsUtils.getString2(app, "161", ""));
        assertEquals(1, LitePal.where("gameId=?", "161").find(SpeedGameListBean.class).size());
        waitFor(() -> server.store().clickReports.toString().contains("\"type\":\"38\""));
        assertTrue(server.store().clickReports.toString().contains("\"type\":\"38\""));
    }

    @Test
    public void libraryRefusesAFourthDownloadAndAnEleventhGame() throws Exception {
        // Three rows in download state 1 are saved before the screen loads, filling the limit of
        // three simultaneous downloads.
        for (String id : new String[]{"201", "205", "208"}) {
            SpeedGameListBean row = new SpeedGameListBean();
            row.setGameId(id);
            row.setDownloadUrlState(1);
            row.save();
        }
        MainGameActivity a = start();
        // A fourth download is refused, so the tap only shows the limit toast and writes no row
        // for 161.
        cell(HomeFragment.instance.getView(), "原神").findViewById(R.id.game_icon).performClick();
        assertEquals("只能同时下载三个游戏哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.where("gameId=?", "161").find(SpeedGameListBean.class).size());

        // Clears the table, then saves ten rows in state 4, so the download limit no longer
        // applies and the tap meets the ten-game limit instead.
        LitePal.deleteAll(SpeedGameListBean.class);
        for (int i = 0; i < 10; i++) {
            SpeedGameListBean row = new SpeedGameListBean();
            row.setGameId(String.valueOf(900 + i));
            row.setDownloadUrlState(4);
            row.save();
        }
        cell(HomeFragment.instance.getView(), "原神").findViewById(R.id.game_icon).performClick();
        // Runs the work the tap posted to the main looper so toast_lin is shown when checked; the
        // count staying at ten shows that nothing was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.toast_lin).isShown());
        assertEquals(10, LitePal.findAll(SpeedGameListBean.class).size());
    }
}
