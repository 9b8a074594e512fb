/*
 * Shows GenderDialog on a bare activity and keeps whatever its listener reports. Clicking the
 * second radio button must report false and close the dialog.
 */
package com.zalvivio.driver.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioButton;

import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens the dialog, so a plain screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class GenderDialogTest {

    @Test
    public void aChosenGenderIsReportedAndClosesTheDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The Boolean starts as null, so the later assertEquals fails if the listener never ran.
        // It cannot pass on a default false.
        Boolean[] male = new Boolean[1];
        GenderDialog dialog = new GenderDialog(host);
        dialog.setGenderListener(isMale -> male[0] = isMale);
        dialog.show();
        ((RadioButton) dialog.findViewById(R.id.layout_gender_rg_rb_2)).performClick();
        assertEquals(Boolean.FALSE, male[0]);
        assertFalse(dialog.isShowing());
    }
}
