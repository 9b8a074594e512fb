/*
 * Robolectric test of the phone verification screen opened with state 1. It asks for a code for a
 * phone, reads the code the server sent, submits a different code and expects a refusal with the
 * screen still open, then submits the real code and expects the screen to finish with a success
 * toast.
 */
package com.zalvivio.driver.ui.account.modifyPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** "Login password" from sign-in: a code for the phone, then the new password set by the server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server is started for the class; it is kept so the test can ask it which code it
        // sent to a phone.
        server = Backend.start();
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
        // the app's answer to the request, not only the server's record: a late answer's toast would hide the next one
        Backend.await(() -> "验证码已发送".equals(Backend.toast()));
        // Reads the code only after the app has shown the sent toast, so the request has surely
        // reached the server.
        String code = server.sentCode(phone);

        // The wrong code is "1001" when the real one is "1000", and "1000" otherwise, so it never
        // matches.
        type(screen, R.id.verify_code, code.equals("1000") ? "1001" : "1000");
        type(screen, R.id.verify_password, "abcdef");
        type(screen, R.id.verify_password2, "abcdef");
        screen.findViewById(R.id.verify_submit).performClick();
        Backend.await(() -> "验证码错误".equals(Backend.toast()));
        // A refused code must leave the screen open for another try.
        assertFalse(screen.isFinishing());

        // Only the code field changes; the two password fields keep "abcdef" from the first try.
        type(screen, R.id.verify_code, code);
        screen.findViewById(R.id.verify_submit).performClick();
        // Waits for the screen to close and only then reads the toast, which must come from the
        // successful change.
        Backend.await(screen::isFinishing);
        assertEquals("密码修改成功", Backend.toast());
    }
}
