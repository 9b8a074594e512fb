/*
 * Opens the online income detail screen directly for the signed-in driver and checks its title. A
 * tap on the down icon must show a date picker dialog whose year, month and day wheels read
 * 2050-10-14.
 */
package com.zalvivio.driver.ui.account.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.NumberPicker;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineRevenueDetailsActivityTest {

    @Test
    public void theCalendarOpensADatePickerOnItsDay() throws Exception {
        Backend.signIn();
        OnlineRevenueDetailsActivity details = Robolectric.buildActivity(OnlineRevenueDetailsActivity.class).setup().get();
        assertEquals("线上收入详情", NewWalletActivityTest.text(details, R.id.tvTitle));
        details.findViewById(R.id.down_icon).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The wheels are collected in layout order with the wallet test's helper.
        List<NumberPicker> wheels = NewWalletActivityTest.views(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The three wheel values are joined without zero padding.
        assertEquals("2050-10-14", wheels.get(0).getValue() + "-" + wheels.get(1).getValue() + "-" + wheels.get(2).getValue());
    }
}
