/*
 * Follows a certificate photo change from the profile to the server and back. The signed-in driver
 * opens the profile from the My tab, then the certificate screen. A tap on the driving label shows
 * a certificate dialog. A tap on the image slot opens the multi-image picker, whose result is
 * handed back to the screen. After the upload reports success, the test checks the path saved on
 * the app's driver info, presses complete, and signs in again to see the server return the same
 * path.
 */
package com.zalvivio.driver.ui.account.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.MediaImages;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.UserInfoActivity;
import com.zalvivio.driver.ui.window.CertificateDialog;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCardChangeActivityTest {

    @Test
    public void aCertificatePhotoPickedFromTheDeviceIsUploadedAndSavedToTheProfile() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.driver_head) != null);
        Backend.nextScreen(home);
        home.findViewById(R.id.driver_head).performClick();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, Backend.awaitIntent(home)).setup().get();
        // Only the ending of the name is checked.
        assertTrue(((TextView) info.findViewById(R.id.user_info_name)).getText().toString().endsWith("建国"));
        info.findViewById(R.id.user_info_cards).performClick();
        UserInfoCardChangeActivity screen = Robolectric.buildActivity(UserInfoCardChangeActivity.class, Backend.awaitIntent(info)).setup().get();

        screen.findViewById(R.id.t_driving).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof CertificateDialog && shown.isShowing());
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run

        // An image is put on the device first so the picker has a row to choose.
        MediaImages.add(screen, "driving.jpg", 0);
        screen.findViewById(R.id.img_driving).performClick();
        Intent request = Backend.awaitIntent(screen);
        assertEquals(MultiImageSelectorActivity.class.getName(), request.getComponent().getClassName());
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
        // The picker's list is taken as the first child of its content frame.
        ListView images = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        images.performItemClick(null, 1, 1); // after the camera row
        // Robolectric does not pass results between activities itself, so the picker's result code
        // and intent are fed back to the screen as if it had returned.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.await(() -> "修改成功".equals(Backend.toast()));
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        String saved = app.getDriverInfo().result.driving_license;
        // Only a path segment is checked, since the rest of the stored path is set by the upload.
        assertTrue(saved, saved.contains("/files/"));

        screen.findViewById(R.id.b_complete).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three seconds of main looper time pass so whatever the complete tap scheduled has run
        // before the screen is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());

        Backend.signIn(); // the profile read back from the server
        // The path read back after a fresh sign-in must equal the one saved before.
        assertEquals(saved, ((DriverApp) RuntimeEnvironment.getApplication()).getDriverInfo().result.driving_license);
    }
}
