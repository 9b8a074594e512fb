/*
 * Hosts the discover list fragment and checks that it shows the server's two items and that each
 * row opens its own screen. The second row opens AdMain_Activity with its page URL in jump_url,
 * and the first opens UnicomDiscount_Activity.
 */
package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;
import com.zalvivio.driver.ui.account.find.UnicomDiscount_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverMain_FragmentTest {

    @Test
    public void listsTheServersDiscoverItemsAndOpensTheTappedOne() throws Exception {
        String base = Backend.start().baseUrl();
        Backend.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverMain_Fragment()).commitNow();
        ListView list = host.findViewById(R.id.pullListView);
        // Both the adapter count and the laid-out row count must reach two, because
        // performItemClick is handed the row view from getChildAt.
        Backend.await(() -> list.getCount() == 2 && list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = Backend.nextIntent(host);
        assertEquals(AdMain_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(base + "/page/care", open.getStringExtra("jump_url"));
        // The first row leads to a dedicated screen, so only that screen's class name is checked.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(UnicomDiscount_Activity.class.getName(), Backend.nextScreen(host));
    }
}
