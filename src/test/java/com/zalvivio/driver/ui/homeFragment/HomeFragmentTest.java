/*
 * Verifies the home fragment's startup ad. Once the client config has arrived, adding the fragment
 * shows a MainAd_Dialog, and the config's ad URL, which lies under the backend's /files/ path, is
 * found in MemoryCache.AD_CACHE. Tapping the ad image opens AdMain_Activity with a jump_url on the
 * backend and dismisses the dialog. Adding the fragment a second time shows no new dialog. The
 * wait for the config comes before the fragment is added, because the assertions compare the ad
 * with that config.
 */
package com.zalvivio.driver.ui.homeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;
import com.zalvivio.driver.ui.window.MainAd_Dialog;
import com.zalvivio.driver.util.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsTheConfiguredAdOnceAndItsTapOpensTheAdPage() throws Exception {
        String base = Backend.start().baseUrl();
        Backend.signIn();
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> app.getClientConfig() != null);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof MainAd_Dialog && ad.isShowing());
        // The URL held in the ad cache must equal the config's ad URL.
        assertEquals(app.getClientConfig().getAd_url(), MemoryCache.AD_CACHE.getValue(home));
        assertTrue(app.getClientConfig().getAd_url().startsWith(base + "/files/"));
        ad.findViewById(R.id.id_adimg).performClick();
        Intent next = Backend.awaitIntent(home);
        assertEquals(AdMain_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("jump_url").startsWith(base + "/"));
        assertFalse(ad.isShowing());
        // A second visit home does not show the same ad again.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // If the latest dialog is still the first ad, the second fragment opened none.
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }
}
