/*
 * Tests the bank card screen in its add and change modes. pickFirst keeps tapping a row until a
 * new alert dialog appears, because the choices come from the server, then confirms the first
 * entry. tap clicks and runs the main looper. The first test adds a card by choosing bank, area
 * and outlet in that order. It then opens the screen with flag 1 to see the saved card read back
 * and changed. The second test checks the refusals for missing choices and bad numbers, and closes
 * the help dialog.
 */
package com.zalvivio.driver.ui.account.wallet;

import static com.zalvivio.driver.ui.account.wallet.NewWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.dialog.DialogWallet_Cancel;
import com.zalvivio.driver.util.CacheKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddCard_ActivityTest {

    /** Taps the row until its picker opens (its list arrives from the server), then takes the first entry. */
    private static void pickFirst(AddCard_Activity screen, int row) throws InterruptedException {
        // The dialog seen before tapping is remembered so the wait ends only on a dialog opened by
        // these taps.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The click sits inside the condition, so each retry taps again until the list has arrived
        // and the picker opens.
        Backend.await(() -> {
            screen.findViewById(row).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        // The positive button accepts the entry the picker shows first.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void tap(View view) {
        view.performClick();
        // Running the main looper lets work posted by the click, such as a toast or a dialog
        // change, finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardIsAddedAtTheBankAreaAndOutletPickedAndReadBackForAChange() throws Exception {
        Backend.signIn();
        AddCard_Activity add = Robolectric.buildActivity(AddCard_Activity.class).setup().get();
        assertEquals("添加银行卡", text(add, R.id.tvTitle));
        // Area needs a bank and outlet needs both, so the three are picked in this order; the
        // second test shows the refusals otherwise.
        pickFirst(add, R.id.Layout_info_bank);
        pickFirst(add, R.id.Layout_info_area);
        pickFirst(add, R.id.Layout_info_netpoint);
        assertEquals("中国工商银行 广东省 广州市 天河区 工商银行广州天河支行",
                text(add, R.id.t_bank) + " " + text(add, R.id.t_area) + " " + text(add, R.id.t_netpoint));
        ((EditText) add.findViewById(R.id.e_number_card)).setText("6222021234567890128");
        add.findViewById(R.id.b_next).performClick();
        Backend.await(add::isFinishing);
        assertEquals("提交成功", Backend.toast());
        // After submitting, the entered number is kept under the card cache key.
        assertEquals("6222021234567890128", CacheKeys.card.getValue(add));

        // The flag extra 1 opens the screen as a change of the saved card, with its title and
        // choices filled in from the server.
        AddCard_Activity change = Robolectric.buildActivity(AddCard_Activity.class, new Intent().putExtra("flag", 1)).setup().get();
        assertEquals("更换银行卡", text(change, R.id.tvTitle));
        Backend.await(() -> text(change, R.id.t_netpoint).equals("工商银行广州天河支行"));
        assertEquals("中国工商银行 广东省 广州市 天河区", text(change, R.id.t_bank) + " " + text(change, R.id.t_area));
        ((EditText) change.findViewById(R.id.e_number_card)).setText("6228480012345678903");
        pickFirst(change, R.id.Layout_info_bank); // saved at once, and area and outlet asked again
        // The bank change reports its own success before area and outlet are picked again.
        Backend.await(() -> "修改成功".equals(Backend.toast()));
        pickFirst(change, R.id.Layout_info_area);
        pickFirst(change, R.id.Layout_info_netpoint);
        tap(change.findViewById(R.id.b_next));
        assertTrue(change.isFinishing());
    }

    @Test
    public void aWrongNumberOrAMissingBankAreaOrOutletIsRefused() throws Exception {
        Backend.signIn();
        AddCard_Activity add = Robolectric.buildActivity(AddCard_Activity.class).setup().get();
        tap(add.findViewById(R.id.Layout_info_area));
        assertEquals("请先选择银行", Backend.toast());
        tap(add.findViewById(R.id.Layout_info_netpoint));
        assertEquals("请先选择银行和地区", Backend.toast());
        EditText number = add.findViewById(R.id.e_number_card);
        // The last two numbers differ only in their final digit: the first is refused as a number,
        // while the second passes that check and the refusal moves on to the missing bank.
        String[] numbers = {"", "6222021234567890127", "6222021234567890128"};
        String[] refusals = {"请输入正确的银行卡号", "请输入正确的银行卡号", "请选择开卡银行"};
        for (int i = 0; i < numbers.length; i++) {
            number.setText(numbers[i]);
            tap(add.findViewById(R.id.b_next));
            assertEquals(refusals[i], Backend.toast());
        }
        // The help link opens the cancel dialog; its cancel button closes it and leaves the screen
        // open.
        tap(add.findViewById(R.id.id_addcardshowerror));
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof DialogWallet_Cancel && help.isShowing());
        tap(help.findViewById(R.id.order_cancel));
        assertFalse(help.isShowing());
        assertFalse(add.isFinishing());
    }
}
