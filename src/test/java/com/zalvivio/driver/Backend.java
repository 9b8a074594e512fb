package com.zalvivio.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivio.backend.BackendServer;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The backend stand-in for the tests: one server for the whole run, the app's setting pointed at it. */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /**
     * Safe to call again: the server is created once per JVM, and the click flag and the URL are
     * reset on every call.
     */
    public static synchronized BackendServer start() throws Exception {
        // ButterKnife ignores clicks until a runnable it posts re-enables them; a test that ended before the
        // looper ran it (Robolectric drops it) would leave every later click in this JVM ignored.
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // One server serves the whole run; tests that need a clean state call fresh().
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("backend.url", server.baseUrl()); // again: a test with a server of its own may have moved it
        return server;
    }

    /** A new server in the seed's state for one test: the trips a test leaves open would reach the next one's screens. */
    public static synchronized BackendServer fresh() throws Exception {
        // The old server is stopped before start() creates a new one in the seed state.
        if (server != null) {
            server.stop();
            server = null;
        }
        return start();
    }

    /** The next screen the activity started, permission requests passed over; null when none. */
    public static Intent nextIntent(Activity activity) {
        Intent next;
        // Permission requests are implicit intents with no component, so they are drained until a
        // component intent or null comes up.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    public static String nextScreen(Activity activity) {
        Intent next = nextIntent(activity);
        // Null when no screen was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Waits for the next screen the activity starts. */
    public static Intent awaitIntent(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array carries the found intent out of the lambda.
        await(() -> (next[0] = nextIntent(activity)) != null);
        return next[0];
    }

    public static String awaitScreen(Activity activity) throws InterruptedException {
        // This never returns null, because await fails the test when no intent arrives.
        return awaitIntent(activity).getComponent().getClassName();
    }

    /** The text of the last toast: the app's Toaster shows one reused toast with its own text view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Signs the seeded driver in through LoginActivity, which leaves the token and driver id cached. */
    public static void signIn() throws Exception {
        // Signs in as the seeded driver with that driver's phone and password.
        signIn("13800000001", "123456");
    }

    /** Signs a seeded driver in by phone and password. */
    public static void signIn(String phone, String password) throws Exception {
        // Makes sure the server is up and the URL setting points at it before the login screen
        // sends anything.
        start();
        org.robolectric.android.controller.ActivityController<com.zalvivio.driver.ui.account.login.LoginActivity> controller =
                org.robolectric.Robolectric.buildActivity(com.zalvivio.driver.ui.account.login.LoginActivity.class).setup();
        com.zalvivio.driver.ui.account.login.LoginActivity login = controller.get();
        ((android.widget.EditText) login.findViewById(R.id.e_login_phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.e_login_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.c_login_box)).setChecked(true);
        login.findViewById(R.id.b_login).performClick();
        // The next screen starting shows that the sign-in answer arrived and was handled.
        awaitScreen(login);
        // Android destroys the finished sign-in screen: its IM receiver would take the pushes too
        if (login.isFinishing()) controller.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds: the app's calls answer on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of wall-clock time. Each round runs the looper's pending work, then
        // sleeps 20 ms so other threads can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline. On failure, the last toast usually says what the app
        // objected to.
        assertTrue("timed out; last toast: " + toast(), condition.getAsBoolean());
    }
}
