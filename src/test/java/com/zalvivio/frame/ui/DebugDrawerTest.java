/*
 * Starts the login screen in a debug build and checks the frame's debug drawer. The screen's
 * content must sit inside the drawer, and the drawer's log list must fill from Timber and empty on
 * clear. Choosing another API environment must store it and relaunch WelcomeActivity.
 */
package com.zalvivio.frame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.zalvivio.driver.ui.WelcomeActivity;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.frame.R;
import com.zalvivio.frame.util.ConfigurationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(DebugDrawerTest.DebugBuild.class)
public class DebugDrawerTest {

    /** A debug build: the frame reads its switch once, when the app starts in the sandbox. */
    public static class DebugBuild extends RobolectricTestRunner {
        static {
            // Set in a static block so the property is in place before this runner starts the app
            // for any test.
            System.setProperty("frame.debug", "true");
        }

        public DebugBuild(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void aScreenSitsInTheDrawerThatListsTheLogsAndSwitchesTheEnvironment() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View container = login.findViewById(R.id.root_container);
        assertTrue(container.getParent() instanceof DebugDrawerLayout);
        View form = login.findViewById(com.zalvivio.driver.R.id.e_login_phone);
        // Walking up from the phone field must reach the root container; if it never does, form
        // ends as null and the assertion fails.
        while (form != null && form != container) {
            form = (View) form.getParent();
        }
        assertEquals(container, form);

        RecyclerView logs = login.findViewById(R.id.debug_logs_list);
        Timber.i("drawer test line");
        // Idling the main looper runs work posted there, so the log line can reach the list before
        // it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        int lines = logs.getAdapter().getItemCount();
        assertTrue(lines > 0);
        login.findViewById(R.id.clear).performClick();
        assertEquals(0, logs.getAdapter().getItemCount());

        Spinner environments = login.findViewById(R.id.debug_network_api);
        // Position 1 of the spinner is expected to be the environment stored as "测试环境".
        environments.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试环境", ConfigurationCache.API_ENVIRONMENT.getValue(login));
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), relaunch.getComponent().getClassName());
    }
}
