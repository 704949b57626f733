/*
 * Tests the exchange-record screen against a per-test backend, with PointsPay signing in the seed
 * user. The tall h2000dp screen lets the lists lay out enough rows that adapter positions have
 * view holders. One test earns video points, exchanges a reward in the points shop, and expects
 * only that exchange in the records. The other opens the records signed out, expects a sign-in
 * request, and expects the list after signing in even though sign-in returns no result.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kf.ttjsq.PointsPay;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Exchange records (兑换记录), opened from the points shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChangeRecordActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        // Sign-in needs the started server, so the two steps keep this order.
        PointsPay.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void listsTheExchangesButNotTheVideoPoints() throws Exception {
        IntegralActivity shop = PointsPay.clickOpens(PointsPay.mine().findViewById(R.id.activity_img), IntegralActivity.class);
        // The video tap puts a points gain next to the exchange, which the records list must leave
        // out. settle lets the backend replies arrive.
        shop.findViewById(R.id.video_logo).performClick();
        PointsPay.settle();
        RecyclerView grid = shop.findViewById(R.id.integralView);
        // Taps the first reward's button in the shop grid, which makes the exchange the records
        // then list.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_button).performClick();
        PointsPay.settle();

        ChangeRecordActivity records = PointsPay.clickOpens(shop.findViewById(R.id.change_record), ChangeRecordActivity.class);

        RecyclerView list = records.findViewById(R.id.change_recycle);
        // One row only: the video points do not appear, only the exchange.
        assertEquals(1, list.getAdapter().getItemCount());
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1小时加速时长", ((TextView) row.findViewById(R.id.change_name)).getText().toString());
        // The amount is shown signed, as the points the exchange spent.
        assertEquals("-80", ((TextView) row.findViewById(R.id.change_intergal)).getText().toString());
    }

    @Test
    public void aSignedOutUserSeesTheExchangesOnceSignedIn() throws Exception {
        // Seeds one exchange for the seed user directly in the store, so this test does not go
        // through the shop.
        server.store().addPoints(server.store().users.get(PointsPay.UID), 0, "2", "1小时加速时长", "1");
        // "-1" is the login flag the app reads as signed out, so the records screen must ask for
        // sign-in first.
        UserInfoPrefs.setIslogin(RuntimeEnvironment.getApplication(), "-1");
        ChangeRecordActivity records = Robolectric.buildActivity(ChangeRecordActivity.class, new Intent()).setup().get();
        Intent login = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(MyLoginActivity.class.getName(), login.getComponent().getClassName());

        // The user signs in before the cancelled result arrives. The screen must load on any
        // returning result, not only RESULT_OK.
        PointsPay.signIn(server); // the sign-in screen finishes without a result
        shadowOf(records).receiveResult(login, Activity.RESULT_CANCELED, null);
        PointsPay.settle();
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.change_recycle)).getAdapter().getItemCount());
    }
}
