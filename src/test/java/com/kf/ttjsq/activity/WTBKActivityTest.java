/*
 * Walks the help encyclopedia against a local server with the seed user signed in. WTBKActivity
 * shows two categories; tapping one starts HelpActvivty with a "position" extra and posts a click
 * report to the server. HelpActvivty hosts two framework fragments, tagged by their class names,
 * whose lists load article titles from the server; tapping an article starts H5Webview with the
 * article's URL. Screens are started and tapped through FeedbackSession, which idles the main
 * looper after each step so worker-thread replies are applied.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.kf.ttjsq.R;
import com.kf.ttjsq.fragement.CjwtFragement;
import com.kf.ttjsq.fragement.TtbkFragement;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J6: the help encyclopedia: its two categories, their article lists, an article opened. */
@RunWith(RobolectricTestRunner.class)
public class WTBKActivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        FeedbackSession.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The view of the help screen's page of this class (framework fragments, tagged by class name). */
    @SuppressWarnings("deprecation")
    private static View page(HelpActvivty activity, Class<?> type) {
        // Each page is looked up by the tag its fragment class name gives it, then its view is
        // returned.
        return activity.getFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /**
     * Collects the visible title texts in tree order; the list is measured and laid out first, at
     * 480×1600, because a RecyclerView adds its row views only during layout and find would
     * otherwise see none.
     */
    private static List<String> titles(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> titles = new ArrayList<>();
        for (View row : FeedbackSession.find(list, R.id.title, View.VISIBLE)) {
            titles.add(((TextView) row).getText().toString());
        }
        return titles;
    }

    @Test
    public void categoriesLeadToArticleListsAndArticles() throws Exception {
        WTBKActivity wtbk = FeedbackSession.start(WTBKActivity.class, new Intent());
        assertEquals("加速百科", ((TextView) wtbk.findViewById(R.id.name_ttbk)).getText().toString());
        assertEquals("常见问题", ((TextView) wtbk.findViewById(R.id.name_cjwt)).getText().toString());

        FeedbackSession.click(wtbk.findViewById(R.id.img_ttbk));
        Intent help = FeedbackSession.next();
        // The first category starts the help screen with position "0".
        assertEquals("0", help.getStringExtra("position"));
        // The click report is posted from a worker thread, so the test waits until the store holds
        // one; the first report's type is "21".
        FeedbackSession.waitFor(() -> !server.store().clickReports.isEmpty());
        assertEquals("21", server.store().clickReports.get(0).get("type").getAsString());

        HelpActvivty activity = FeedbackSession.start(HelpActvivty.class, help);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ttbkline).getVisibility());
        View ttbk = page(activity, TtbkFragement.class);
        List<String> ttbkTitles = titles(ttbk);
        assertEquals(List.of("游戏加速的原理", "如何降低游戏延迟"), ttbkTitles);
        // Taps the first visible article row, whose article has id 1, so the started web view's
        // URL ends with "/news.html?id=1".
        FeedbackSession.click((View) FeedbackSession.find(ttbk, R.id.news, View.VISIBLE).get(0));
        Intent article = FeedbackSession.next();
        assertEquals(H5Webview.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("h5_url").endsWith("/news.html?id=1"));

        // Tapping the second tab shows its underline and its page's list.
        FeedbackSession.click(activity.findViewById(R.id.cjwt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cjwtline).getVisibility());
        View cjwt = page(activity, CjwtFragement.class);
        assertEquals(List.of("加速后游戏仍然卡顿怎么办", "会员到期后还能加速吗"), titles(cjwt));
    }

    @Test
    public void aFailedArticleListCanBeRefreshedAgain() {
        // The server is down while the help screen first loads, so its first article list request
        // fails.
        server.stop();
        HelpActvivty activity = FeedbackSession.start(HelpActvivty.class, new Intent().putExtra("position", "1"));
        // A new server is started and kept in the field, so stopServer stops this one rather than
        // the stopped one.
        server = BackendServer.start();
        View cjwt = page(activity, CjwtFragement.class);
        ((LRecyclerView) cjwt.findViewById(R.id.cjwt)).refresh();
        assertEquals(List.of("加速后游戏仍然卡顿怎么办", "会员到期后还能加速吗"), titles(cjwt));
    }

    @Test
    public void searchWithoutAKeywordAsksForOne() {
        WTBKActivity wtbk = FeedbackSession.start(WTBKActivity.class, new Intent());
        ((EditText) wtbk.findViewById(R.id.getnews)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }
}
