/*
 * Drives the driver sign-up screens against a backend started once for the class. The phone step
 * asks the server for a code, reads back the code the server sent for that number, and clicks on
 * with the two passwords. The full test carries each step's intent into the next screen: personal
 * info, certificate upload with a generated photo, then completion. It then signs in with the same
 * phone and password. The other tests stop at the phone step to check a password mismatch, a wrong
 * code and the delayed text-message fallback. Each test uses its own phone number, so codes and
 * accounts on the shared server do not collide.
 */
package com.zalvivio.driver.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.ui.account.registered.RegisteredActivity;
import com.zalvivio.driver.ui.account.registered.RegisteredCertificateActivity;
import com.zalvivio.driver.ui.account.registered.RegisteredCompleteActivity;
import com.zalvivio.driver.ui.account.registered.RegisteredInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Shared by every test in the class: it is started once in backend() before any test runs, and
     * the helpers read it to fetch the code sent to a phone.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the phone step and asks for a code for the phone, until the server has sent one. */
    private RegisteredActivity codeRequested(String phone) throws Exception {
        RegisteredActivity activity = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(activity, R.id.ed_enroll_Phone, phone);
        activity.findViewById(R.id.b_enroll_codes).performClick();
        // Blocks until the server has recorded a code for this phone, so callers can read it with
        // sentCode straight after.
        Backend.await(() -> server.sentCode(phone) != null);
        return activity;
    }

    private RegisteredActivity phoneStep(String phone, String password, String again) throws Exception {
        RegisteredActivity activity = codeRequested(phone);
        // Enters the exact code the server sent, so this step can only fail on the passwords.
        type(activity, R.id.ed_enroll_Codes, server.sentCode(phone));
        type(activity, R.id.ed_enroll_password, password);
        type(activity, R.id.ed_enroll_password2, again);
        activity.findViewById(R.id.b_next).performClick();
        return activity;
    }

    @Test
    public void aNewDriverRegistersWithCertificatesAndSignsIn() throws Exception {
        // phoneStep only clicks next; awaitIntent then waits for the screen that click starts,
        // which must be the info step.
        Intent info = Backend.awaitIntent(phoneStep("13912345678", "abc123", "abc123"));
        assertEquals(RegisteredInfoActivity.class.getName(), info.getComponent().getClassName());

        // The info screen is built from the intent the phone step sent, so whatever that step put
        // in its extras reaches it.
        Activity infoStep = Robolectric.buildActivity(RegisteredInfoActivity.class, info).setup().get();
        type(infoStep, R.id.info_surname, "李");
        type(infoStep, R.id.info_name, "李四");
        type(infoStep, R.id.info_idcard, "440101199001010022");
        type(infoStep, R.id.info_area, "广州");
        type(infoStep, R.id.info_company, "城北车队");
        type(infoStep, R.id.info_plate, "粤A54321");
        infoStep.findViewById(R.id.info_next).performClick();
        Intent certificates = Backend.awaitIntent(infoStep);

        RegisteredCertificateActivity certificateStep =
                Robolectric.buildActivity(RegisteredCertificateActivity.class, certificates).setup().get();
        certificateStep.findViewById(R.id.btnUploadIdCard).performClick();
        // Clicking upload starts a picker; its intent is kept so the result below is delivered as
        // the answer to that request.
        Intent picker = Backend.awaitIntent(certificateStep);
        File photo = new File(certificateStep.getCacheDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 30 ARGB image, compressed to PNG at quality 100, gives the upload a
            // real file to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Answers the picker with RESULT_OK and a one-item list holding the photo's path under
        // select_result.
        shadowOf(certificateStep).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        TextView idCardButton = certificateStep.findViewById(R.id.btnUploadIdCard);
        // The upload runs asynchronously; the wait ends when the button's text changes to the
        // upload-success label.
        Backend.await(() -> "上传成功".contentEquals(idCardButton.getText()));
        certificateStep.findViewById(R.id.b_complete).performClick();
        assertEquals(RegisteredCompleteActivity.class.getName(), Backend.awaitScreen(certificateStep));

        // Signs in on a fresh login screen with the phone and password set at the phone step, so
        // reaching home shows the account was created.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.e_login_phone, "13912345678");
        type(login, R.id.e_login_password, "abc123");
        ((CheckBox) login.findViewById(R.id.c_login_box)).setChecked(true);
        login.findViewById(R.id.b_login).performClick();
        assertEquals(HomeActivity.class.getName(), Backend.awaitScreen(login));
    }

    @Test
    public void differentPasswordsStopAtThePhoneStep() throws Exception {
        RegisteredActivity activity = phoneStep("13912345679", "abc123", "abc124");
        assertEquals("两次输入的密码不相同", Backend.toast());
        // No screen was started, so the flow stayed on the phone step.
        assertNull(Backend.nextScreen(activity));
    }

    @Test
    public void theTextMessageFallbackIsOfferedOnceTwentySecondsOfTheCountdownHavePassed() throws Exception {
        RegisteredActivity activity = codeRequested("13912345671");
        // Five seconds into the countdown, the fallback button is still hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.b_enroll_codesfa).getVisibility());
        // Sixteen more seconds make 21 in all, past the 20-second mark, so the button is now
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b_enroll_codesfa).getVisibility());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        RegisteredActivity activity = codeRequested("13912345670");
        // Chooses a code that differs from the sent one: if the server sent 0000 it types 1111,
        // and otherwise 0000, so the code is always wrong.
        type(activity, R.id.ed_enroll_Codes, "0000".equals(server.sentCode("13912345670")) ? "1111" : "0000");
        type(activity, R.id.ed_enroll_password, "abc123");
        type(activity, R.id.ed_enroll_password2, "abc123");
        activity.findViewById(R.id.b_next).performClick();
        // The toast from before the click is kept, so waiting for a different one catches the
        // server's reply and not an earlier message.
        String before = Backend.toast();
        Backend.await(() -> Backend.toast() != null && !Backend.toast().equals(before));
        assertNull(Backend.nextScreen(activity));
    }
}
