/*
 * Exercises the profile screen for signed-in user 10001 against a local backend, checking the
 * screen's text and the store's user record and uploads. The nickname test edits on the nickname
 * screen and then reruns the profile's lifecycle to see the new name. The avatar tests go through
 * the photo popup: the camera route needs a file at the path the app asks the camera to write,
 * while the gallery route returns a file Uri. Uploads finish on their own, so results are awaited
 * by polling.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.ttjsq.AccountTesting;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Profile: phone, nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    private BackendServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        AccountTesting.signIn(server, "10001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the controller rather than the activity, so a test can rerun the lifecycle and see
     * data reloaded.
     */
    private ActivityController<MyInfoActivity> open() {
        return Robolectric.buildActivity(MyInfoActivity.class, new Intent(app, MyInfoActivity.class)).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameEditedOnItsScreenShowsOnTheProfile() throws Exception {
        ActivityController<MyInfoActivity> info = open();
        // The phone number is shown masked, keeping three leading and four trailing digits.
        assertEquals("138****0001", text(info.get(), R.id.phone_text));
        assertEquals("加速达人", text(info.get(), R.id.nick_text));

        info.get().findViewById(R.id.nick_lin).performClick();
        Intent intent = AccountTesting.nextStarted(info.get());
        assertEquals(NickNameActivity.class.getName(), intent.getComponent().getClassName());
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
        // The nickname screen is reached by position, not id: child 2 of its root layout is the
        // edit field and child 3 the button that saves; reordering that layout breaks this test.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) nick.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(2)).setText("新昵称");
        root.getChildAt(3).performClick();

        // Saving sends the name to the server and closes the screen; the profile only shows it
        // after its lifecycle reruns.
        assertTrue(nick.isFinishing());
        assertEquals("新昵称", server.store().users.get("10001").name);
        info.pause().stop().restart().start().resume();
        assertEquals("新昵称", text(info.get(), R.id.nick_text));
    }

    @Test
    public void avatarTakenWithTheCameraIsUploaded() throws Exception {
        // The camera option is used with external storage mounted, which is where the photo file
        // is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        MyInfoActivity info = open().get();
        info.findViewById(R.id.photo_lin).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_pop_camera).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // the camera writes the photo where the app asked
        writeCameraPhoto();
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);

        Store.User user = server.store().users.get("10001");
        // Upload finishes on its own; the avatar URL gains the /userUpload/ path once the server
        // has stored the file.
        assertTrue(AccountTesting.await(() -> user.headImgUrl.contains("/userUpload/")));
    }

    @Test
    public void cancelledCameraUploadsNoAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // an earlier photo is still where the camera writes
        writeCameraPhoto();
        MyInfoActivity info = open().get();
        info.findViewById(R.id.photo_lin).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_pop_camera).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;

        shadowOf(info).receiveResult(capture, Activity.RESULT_CANCELED, null);

        // await returning false means the wait ran out with the uploads list still empty.
        assertFalse(AccountTesting.await(() -> !server.store().uploads.isEmpty()));
    }

    /** Puts a photo where the app asks the camera to write it. */
    private static void writeCameraPhoto() throws Exception {
        // This path under external storage must match the one the app passes to the camera.
        File photo = new File(Environment.getExternalStorageDirectory(), "Download/user_photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 32×32 JPEG is enough for the app to read and upload.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSet() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyInfoActivity info = open().get();
        info.findViewById(R.id.photo_lin).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_pop_album).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery result hands back the picked file as the intent's data Uri.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Store.User user = server.store().users.get("10001");
        assertTrue(AccountTesting.await(() -> user.headImgUrl.contains("/userUpload/")));
        // Exactly one upload: the pick must not send the file twice.
        assertEquals(1, server.store().uploads.size());
        // The saved head-image URL on the device must catch up with the server's new value.
        assertTrue(AccountTesting.await(() -> user.headImgUrl.equals(UserInfoPrefs.getHeadImgUrl(app))));
    }
}
