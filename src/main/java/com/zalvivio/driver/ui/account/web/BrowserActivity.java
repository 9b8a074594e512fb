/*
 * Shows a web page inside the app. initView titles the bar from the "title" extra and loads the
 * "activityUrl" extra into a WebView with JavaScript on. exitPage steps back through the page
 * history and closes the activity only when there is no page left to go back to.
 */
package com.zalvivio.driver.ui.account.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * In-app browser: loads the page handed in "activityUrl" under the "title" it is handed.
 */
public class BrowserActivity extends AppBarActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_browser);
        setUpIconResource(R.mipmap.up_icon);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        webView = (WebView) findViewById(R.id.browser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("activityUrl");
        // With no URL the WebView stays blank and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void exitPage() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
