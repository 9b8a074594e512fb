/*
 * Checks that the two web screens load the URL handed to them in their intent extras. The browser
 * takes activityUrl and shows the title extra; the ad page takes jump_url.
 */
package com.zalvivio.driver.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;
import com.zalvivio.driver.ui.account.web.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void browserShowsTheUrlItIsHandedUnderItsTitle() throws Exception {
        // The URL points at the local backend; the WebView shadow records the last URL passed to
        // loadUrl, which shows the extra went through unchanged.
        String url = Backend.start().baseUrl() + "/page/notice";
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, new Intent()
                .putExtra("title", "公告").putExtra("activityUrl", url)).setup().get();
        assertEquals(url, shadowOf((WebView) browser.findViewById(R.id.browser_web)).getLastLoadedUrl());
        assertEquals("公告", ((TextView) browser.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void adPageShowsTheJumpUrlItIsHanded() throws Exception {
        String url = Backend.start().baseUrl() + "/page/safe";
        Activity ad = Robolectric.buildActivity(AdMain_Activity.class, new Intent().putExtra("jump_url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.admain_web)).getLastLoadedUrl());
    }
}
