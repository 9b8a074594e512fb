/*
 * Hosts the discover fragment in a bare FragmentActivity against the test backend. It checks that
 * the single activity row shows the server's title and that its participate button opens
 * AdMain_Activity with the item's page URL. It then checks that tapping the first banner page
 * opens the same URL. The backend's base URL is read first, because every expected jump_url is
 * built from it.
 */
package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altetro.banner.ZYBanner;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void showsTheServersBannerAndActivitiesAndOpensTheTappedOne() throws Exception {
        String base = Backend.start().baseUrl();
        Backend.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.discover_recycler_view);
        // The wait ends at exactly one row, the server's one activity, so the title is never read
        // from an empty list.
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals("安全驾驶月", ((TextView) list.getChildAt(0).findViewById(R.id.item_discover_ad_title_tv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_discover_participate_btn).performClick();
        Intent open = Backend.nextIntent(host);
        assertEquals(AdMain_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(base + "/page/safe", open.getStringExtra("jump_url"));

        ZYBanner banner = host.findViewById(R.id.discover_banner);
        // The pager id comes from the banner library's own R class, not the app's.
        ViewPager pager = banner.findViewById(com.altetro.banner.R.id.zy_banner_view_pager);
        assertTrue(pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        // The banner and the list row lead to the same page, so both intents carry the same
        // jump_url.
        assertEquals(base + "/page/safe", Backend.nextIntent(host).getStringExtra("jump_url"));
    }
}
