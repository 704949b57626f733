package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kf.ttjsq.base.UserInfoPrefs;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game screen of the new UI (downfalse "1"): catalogue tabs, search, request a game, the game library. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MainGameActivityTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server = BackendServer.start();
        StartChain.grantStartPermissions();
        UserInfoPrefs.setDownFalse(app, "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done() holds (replies arrive from worker threads), at most 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The game names shown under root, in screen order. */
    static List<String> names(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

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

    private static View cell(View root, String name) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                TextView t = c.findViewById(R.id.game_name);
                if (t != null && c.getId() != R.id.lrv_game_list && name.contentEquals(t.getText()) && c.findViewById(R.id.game_icon) != null
                        && !(c instanceof androidx.recyclerview.widget.RecyclerView)) {
                    View deeper = cell(c, name);
                    return deeper != null ? deeper : c;
                }
            }
        }
        return null;
    }

    private MainGameActivity start() throws InterruptedException {
        MainGameActivity a = Robolectric.buildActivity(MainGameActivity.class, new Intent()).setup().get();
        waitFor(() -> names(HomeFragment.instance.getView()).size() > 0);
        return a;
    }

    @Test
    public void catalogueShowsDomesticAndOverseasTabs() throws Exception {
        MainGameActivity a = start();
        AbroadFragement abroad = (AbroadFragement) a.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> names(abroad.getView()).size() > 0);

        assertEquals(Arrays.asList("王者荣耀", "和平精英", "原神", "英雄联盟手游", "我的世界"), names(HomeFragment.instance.getView()));
        assertEquals(Arrays.asList("PUBG MOBILE", "Clash of Clans", "Free Fire"), names(abroad.getView()));
    }
}
