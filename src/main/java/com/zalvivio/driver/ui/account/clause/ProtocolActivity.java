/*
 * Takes both values from the starting intent. A missing "title" becomes an empty bar title, and an
 * empty or missing "url" leaves the web view blank.
 */
package com.zalvivio.driver.ui.account.clause;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 协议: shows the agreement page at the "url" it is handed, under the "title" it is handed.
 */
public class ProtocolActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_protocol);
        setUpIconResource(R.mipmap.up_icon);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        WebView webView = (WebView) findViewById(R.id.protocol_web);
        // With a plain WebViewClient set, links load inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
