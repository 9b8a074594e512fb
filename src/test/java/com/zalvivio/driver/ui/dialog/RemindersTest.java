/*
 * Checks that order cancellations pushed as IM messages show a SweetInfoDialog with the expected
 * title, hint and button text, that the button dismisses it, and that a passenger's cancellation
 * hint quotes the last four digits of the pushed nickname. The helper records the latest dialog
 * before each push, so a wait can only end on a dialog shown after that push.
 */
package com.zalvivio.driver.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.homeFragment.HomeFragment_NewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private static Dialog shown(int type, String attache) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        HomeFragment_NewTest.push(type, attache);
        // Comparing with the dialog recorded before the push keeps an earlier SweetInfoDialog from
        // ending the wait, and the instanceof check skips any other dialog shown in between.
        Backend.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetInfoDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void cancellationsFromTheServerAreShownUntilTheDriverTakesNote() throws Exception {
        Backend.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The IM login must finish first, since the cancellations arrive as IM messages.
        Backend.await(() -> EMClient.getInstance().isLoggedInBefore());
        Dialog system = shown(21, "{\"order_num\":\"T1\",\"passenger_nickname\":\"张女士\"}");
        assertEquals("取消订单", text(system, R.id.tv_dialog_title));
        assertEquals("系统已经取消订单!", text(system, R.id.tv_dialog_hint));
        assertEquals("知道了", text(system, R.id.tv_dialog_confirm_btn));
        system.findViewById(R.id.tv_dialog_confirm_btn).performClick();
        assertFalse(system.isShowing());
        Dialog passenger = shown(1, "{\"order_num\":\"T2\",\"passenger_nickname\":\"13900000021\"}");
        // For type 1 the hint takes the nickname's last four digits, so this nickname gives 0021.
        assertEquals("尾号为0021的乘客已经取消订单", text(passenger, R.id.tv_dialog_hint));
    }
}
