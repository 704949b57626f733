package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.kf.ttjsq.AccountTesting;
import com.kf.ttjsq.StartChain;
import com.kf.ttjsq.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the feedback, help and message tests: a signed-in seed user, and screens started by intent. */
public final class FeedbackSession {
    static final String UID = "10001";

    private FeedbackSession() {
    }

    /** Signs the seed user in as the app keeps a session: saved user, token, login flag. */
    static void signIn(BackendServer server) {
        StartChain.grantStartPermissions();
        AccountTesting.signIn(server, UID);
    }

    /** Starts the activity the intent names, as the system does, and runs what is due. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StartChain.idle();
        return activity;
    }

    /** Lets worker threads answer, then runs their replies on the main thread. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            StartChain.idle();
        }
    }

    /** Taps the view, then runs what is due (ButterKnife's listeners take the next tap only after that). */
    static void click(View view) {
        view.performClick();
        StartChain.idle();
    }

    /** The views with this id and visibility under root. */
    static List<View> find(View root, int id, int visibility) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.getVisibility() == visibility) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), id, visibility));
            }
        }
        return found;
    }

    /** Runs the main looper until done holds (replies of worker threads), for at most 10 s. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            StartChain.idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not reached in time");
        }
    }

    /** Where the camera app writes the photo the feedback screens ask for. */
    static java.io.File cameraFile() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        return new java.io.File(dir, "temp_photo.jpg");
    }

    /** Writes a small JPEG to file, as a camera or gallery would hold it. */
    static void writePicture(android.content.Context context, java.io.File file) throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The shown TextView under root with this text. */
    static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity started by the app, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
