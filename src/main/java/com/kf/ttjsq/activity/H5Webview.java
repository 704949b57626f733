/*
 * Displays a web page in a WebView, taking its URL, title and a message id from the launching
 * intent. onCreate sends the message id to the server through the inherited requester, then
 * configures and loads the page. The server's reply comes back through onDataLoaded under the
 * READ_MESSAGE tag. A WebViewClient hands alipays, weixin, mqqapi, alipayqr, mailto and tel links
 * to other apps, and it finishes the screen when a fixed recharge return URL is reached.
 */
package com.kf.ttjsq.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kf.ttjsq.R;
import com.kf.ttjsq.TtjsqApplication;
import com.kf.ttjsq.AppConstants;
import com.kf.ttjsq.base.BaseActivity;
import com.kf.ttjsq.base.RequestTags;
import com.kf.ttjsq.bean.PerCenterInfo;
import com.kf.ttjsq.okhttpnet.NetworkUtils;
import com.kf.ttjsq.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Webview extends BaseActivity {


    private WebView webView;
    private LinearLayout contentLayout;
    private String url = "";
    private String title = "";
    private String messageId = "";
    /**
     * Captured when the object is constructed. The network check and the toasts use this
     * application context rather than the activity.
     */
    private Context appContext = TtjsqApplication.getAppContext();

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_webview);
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.h5_webview);
        // Any of these three extras may be absent, in which case getStringExtra returns null.
        url = getIntent().getStringExtra("h5_url");
        title = getIntent().getStringExtra("h5_title");
        messageId = getIntent().getStringExtra("messageId");
        Log.e("h5_url",""+url);
        // The message id is sent before the page loads and independently of it; the reply is
        // handled in onDataLoaded.
        loadMessage(messageId);
        titleText.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every page load come from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setBackgroundColor(H5Webview.this.getResources().getColor(R.color.main_color)); // 设置背景色
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("加载链接", "加载链接" + url);
                try {
                    // Reaching the recharge return URL finishes the activity. The method then goes
                    // on to the scheme checks and returns false for that URL.
                    if (url.startsWith(AppConstants.baseUrl + "/RechargeReturnMiPay")) {
                        finish();
                    }
                    if (url.startsWith("alipays://") ||
                            url.startsWith("mqqapi://") || url.startsWith("mailto:") || url.startsWith("tel:")
                            || url.startsWith("weixin://") || url.startsWith("alipayqr://")) {
                        // The URL is turned into an intent with BROWSABLE added and the component
                        // cleared, so the system picks a matching app from the URL alone, not from
                        // any component the URL names. Returning true stops the WebView from
                        // loading the URL itself.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;//没有安装该app时，返回false，显示网页
                }
                // Ordinary http and https links return false and load inside this WebView.
                return false;
            }
        });
    }
    private void loadMessage(String messageId){
        // When offline, nothing is sent and a toast reports it. Otherwise the request carries only
        // messageId, goes to AppConstants.baseUrl with code38, and expects a PerCenterInfo under
        // READ_MESSAGE.
        if (NetworkUtils.isNetworkAvailable(appContext)) {

            HashMap<String, Object> parmas = new HashMap<>();
            parmas.put("messageId", messageId);
            httpRequester.request(AppConstants.baseUrl, parmas, AppConstants.code38, PerCenterInfo.class, RequestTags.READ_MESSAGE);
        } else {
            ToastUtils.showToastRes(R.string.network_not_connected, appContext);
            return;
        }
    }

    @OnClick({R.id.back_img, R.id.title_text})
    public void onViewClicked(View view) {
        // Only the back image does anything; a click on the title is accepted but ignored.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.title_text:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded(Object res, String tag) {
        // Only READ_MESSAGE replies are handled. When the error field is the string "0", the msg
        // field is shown as a long toast. A JSONException, for example from a missing field, is
        // only printed.
        if (tag.equals(RequestTags.READ_MESSAGE)) {
            try {
                JSONObject object = new JSONObject(new Gson().toJson(res));
                String error = object.getString("error");
                if ("0".equals(error)) {
                    Toast.makeText(appContext, object.getString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_webview;
    }

    @Override
    public void initData() {

    }
}
