/*
 * Tests the compose screen, in both a new feedback (type 0) and a reply in a thread (type 1 with
 * "fid"), against a per-test backend with the seed user signed in. Pictures come through a popup
 * picker that starts either the camera or the gallery for a result. Each picture is uploaded as
 * soon as it is chosen, and deleting it removes the upload again. The tests check the counter and
 * length cap, when sending is allowed, which uploads a sent feedback refers to, and that a refused
 * send keeps no stale picture.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kf.ttjsq.R;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: a new feedback with screenshots (uploaded, one deleted again), and a reply in a thread. */
@RunWith(RobolectricTestRunner.class)
public class CommitFeedBackActivityTest {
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

    /** Taps the slot, then the picker's entry; returns the intent the app started for a result. */
    private static Intent pick(Activity activity, int slot, int entry) {
        FeedbackSession.click(activity.findViewById(slot));
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView button = popup.getContentView().findViewById(entry);
        assertTrue(button.getText().length() > 0);
        FeedbackSession.click(button);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The first slot's picture, taken with the camera and uploaded. */
    private static void takePicture(Activity activity) throws Exception {
        // Prepares the camera file before the picker is used. The picture itself is written only
        // after the camera intent has been checked.
        java.io.File photo = FeedbackSession.cameraFile();
        Intent camera = pick(activity, R.id.add_picture, R.id.btn_camera_pop_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        FeedbackSession.writePicture(activity, photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The visible delete button of the first slot marks the end of the upload, which runs off
        // the main thread.
        FeedbackSession.waitFor(() -> activity.findViewById(R.id.delete_one).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newFeedbackWithPicturesReachesTheServer() throws Exception {
        Intent start = new Intent();
        // Type 0 is a new feedback, which shows the contact field and needs it filled in.
        start.putExtra("type", 0);
        CommitFeedBackActivity activity = FeedbackSession.start(CommitFeedBackActivity.class, start);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_rel).getVisibility());
        ((EditText) activity.findViewById(R.id.ask_reason)).setText("加速后还是卡");
        // The counter shows the characters typed against the cap of 200; the text here has 6
        // characters.
        assertEquals("6/200", ((TextView) activity.findViewById(R.id.question_number)).getText().toString());
        // Content alone leaves sending disabled for a new feedback; the contact enables it.
        assertFalse(activity.findViewById(R.id.commit_button).isEnabled());
        ((EditText) activity.findViewById(R.id.contact)).setText("13800000001");
        assertTrue(activity.findViewById(R.id.commit_button).isEnabled());

        takePicture(activity);
        // The second slot appears only once the first holds a picture.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_picture_two).getVisibility());

        Intent gallery = pick(activity, R.id.add_picture_two, R.id.btn_camera_pop_album);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        java.io.File picked = new java.io.File(activity.getCacheDir(), "picked.jpg");
        FeedbackSession.writePicture(activity, picked);
        // Unlike the camera, a gallery result carries the picture as a file Uri in its data.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        FeedbackSession.waitFor(() -> activity.findViewById(R.id.delete_two).getVisibility() == View.VISIBLE);
        // One upload for each picture; both are on the server before either is deleted.
        assertEquals(2, server.store().uploads.size());

        FeedbackSession.click(activity.findViewById(R.id.delete_one));
        // After deleting the first picture, the second slot's delete button goes away, and only
        // one upload stays on the server. The surviving key is the picture that must be sent.
        FeedbackSession.waitFor(() -> activity.findViewById(R.id.delete_two).getVisibility() == View.GONE);
        assertEquals(1, server.store().uploads.size());
        String kept = server.store().uploads.keySet().iterator().next();

        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        Store.Feedback sent = server.store().feedbacks.get(0);
        assertEquals("13800000001", sent.contact);
        assertEquals("加速后还是卡", sent.entries.get(0).content);
        // The message shows the actual image field if the ends-with check fails.
        assertTrue(sent.entries.get(0).img, sent.entries.get(0).img.endsWith("/userUpload/" + kept));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFirstPictureFromTheGalleryIsUploadedToo() throws Exception {
        Intent start = new Intent();
        start.putExtra("type", 0);
        CommitFeedBackActivity activity = FeedbackSession.start(CommitFeedBackActivity.class, start);
        // The first slot filled from the gallery instead of the camera must be uploaded the same
        // way.
        Intent gallery = pick(activity, R.id.add_picture, R.id.btn_camera_pop_album);
        java.io.File picked = new java.io.File(activity.getCacheDir(), "picked.jpg");
        FeedbackSession.writePicture(activity, picked);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        FeedbackSession.waitFor(() -> activity.findViewById(R.id.delete_one).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store().uploads.size());
    }

    @Test
    public void contentStopsAt200CharactersAndAReplyNeedsNoContact() {
        Intent start = new Intent();
        // Type 1 with an "fid" is a reply; this test sends nothing, so the thread id only needs to
        // be present.
        start.putExtra("type", 1);
        start.putExtra("fid", 1);
        CommitFeedBackActivity activity = FeedbackSession.start(CommitFeedBackActivity.class, start);
        EditText content = activity.findViewById(R.id.ask_reason);
        // Replacing the NUL characters of a fresh char[200] gives 200 'a' characters.
        content.setText(new String(new char[200]).replace('\0', 'a'));
        content.setSelection(200);
        // One more character at the end is refused, so the text stays at 200 and the counter reads
        // 200/200.
        content.getText().append("b");
        assertEquals(200, content.getText().length());
        assertEquals("200/200", ((TextView) activity.findViewById(R.id.question_number)).getText().toString());
        // A reply needs only content; clearing the content disables sending again.
        assertTrue(activity.findViewById(R.id.commit_button).isEnabled());
        content.setText("");
        assertFalse(activity.findViewById(R.id.commit_button).isEnabled());
    }

    @Test
    public void aPictureDeletedAfterARefusedSendIsNotSentAgain() throws Exception {
        Intent start = new Intent();
        start.putExtra("type", 0);
        CommitFeedBackActivity activity = FeedbackSession.start(CommitFeedBackActivity.class, start);
        ((EditText) activity.findViewById(R.id.ask_reason)).setText("加速后还是卡");
        ((EditText) activity.findViewById(R.id.contact)).setText("13800000001");
        takePicture(activity);
        // The session expires after the upload, so only the send is refused. The toast appears and
        // the store holds no feedback.
        server.store().expireSession(FeedbackSession.UID);
        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().feedbacks.isEmpty());

        // After signing in again and deleting the picture, the resent feedback must carry an empty
        // image field, not the URL kept from the refused attempt.
        FeedbackSession.signIn(server);
        FeedbackSession.click(activity.findViewById(R.id.delete_one));
        FeedbackSession.waitFor(() -> activity.findViewById(R.id.delete_one).getVisibility() == View.GONE);
        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        assertEquals("", server.store().feedbacks.get(0).entries.get(0).img);
    }

    @Test
    public void replyGoesIntoTheThread() {
        Store store = server.store();
        // A thread of the seed user with one entry and one reply, so the new reply becomes its
        // third entry.
        Store.Feedback thread = store.newFeedback(store.users.get(FeedbackSession.UID));
        store.addFeedbackEntry(thread, 1, "无法登录", "");
        store.replyFeedback(thread.id, "请重新安装");
        Intent start = new Intent();
        start.putExtra("type", 1);
        start.putExtra("fid", thread.id);
        CommitFeedBackActivity activity = FeedbackSession.start(CommitFeedBackActivity.class, start);
        // A reply hides the contact field.
        assertEquals(View.GONE, activity.findViewById(R.id.contact_rel).getVisibility());

        ((EditText) activity.findViewById(R.id.ask_reason)).setText("还是不行");
        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        assertEquals(3, thread.entries.size());
        assertEquals("还是不行", thread.entries.get(2).content);
        // Replying sets the thread to state 2 and closes the screen.
        assertEquals(2, thread.state);
        assertTrue(activity.isFinishing());
    }
}
