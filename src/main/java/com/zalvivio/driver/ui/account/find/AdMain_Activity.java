package com.zalvivio.driver.ui.account.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 活动: the ad or activity page at the "jump_url" it is handed (discover list and banner, the
 * home ad dialog), under the page's own title once it has loaded.
 */
public class AdMain_Activity extends AppBarActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.admain_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("活动");
        webView = (WebView) findViewById(R.id.admain_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page's own title replaces 活动 once it is received. An empty title keeps the one
        // already shown.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("jump_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back steps through the page's history first. The screen closes only when there is nothing
     * left to go back to.
     */
    @Override
    public void exitPage() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
