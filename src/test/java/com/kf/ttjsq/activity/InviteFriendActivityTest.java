/*
 * Checks the invite-friends screen, opened from the personal centre, against a local backend
 * seeded with one invitation made by the signed-in user. The screen's header count, masked phone
 * and per-row claim button come from that seeded invite. Claiming credits 50 points on the server,
 * shows a popup and then disables the row's button. A second test adds another invite and claims
 * both before settling, and the last shares the invitation through the QQ option of the share
 * popup.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.PointsPay;
import com.kf.ttjsq.R;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Invite friends: the invited list, claiming the reward once, sharing the invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InviteFriendActivityTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        PointsPay.signIn(server);
        user = server.store().users.get(PointsPay.UID);
        // The invite's inviterId must be the signed-in UID for it to appear in this user's list as
        // row 0.
        Store.Invite invite = new Store.Invite();
        invite.inviterId = PointsPay.UID;
        invite.newUserId = "10002";
        invite.newUserMobile = "13800000002";
        server.store().invites.add(invite);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private InviteFriendActivity open() throws InterruptedException {
        return PointsPay.clickOpens(PointsPay.mine().findViewById(R.id.invite_button), InviteFriendActivity.class);
    }

    @Test
    public void invitedFriendsRewardIsClaimedOnce() throws Exception {
        InviteFriendActivity invites = open();
        assertEquals("已邀请的好友(1)", ((TextView) invites.findViewById(R.id.task_text)).getText().toString());
        RecyclerView list = invites.findViewById(R.id.integralView);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The invitee's mobile is shown masked, keeping the first three and last four digits, with
        // a leading space.
        assertEquals(" 138****0002", ((TextView) row.findViewById(R.id.invite_name)).getText().toString());

        row.findViewById(R.id.task_button).performClick();
        PointsPay.settle();

        // One claim adds 50 points: 1000 + 50 = 1050.
        assertEquals(1050, user.points);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("领取成功，获得50积分",
                ((TextView) popup.getContentView().findViewById(R.id.intergal_money)).getText().toString());
        // The holder is fetched again because the row may be rebound after the claim, and the old
        // view could show a stale button state.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(row.findViewById(R.id.task_button).isEnabled());
    }

    @Test
    public void twoRewardsClaimedTogetherAreBothGranted() throws Exception {
        Store.Invite second = new Store.Invite();
        second.inviterId = PointsPay.UID;
        second.newUserId = "10003";
        second.newUserMobile = "13800000003";
        server.store().invites.add(second);
        RecyclerView list = open().findViewById(R.id.integralView);
        // Both claims are clicked before a single settle, so the two requests are in flight
        // together; both must count, 1000 + 50 + 50 = 1100.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_button).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.task_button).performClick();
        PointsPay.settle();
        assertEquals(1100, user.points);
    }

    @Test
    public void invitationIsSharedToQQ() throws Exception {
        InviteFriendActivity invites = open();
        // This invite_button is the share button on the invite screen, not the personal centre's
        // button with the same id.
        invites.findViewById(R.id.invite_button).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.shareqq).performClick();
        PointsPay.settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }
}
