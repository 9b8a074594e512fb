/*
 * Tests adding, defaulting, viewing and deleting payment codes for the second seeded driver.
 * Storage read permission is granted and the driver signs in; the add button of the code list then
 * opens the preview screen. pick puts a new device image through the photo picker into one of the
 * two slots. Each slot's label changes once its upload is done. The second code is made default,
 * opened on the show screen and deleted, and the first slot must keep its state.
 */
package com.zalvivio.driver.ui.cashcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altetro.zy.picture.ui.ZYPickerActivity;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.MediaImages;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The second seeded driver, whom no other test gives a payment code. */
@RunWith(RobolectricTestRunner.class)
public class PreviewMoneyCodeActivityTest {

    /**
     * Reads a label on any of the screens as a plain string.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the newest image of the device in the photo picker that the slot opened, and hands it back. */
    private static void pick(PreviewMoneyCodeActivity screen, int slot) throws Exception {
        screen.findViewById(slot).performClick();
        // The slot tap must start the photo picker, which is then built from that intent.
        Intent request = Backend.awaitIntent(screen);
        assertEquals(ZYPickerActivity.class.getName(), request.getComponent().getClassName());
        ZYPickerActivity picker = Robolectric.buildActivity(ZYPickerActivity.class, request).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_images);
        Backend.await(() -> grid.getChildCount() >= 2); // the camera tile, then the images
        // Child 1 is the first image tile; its image view takes the pick.
        grid.getChildAt(1).findViewById(R.id.iv_image).performClick();
        // Robolectric does not pass the picker's result back by itself, so its code and intent are
        // delivered to the screen by hand.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void codesArePickedUploadedShownMadeDefaultAndDeleted() throws Exception {
        // The picker reads device images, so permission is granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.signIn("13800000002", "654321");
        MoneyCodeActivity start = Robolectric.buildActivity(MoneyCodeActivity.class).setup().get();
        start.findViewById(R.id.money_code_add).performClick();
        PreviewMoneyCodeActivity screen = Robolectric.buildActivity(PreviewMoneyCodeActivity.class, Backend.awaitIntent(start)).setup().get();
        // The first slot starts with its plain title and switches to the set-default prompt once a
        // code is uploaded.
        Backend.await(() -> "微信收钱码".equals(text(screen, R.id.previewFirstNameTv)));

        MediaImages.add(screen, "wechat.jpg", 0xFF22AA22);
        pick(screen, R.id.previewFirstFrame);
        Backend.await(() -> "设置默认微信收钱码".equals(text(screen, R.id.previewFirstNameTv)));
        assertEquals("支付宝收钱码", text(screen, R.id.previewSecondNameTv));
        MediaImages.add(screen, "alipay.jpg", 0xFF2266DD);
        pick(screen, R.id.previewSecondFrame);
        Backend.await(() -> "设置默认支付宝收钱码".equals(text(screen, R.id.previewSecondNameTv)));

        // Making the second code default is confirmed by a toast before it is opened.
        screen.findViewById(R.id.previewSecondBtn).performClick();
        Backend.await(() -> "设置成功".equals(Backend.toast()));
        screen.findViewById(R.id.previewSecondFrame).performClick();
        ShowMoneyCodeActivity show = Robolectric.buildActivity(ShowMoneyCodeActivity.class, Backend.awaitIntent(screen)).setup().get();
        assertEquals("支付宝收钱码", text(show, R.id.show_code_name));

        // After the delete the second slot returns to its plain title, while the first slot keeps
        // its set-default prompt.
        screen.findViewById(R.id.previewSecondDeleteBtn).performClick();
        Backend.await(() -> "支付宝收钱码".equals(text(screen, R.id.previewSecondNameTv)));
        assertEquals("删除成功", Backend.toast());
        assertEquals("设置默认微信收钱码", text(screen, R.id.previewFirstNameTv));
    }
}
