/*
 * Covers the profile tab of HomeActivity. It shows the server's driver name, car plate and
 * bound-car count, and each of its rows opens its screen. Signing out from settings ends the IM
 * session, clears the user token and makes the next start of WelcomeActivity go to LoginActivity.
 * Both tests switch the tab pager to page 2 to reach the profile, and they call nextScreen once
 * before tapping, so the screen awaited afterwards is the one the tap started.
 */
package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.FeedBackActivity;
import com.zalvivio.driver.ui.account.InstallActivity;
import com.zalvivio.driver.ui.account.SharedActivity;
import com.zalvivio.driver.ui.account.UserInfoActivity;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.ui.WelcomeActivity;
import com.zalvivio.frame1.util.TokenCache;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsTheServersProfileAndCarsAndItsLinksOpenTheirScreens() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.tv_driver_name) != null
                && ((TextView) home.findViewById(R.id.tv_driver_name)).getText().toString().endsWith("建国"));
        assertEquals("粤A12345", ((TextView) home.findViewById(R.id.tvCarNum)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_bind_cars)).getText().toString());
        Backend.nextScreen(home);
        // links and screens are parallel arrays: the tap on links[i] must open screens[i].
        int[] links = {R.id.driver_head, R.id.install_layout, R.id.feedback_layout, R.id.share_layout};
        Class<?>[] screens = {UserInfoActivity.class, InstallActivity.class, FeedBackActivity.class, SharedActivity.class};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            String next = Backend.awaitScreen(home);
            assertEquals(screens[i].getName(), next);
            // Each opened screen is also built and set up, which checks that it starts without
            // failing.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class)).setup();
        }
    }

    @Test
    public void settingsSignsOutOfTheImSessionAndTheAppAndTheNextStartLandsOnSignIn() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> EMClient.getInstance().isLoggedInBefore());
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.install_layout) != null);
        Backend.nextScreen(home);
        home.findViewById(R.id.install_layout).performClick();
        InstallActivity settings = Robolectric.buildActivity(InstallActivity.class, Backend.awaitIntent(home)).setup().get();
        settings.findViewById(R.id.install_logout).performClick();
        assertEquals(LoginActivity.class.getName(), Backend.awaitScreen(settings));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals("", TokenCache.API_USER_TOKEN.getValue(settings));
        // A fresh WelcomeActivity started after sign-out must forward to LoginActivity.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), Backend.awaitScreen(splash));
    }
}
