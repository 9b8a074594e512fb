/*
 * Checks the sign-in screen against the test backend. Valid credentials open HomeActivity, cache a
 * user token and finish the screen, while a wrong password shows the server's message and caches
 * nothing. The button stays disabled until the phone is complete, the password long enough and the
 * agreement ticked.
 */
package com.zalvivio.driver.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.frame1.util.TokenCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    private LoginActivity fill(String phone, String password, boolean agreed) {
        // Each call builds a fresh screen, so one case's input never carries into the next.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.e_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.e_login_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.c_login_box)).setChecked(agreed);
        return activity;
    }

    @Test
    public void signInReachesHomeAndCachesTheToken() throws Exception {
        LoginActivity activity = fill("13800000001", "123456", true);
        activity.findViewById(R.id.b_login).performClick();
        assertEquals(HomeActivity.class.getName(), Backend.awaitScreen(activity));
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(TokenCache.API_USER_TOKEN.getValue(app).isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = fill("13800000001", "654321", true);
        activity.findViewById(R.id.b_login).performClick();
        // Waits for the toast, since the reply arrives asynchronously from the backend.
        Backend.await(() -> "密码错误".equals(Backend.toast()));
        assertNull(Backend.nextScreen(activity));
        assertEquals("", TokenCache.API_USER_TOKEN.getValue(activity));
    }

    @Test
    public void signInWaitsForAFullPhoneAPasswordAndTheAgreement() {
        // Ten digits, one short of the eleven in the full number.
        Button login = fill("1380000000", "123456", true).findViewById(R.id.b_login);
        assertFalse(login.isEnabled());
        // Five characters against the six of the accepted password.
        login = fill("13800000001", "12345", true).findViewById(R.id.b_login);
        assertFalse(login.isEnabled());
        // Everything valid but the agreement unchecked.
        login = fill("13800000001", "123456", false).findViewById(R.id.b_login);
        assertFalse(login.isEnabled());
        login = fill("13800000001", "123456", true).findViewById(R.id.b_login);
        // The button's state follows the fields as they are set, with no click in between.
        assertTrue(login.isEnabled());
    }
}
