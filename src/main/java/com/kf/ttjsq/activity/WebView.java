/*
 * Hosts the payment web page with JavaScript and DOM storage on and caching off. Its client
 * cancels any load that meets an SSL error and closes the screen when the payment return page
 * under the base URL is requested. It hands payment-app, mail and phone links to external apps
 * through intents and lets the WebView load any other URL itself.
 */
package com.kf.ttjsq.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.kf.ttjsq.R;
import com.kf.ttjsq.AppConstants;

public class WebView extends Activity {
	
	 public android.webkit.WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
        webView = (android.webkit.WebView) findViewById(R.id.payweb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(AppConstants.payWebUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler,
                    SslError error) {
                // Cancelling makes the WebView stop loading the page instead of continuing over
                // the SSL error.
                handler.cancel();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            	
            	Log.e("加载链接","加载链接"+url);
            	
            	try {
					// finish does not return early, so the return URL still falls through and
					// loads while the screen closes.
					if (url.startsWith(AppConstants.baseUrl + "/RechargeReturnMiPay")) {
						finish();
					}
		            // Hand payment app and system schemes over to the matching external app
		            if (url .startsWith("alipays://") || url .startsWith("mqqapi://") || url .startsWith("mailto:") || url .startsWith("tel:") || url .startsWith("weixin://") || url .startsWith("alipayqr://")) {
						Intent intent = Intent.parseUri(url , Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						// The BROWSABLE category and null component make the intent resolve to any
						// app that handles the scheme, not a component named in the URI.
						intent.setComponent(null);
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					// If parsing fails or no app handles the link, false lets the WebView try to
					// load the URL itself.
					return false;
				}
            	
               return false;
            }

        });
	}
	
}
