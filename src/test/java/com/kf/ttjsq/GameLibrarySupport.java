package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.aliyun.security.yunceng.android.sdk.vpn.YCFlowService;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.SpeedGameListBean;
import com.kf.ttjsq.net.utils.ApiPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared setup of the game-library and speed-up tests: the new UI, a clean library, installed games, a signed-in user. */
final class GameLibrarySupport {
    private GameLibrarySupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The new UI (the server's downfalse "1") with an empty game library. */
    static void newUi() {
        StartChain.grantStartPermissions();
        UserInfoPrefs.setDownFalse(app(), "1");
        LitePal.deleteAll(SpeedGameListBean.class); // the LitePal stand-in keeps its database across tests of a class
        AppConstants.speedGameId = "-1";
    }

    /** Runs the main looper until done() holds (replies arrive from worker threads), at most 5 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The flow service the app started, run as the system runs it. */
    static YCFlowService startedFlowService() throws InterruptedException {
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(YCFlowService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(YCFlowService.class, intent).create().startCommand(0, 1).get();
    }

    static void addToLibrary(String... gameIds) {
        for (String id : gameIds) {
            SpeedGameListBean row = new SpeedGameListBean();
            row.setGameId(id);
            row.save();
        }
    }

    static SpeedGameListBean row(String gameId) {
        return LitePal.where("gameId = ?", gameId).find(SpeedGameListBean.class).get(0);
    }

    /** Installs a game package with a launcher activity. */
    static void install(String pkg, String version) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = version;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(pi);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = pi.applicationInfo;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, ri);
    }

    /** Signs the seeded member in as the sign-in screen leaves it: session token, user id, then the user info. */
    static void signInMember(BackendServer server) {
        ApiPrefs.setToken(server.signIn("10001"));
        ApiPrefs.saveUserInfo("10001", "", "", "", "", "", "", false);
        UserInfoPrefs.setIslogin(app(), "1");
        AppHelper.requestUserInfo(app());
    }
}
