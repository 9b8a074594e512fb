/*
 * Opens the violation list from the butler's fourth button, checks the first car's total and
 * newest violation, then enters edit mode, tries deleting with nothing ticked, ticks the first row
 * and deletes it, expecting the total and the list to drop to the one remaining violation.
 */
package com.zalvivio.driver.cst.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViolationList_ActivityTest {

    @Test
    public void theCarsViolationsAreListedAndATickedOneIsDeleted() throws Exception {
        ViolationList_Activity violations = CarButlerMain_ActivityTest.open(CarButlerMain_ActivityTest.butler(), R.id.carbutler_btn4, ViolationList_Activity.class);
        TextView total = violations.findViewById(R.id.id_vio_total);
        Backend.await(() -> total.getText().length() > 0);
        assertEquals("粤A12345  共2条违章", total.getText().toString());
        ListView list = violations.findViewById(R.id.id_vio_list);
        // This row view is kept: its checkbox is ticked below to choose the row to delete.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("违反禁止标线指示", ((TextView) first.findViewById(R.id.id_vioMsg)).getText().toString()); // newest first

        violations.findViewById(R.id.down_text).performClick(); // 编辑
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, violations.findViewById(R.id.id_vio_delete).getVisibility());
        violations.findViewById(R.id.id_vio_delete).performClick();
        // With nothing ticked, delete only shows a toast.
        assertEquals("请选择要删除的违章", Backend.toast());
        ((CheckBox) first.findViewById(R.id.iv_checked)).setChecked(true);
        violations.findViewById(R.id.id_vio_delete).performClick();
        Backend.await(() -> total.getText().toString().equals("粤A12345  共1条违章"));
        assertEquals("超速行驶", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_vioMsg)).getText().toString());
    }
}
