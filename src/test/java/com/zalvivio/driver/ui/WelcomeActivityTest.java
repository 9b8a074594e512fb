/*
 * Checks where the splash screen sends a driver: to sign-in without a cached login or with the
 * test user's token, and home with a driver id and a real token.
 */
package com.zalvivio.driver.ui;

import static org.junit.Assert.assertEquals;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.frame1.util.TokenCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private String routeFromSplash() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits for the screen the splash opens and returns its class name.
        return Backend.awaitScreen(splash);
    }

    @Test
    public void withoutACachedLoginTheStartLandsOnSignIn() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void aCachedLoginGoesHomeButTheTestUserDoesNot() throws Exception {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        app.setDriverId("1001");
        TokenCache.API_USER_TOKEN.putValue("test.user", app);
        // A driver id alone is not enough: the test user's token still routes to sign-in.
        assertEquals(LoginActivity.class.getName(), routeFromSplash());
        TokenCache.API_USER_TOKEN.putValue("a-real-token", app);
        assertEquals(HomeActivity.class.getName(), routeFromSplash());
    }
}
