/*
 * Drives the customer-service centre screen in Robolectric against a backend that each test starts
 * fresh and stops afterwards. The first test sends a quick feedback with a category and a camera
 * picture, then checks what reached the store. The second opens the help tab and checks that its
 * questions expand and collapse. The third recreates the screen and checks the fragment count and
 * the chosen tab. Assertions read the server's store directly, so they check what the request
 * carried and not only what the screen shows.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J4 and J5: the customer-service centre's quick feedback form and its help (FAQ) tab. */
@RunWith(RobolectricTestRunner.class)
public class CallCenterActivityTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // The server must exist before sign-in, because FeedbackSession.signIn signs the seed user
        // in against it.
        server = BackendServer.start();
        FeedbackSession.signIn(server);
    }

    @After
    public void stopServer() {
        // Stopping in @After frees the server even when an assertion has failed.
        server.stop();
    }

    /** As MineActivity's customer-service icon starts it. */
    private CallCenterActivity open() {
        // FeedbackSession.start runs the whole setup lifecycle and then one idle pass, so anything
        // the screen posts on creation has already run.
        return FeedbackSession.start(CallCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallCenterActivity.class));
    }

    @Test
    public void quickFeedbackWithCategoryAndPictureIsSent() throws Exception {
        CallCenterActivity activity = open();
        ((EditText) activity.findViewById(R.id.ask_reason)).setText("游戏掉线");
        // Text alone leaves the button disabled; it is enabled only once a category is chosen, so
        // this form needs both.
        assertFalse(activity.findViewById(R.id.commit_button).isEnabled());
        FeedbackSession.click(activity.findViewById(R.id.experienced_button));
        assertTrue(activity.findViewById(R.id.commit_button).isEnabled());

        // Marks external storage as mounted and creates the Download folder before the camera is
        // asked for. The returned file is where the photo is written for the app to read back.
        java.io.File photo = FeedbackSession.cameraFile();
        FeedbackSession.click(activity.findViewById(R.id.add_picture));
        // The picker opens as a popup window, so its entries are looked up in the popup's content
        // view, not in the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        FeedbackSession.click(popup.getContentView().findViewById(R.id.btn_camera_pop_camera));
        // Taking the next started-for-result intent also removes it, so a later call would not see
        // it again.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes an 8x8 JPEG to the camera file before the result arrives. The camera result
        // carries null data, so the app can find the picture only through this file.
        FeedbackSession.writePicture(activity, photo);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload runs off the main thread. waitFor polls up to 500 times at 20 ms, and the
        // delete button of the first slot appearing marks the upload as finished.
        FeedbackSession.waitFor(() -> activity.findViewById(R.id.delete_one).getVisibility() == View.VISIBLE);
        // Exactly one picture has been uploaded, so the first key of the store's uploads is its
        // name.
        String upload = server.store().uploads.keySet().iterator().next();
        ((EditText) activity.findViewById(R.id.contact)).setText("13800000001");

        // The store's first feedback is read right after the tap, so the send's reply must be
        // handled within the idle pass that click runs.
        FeedbackSession.click(activity.findViewById(R.id.commit_button));
        Store.Feedback sent = server.store().feedbacks.get(0);
        // Category 2 is what the experienced button set earlier in this test.
        assertEquals(2, sent.category);
        assertEquals("13800000001", sent.contact);
        assertEquals("游戏掉线", sent.entries.get(0).content);
        // The sent image URL must end in the upload's stored name, which ties the feedback to the
        // picture the server actually received.
        assertTrue(sent.entries.get(0).img.endsWith("/userUpload/" + upload));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpTabListsQuestionsThatOpenAndClose() throws Exception {
        CallCenterActivity activity = open();
        // The tab is found by its shown label. idle then gives the worker thread time to fetch the
        // questions and post them to the main thread.
        FeedbackSession.click(FeedbackSession.withText(activity.getWindow().getDecorView(), "常见问题"));
        FeedbackSession.idle();
        ViewGroup list = activity.findViewById(R.id.help_recycle);
        // Without a measure and layout pass the RecyclerView creates no child rows, and the child
        // count would be 0. A 480x1600 area leaves room for all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("如何开始加速", ((TextView) first.findViewById(R.id.title)).getText().toString());
        View answer = first.findViewById(R.id.content_text);
        // Answers start collapsed, and each tap on the row header toggles the answer between GONE
        // and VISIBLE.
        assertEquals(View.GONE, answer.getVisibility());
        FeedbackSession.click(first.findViewById(R.id.open_rel));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("在首页选择游戏，点击加速即可。", ((TextView) answer).getText().toString());
        FeedbackSession.click(first.findViewById(R.id.open_rel));
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void aRecreatedCentreKeepsOneOfEachTabAndTheChosenOne() throws Exception {
        // Built through a controller rather than FeedbackSession.start, because recreate needs the
        // controller.
        ActivityController<CallCenterActivity> screen = Robolectric.buildActivity(
                CallCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallCenterActivity.class)).setup();
        FeedbackSession.click(FeedbackSession.withText(screen.get().getWindow().getDecorView(), "常见问题"));
        // recreate destroys the activity and rebuilds it from its saved state, as a configuration
        // change does.
        screen.recreate(); // as on turning the screen
        CallCenterActivity activity = screen.get();
        // Exactly two fragments: if the rebuilt activity added its tabs again on top of the
        // restored ones, there would be more.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        // The help tab, chosen before the rebuild, must still be the one showing afterwards.
        assertTrue(activity.findViewById(R.id.help_recycle).isShown());
        // Switching back must show the feedback form and hide the help list, so both restored
        // fragments still respond to the tabs.
        FeedbackSession.click(FeedbackSession.withText(activity.getWindow().getDecorView(), "意见反馈"));
        assertTrue(activity.findViewById(R.id.commit_button).isShown());
        assertFalse(activity.findViewById(R.id.help_recycle).isShown());
    }
}
