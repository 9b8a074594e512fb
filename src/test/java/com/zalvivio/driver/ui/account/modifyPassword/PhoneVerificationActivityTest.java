package com.zalvivio.driver.ui.account.modifyPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** "Login password" from sign-in: a code for the phone, then the new password set by the server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start();
        System.setProperty("backend.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The app's Toaster shows its text in a view of its own. */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    private static void type(PhoneVerificationActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void wrongCodeIsRefusedThenTheRightOneSetsThePassword() throws Exception {
        PhoneVerificationActivity screen = Robolectric.buildActivity(PhoneVerificationActivity.class,
                new Intent().putExtra("state", 1)).setup().get();
        String phone = "13800000002";
        type(screen, R.id.verify_phone, phone);
        screen.findViewById(R.id.verify_get_code).performClick();
        await(() -> server.sentCode(phone) != null);
        String code = server.sentCode(phone);

        type(screen, R.id.verify_code, code.equals("1000") ? "1001" : "1000");
        type(screen, R.id.verify_password, "abcdef");
        type(screen, R.id.verify_password2, "abcdef");
        screen.findViewById(R.id.verify_submit).performClick();
        await(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.verify_code, code);
        screen.findViewById(R.id.verify_submit).performClick();
        await(screen::isFinishing);
        assertEquals("密码修改成功", toast());
    }
}
