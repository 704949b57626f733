/*
 * Exercises MineActivity's VIP pay popup against a local BackendServer, with one account signed in
 * through PointsPay before each test. payPopup opens the popup from the VIP line and returns its
 * content view. A plan and a pay method are chosen there, and pay_button creates an order in the
 * store. The billing answers unpaid, so the order stays in state 3 and the account's VIP expiry
 * and acceleration time do not change. The Alipay test follows the order to the trade records
 * list, and the WeChat test follows the pay page's URL handling.
 */
package com.kf.ttjsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kf.ttjsq.activity.MyInfoActivity;
import com.kf.ttjsq.activity.TradeRecordActivity;
import com.kf.ttjsq.activity.WebView;
import com.kf.ttjsq.base.UserInfoPrefs;
import com.kf.ttjsq.server.BackendServer;
import com.kf.ttjsq.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The personal centre's VIP pay popup: orders stay unpaid (billing answers unpaid); trade records list them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MinePayTest {
    private BackendServer server;
    private Store.User user;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        PointsPay.signIn(server);
        // Keeps the store's User for the signed-in id so that vipUntil can be compared before and
        // after paying.
        user = server.store().users.get(PointsPay.UID);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the pay popup from the VIP line and returns its view. */
    private static View payPopup(MineActivity mine) throws InterruptedException {
        mine.findViewById(R.id.viptext1).performClick();
        // settle lets the click's background work finish before the latest popup is read.
        PointsPay.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void alipayOrderStaysUnpaidAndIsListedAsPending() throws Exception {
        MineActivity mine = PointsPay.mine();
        // Both values are taken before paying, to show afterwards that the unpaid order changed
        // neither.
        long vipUntil = user.vipUntil;
        String accelerateTime = UserInfoPrefs.getAccelerateTime(RuntimeEnvironment.getApplication());
        View pay = payPopup(mine);
        ((ViewPager) ((ViewGroup) pay.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1); // the second plan
        pay.findViewById(R.id.task1_button).performClick();
        View confirm = pay.findViewById(R.id.new_lin);
        // The confirm block shows price 26.7 and total 80.0 for that plan, and its pay row must be
        // visible before paying.
        assertEquals("26.7", ((TextView) confirm.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("80.0", ((TextView) confirm.findViewById(R.id.total_tv)).getText().toString());
        assertTrue(confirm.findViewById(R.id.pay_rel).isShown());
        pay.findViewById(R.id.pay_button).performClick();
        PointsPay.settle();

        assertEquals(1, server.store().orders.size());
        Store.Order order = server.store().orders.get(0);
        // The order records plan "2", pay type 2 for Alipay, and state 3, which the trade list
        // shows as 待支付.
        assertEquals("2", order.planId);
        assertEquals(2, order.payType);
        assertEquals(3, order.state);
        assertEquals(vipUntil, user.vipUntil);
        assertEquals(accelerateTime, UserInfoPrefs.getAccelerateTime(RuntimeEnvironment.getApplication()));

        // clickOpens clicks a view and returns the activity it started: the avatar leads to
        // MyInfoActivity, and its change_lin leads to the trade records.
        MyInfoActivity info = PointsPay.clickOpens(mine.findViewById(R.id.touxiang), MyInfoActivity.class);
        TradeRecordActivity trades = PointsPay.clickOpens(info.findViewById(R.id.change_lin), TradeRecordActivity.class);
        RecyclerView list = trades.findViewById(R.id.change_recycle);
        // The first row is expected to be the order just made, priced 80元 and paid by Alipay.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("80元", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("支付宝支付", ((TextView) row.findViewById(R.id.paytype)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void wechatWithoutSdkOpensTheUnpaidPayPageWhichHandsOverToPayAppsAndClosesOnReturn() throws Exception {
        MineActivity mine = PointsPay.mine();
        View pay = payPopup(mine);
        // wxpay selects WeChat, after which the pay button opens the app's WebView screen.
        pay.findViewById(R.id.wxpay).performClick();
        WebView page = PointsPay.clickOpens(pay.findViewById(R.id.pay_button), WebView.class);

        Store.Order order = server.store().orders.get(0);
        assertEquals(1, order.payType);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The page loads pay.html for this order id; pay type 1 marks WeChat, and the order is
        // still unpaid.
        assertTrue(url, url.endsWith("/pay.html?orderId=" + order.id));
        assertEquals(3, order.state);

        String alipay = "alipays://platformapi/startapp?appId=20000067&orderId=" + order.id;
        // The page's client handles an alipays: link by returning true and starting an outside
        // activity with the link as data, while the page stays open.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, alipay));
        assertEquals(alipay, shadowOf(page).getNextStartedActivity().getData().toString());
        assertFalse(page.isFinishing());
        // Loading the RechargeReturnMiPay address under baseUrl finishes the page.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                AppConstants.baseUrl + "/RechargeReturnMiPay?orderId=" + order.id);
        assertTrue(page.isFinishing());
    }
}
