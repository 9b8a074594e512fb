/*
 * Opens HomeActivity for a signed-in driver and checks that it starts the three location services,
 * that its pager holds three tabs and opens on the middle one, and that it signs the driver in to
 * the IM client. Each tab is checked by switching the pager to it and waiting until a fragment of
 * the expected class is resumed with a view.
 */
package com.zalvivio.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.hyphenate.chat.EMClient;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.service.CoorService;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.service.LocationService;
import com.zalvivio.driver.ui.homeFragment.HomeFragment_New;
import com.zalvivio.driver.ui.homeFragment.MyFragment;
import com.zalvivio.driver.ui.homeFragment.NewStrokeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void signedInHomeStartsItsServicesAndShowsItsThreeTabsOnTheHomeTab() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A set, so start order and repeated starts do not matter.
        Set<String> services = new HashSet<>();
        for (Intent started; (started = shadowOf(home).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertEquals(Set.of(LocationService.class.getName(), CoorService.class.getName(),
                CoordinateCollectService.class.getName()), services);
        ViewPager pager = home.findViewById(R.id.tab_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is the home tab; the tabs are then visited from there, then the one to its
        // right, then the leftmost.
        assertEquals(1, pager.getCurrentItem());
        showsTab(home, 1, HomeFragment_New.class);
        showsTab(home, 2, MyFragment.class);
        showsTab(home, 0, NewStrokeFragment.class);
    }

    @Test
    public void signsTheDriverInToTheImChannelTheServersConfigNames() throws Exception {
        // Logs out first so the check below can only pass through this sign-in.
        EMClient.getInstance().logout(true);
        Backend.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Backend.await(() -> EMClient.getInstance().isLoggedInBefore());
    }

    private static void showsTab(HomeActivity home, int position, Class<?> tab) throws Exception {
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(position);
        Backend.await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> tab.isInstance(f) && f.isResumed() && f.getView() != null));
    }
}
