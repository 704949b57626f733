/*
 * Drives the recharge screen for the PointsPay user against a local server: pick the quarter plan,
 * open the pay dialog, choose Alipay, pay. Both tests check that the server's order ends in state
 * 3 and that the membership end date does not move, the second even when the Alipay SDK stub
 * answers "paid". open() rebuilds what the caller of the screen supplies: it fetches the pay info,
 * keeps the plan list in AppConstants.rechargePackages and passes its string form as the "payList"
 * extra. payQuarterByAlipay returns the first order in the store, which is this test's order
 * because each test starts a new server.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alipay.sdk.app.PayTask;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.PointsPay;
import com.kf.ttjsq.R;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.bean.PayInfoBean;
import com.kf.ttjsq.net.utils.HttpClient;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge screen (meal plans, pay dialog): the order stays unpaid, the membership is unchanged. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActvivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        PointsPay.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the screen as the personal centre fragment does: plans from the pay-info request, then the intent. */
    static RechargeActvivity open() throws InterruptedException {
        // A blocking request with an empty body; its JSON answer is parsed into the same bean the
        // screen's plans come from.
        String response = new HttpClient().request(RuntimeEnvironment.getApplication(), AppConstants.payInfoUrl, "");
        PayInfoBean info = new Gson().fromJson(response, PayInfoBean.class);
        // The screen is fed twice, through this static field and through the extra below, so both
        // are set before it starts.
        AppConstants.rechargePackages = info.getMembershipList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActvivity.class);
        intent.putExtra("payList", info.getMembershipList().toString());
        return PointsPay.open(RechargeActvivity.class, intent);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the quarter plan and pays it by Alipay in the pay dialog; returns the order the server made. */
    private Store.Order payQuarterByAlipay(RechargeActvivity recharge) throws InterruptedException {
        // The plan is chosen before the pay button, so the dialog opened next shows the quarter
        // plan's title and price.
        recharge.findViewById(R.id.quarter).performClick();
        recharge.findViewById(R.id.paybtns).performClick();
        // Climbs from the dialog's pay button to its root view, so text() searches the whole
        // dialog window.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.pay).getRootView();
        assertEquals("移动端会员-90天", text(dialog, R.id.titles));
        assertEquals("确认支付80元", text(dialog, R.id.titlefee));
        dialog.findViewById(R.id.alipay).performClick();
        dialog.findViewById(R.id.pay).performClick();
        // Lets the payment round trip finish before the store is read.
        PointsPay.settle();
        return server.store().orders.get(0);
    }

    @Test
    public void quarterPlanByAlipayLeavesAnUnpaidOrder() throws Exception {
        Store.User user = server.store().users.get(PointsPay.UID);
        // Kept so the end date can be compared after paying.
        long vipUntil = user.vipUntil;
        RechargeActvivity recharge = open();
        // Store.format gives a date and a time separated by a space; the label shows only the date
        // part followed by "到期".
        assertEquals(Store.format(vipUntil).split(" ")[0] + "到期", text(recharge.getWindow().getDecorView(), R.id.overtime));
        assertEquals("30", text(recharge.getWindow().getDecorView(), R.id.monthsfee));
        assertEquals("80", text(recharge.getWindow().getDecorView(), R.id.quartersfee));

        Store.Order order = payQuarterByAlipay(recharge);

        // The quarter plan is recorded as plan "2" and the Alipay choice as pay type 2.
        assertEquals("2", order.planId);
        assertEquals(2, order.payType);
        assertEquals(3, order.state);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(vipUntil, user.vipUntil);
    }

    @Test
    public void aPaidAnswerOfThePaySdkGrantsNothingTheServerDidNotGrant() throws Exception {
        String accelerateTime = UserInfoPrefs.getAccelerateTime(RuntimeEnvironment.getApplication());
        RechargeActvivity recharge = open();
        // A static switch on the SDK stub, reset in finally so later tests in the same JVM see the
        // unpaid answer again.
        PayTask.testPaid = true;
        try {
            Store.Order order = payQuarterByAlipay(recharge);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals(3, order.state);
        } finally {
            PayTask.testPaid = false;
        }
        // The saved accelerate time and the label both stay as they were: a paid answer from the
        // SDK alone grants nothing.
        assertEquals(accelerateTime, UserInfoPrefs.getAccelerateTime(RuntimeEnvironment.getApplication()));
        assertEquals(accelerateTime.split(" ")[0] + "到期", text(recharge.getWindow().getDecorView(), R.id.overtime));
    }
}
