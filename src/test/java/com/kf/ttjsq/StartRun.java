package com.kf.ttjsq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.kf.ttjsq.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (README): runs the launcher activity under Robolectric with the backend stand-in running,
 * follows the start chain to the home screen, prints each activity shown and writes a PNG of each
 * under target/start/. Not a test: its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.out.println("backend stand-in: " + server.url());
        File dir = new File("target/start");
        dir.mkdirs();
        int[] count = {0};
        StartChain.grantStartPermissions();
        try {
            StartChain.run(60, activity -> {
                File png = new File(dir, String.format("%02d-%s.png", ++count[0], activity.getClass().getSimpleName()));
                save(activity, png);
                System.out.println("shown: " + activity.getClass().getName() + " -> " + png);
            });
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
