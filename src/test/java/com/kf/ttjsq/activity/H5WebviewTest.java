/*
 * Opens the in-app web page against a local backend started and signed into before each test, and
 * checks the page's title and loaded URL. It also checks the page's effect on the signed-in user's
 * record in the server's store. One route comes from a message row and marks that message read.
 * The other comes from the recharge screen's agreement link and marks nothing.
 */
package com.kf.ttjsq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.PointsPay;
import com.kf.ttjsq.R;
import com.kf.ttjsq.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page (H5Webview): a message page marks the message read; pay-return URLs close it. */
@RunWith(RobolectricTestRunner.class)
public class H5WebviewTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The server must be running before signIn, which is given it and signs the shared test
        // user PointsPay.UID into it.
        server = BackendServer.start();
        PointsPay.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void messagePageLoadsAndMarksTheMessageRead() throws Exception {
        // The id in the URL and the messageId extra are both "2"; the read-mark assertion below
        // checks that same id in the user's readMessages.
        String url = server.url() + "/WebAccelerator/message.html?id=2";
        // the intent the message list sends for a row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Webview.class);
        intent.putExtra("h5_url", url);
        intent.putExtra("messageId", "2");
        intent.putExtra("h5_title", "最新资讯");
        H5Webview page = PointsPay.open(H5Webview.class, intent);

        assertEquals("最新资讯", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = page.findViewById(R.id.h5_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Marking read is checked on the server's own record for the signed-in user, so it shows
        // that the page sent the request and not only that it showed the toast.
        assertTrue(server.store().users.get(PointsPay.UID).readMessages.contains("2"));
        assertEquals("已读", ShadowToast.getTextOfLatestToast());

        // Calling the WebViewClient directly makes the page navigate to a URL under
        // AppConstants.baseUrl with the RechargeReturnMiPay path, which the page is expected to
        // treat as a pay return and finish on.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConstants.baseUrl + "/RechargeReturnMiPay?orderId=1");
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementFromTheRechargeScreenLoadsWithoutMarkingAnything() throws Exception {
        // Reached from the recharge screen's user_agree link, so no messageId comes with it; hence
        // no toast and an empty readMessages set afterwards.
        RechargeActvivity recharge = RechargeActvivityTest.open();
        H5Webview page = PointsPay.clickOpens(recharge.findViewById(R.id.user_agree), H5Webview.class);

        assertEquals("用户隐私协议", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(AppConstants.privacyAgreementUrl, shadowOf((WebView) page.findViewById(R.id.h5_webview)).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().users.get(PointsPay.UID).readMessages.isEmpty());
    }
}
