package com.kf.ttjsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;

import com.kf.ttjsq.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start (README): starts the backend stand-in, then the application (created lazily, so it starts
 * with its server up, as on a phone), runs the launcher activity under Robolectric, follows the start
 * chain to the home screen, then signs in as a new user does: the home screen's centre button opens the
 * sign-in screen, whose one-click sign-in signs in with the SIM's number and opens the personal centre.
 * Prints each activity shown and writes a PNG of each under target/start/. Not a test: its name keeps it
 * out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class StartRun {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("backend stand-in: " + server.url());
        File dir = new File("target/start");
        dir.mkdirs();
        int[] count = {0};
        StartChain.OnShown onShown = activity -> {
            File png = new File(dir, String.format("%02d-%s.png", ++count[0], activity.getClass().getSimpleName()));
            save(activity, png);
            System.out.println("shown: " + activity.getClass().getName() + " -> " + png);
        };
        StartChain.grantStartPermissions();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613700000007");
        try {
            List<Activity> shown = StartChain.run(60, onShown);
            Activity home = shown.get(shown.size() - 1);
            while (shadowOf(home).getNextStartedActivity() != null) {
                // what the home screen opened by itself
            }
            home.findViewById(R.id.center_img).performClick();
            Activity login = StartChain.show(AccountTesting.nextStarted(home), onShown);
            Intent signedIn = AccountTesting.nextStarted(login);
            if (signedIn == null || !MineActivity.class.getName().equals(signedIn.getComponent().getClassName())) {
                throw new IllegalStateException("the one-click sign-in did not sign in");
            }
            StartChain.show(signedIn, onShown);
        } finally {
            server.stop();
        }
    }

    private static void save(Activity activity, File png) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
