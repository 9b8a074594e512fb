/*
 * Follows the first car-manager entry through the plate chooser into the alarm history of the
 * first plate, then checks both of its tabs: the accident list, whose second row opens an accident
 * detail, and the fault list, whose row opens a fault detail. Each next screen is built by hand
 * from the intent the previous one sent, since Robolectric records started activities instead of
 * launching them. The waits poll until asynchronously loaded data has reached the views.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoricalAlarmActivityTest {

    /**
     * Returns the text of a TextView found by id on any activity; callers wait for it to be
     * non-empty before asserting.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCarsAccidentsAndFaultsEachOpeningItsDetail() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        ChoosePlateNumActivity choose = CarManagerMainActivityTest.enter(main, R.id.carbutler_btn1, ChoosePlateNumActivity.class);
        RecyclerView plates = choose.findViewById(R.id.swipe_target);
        Backend.await(() -> plates.getChildCount() == 2);
        plates.getChildAt(0).performClick();
        HistoricalAlarmActivity alarms = Robolectric.buildActivity(HistoricalAlarmActivity.class, Backend.nextIntent(choose)).setup().get();

        // The list view is null-checked before its adapter, so the wait does not throw while the
        // view is not yet there.
        Backend.await(() -> alarms.findViewById(R.id.alarm_list) != null
                && ((ListView) alarms.findViewById(R.id.alarm_list)).getAdapter() != null);
        ListView accidents = alarms.findViewById(R.id.alarm_list);
        assertEquals(2, accidents.getAdapter().getCount());
        // Clicks position 1, the second of the two accidents; the intent it starts must carry that
        // accident's note.
        accidents.performItemClick(null, 1, 1);
        Intent open = Backend.nextIntent(alarms);
        assertEquals("急停后追尾", open.getStringExtra("alarm_note"));
        AccidentDetailActivity accident = Robolectric.buildActivity(AccidentDetailActivity.class, open).setup().get();
        Backend.await(() -> !text(accident, R.id.tv_accident_msg).isEmpty());
        assertEquals("粤A12345 黄埔大道 急停后追尾", text(accident, R.id.tv_accident_car) + " "
                + text(accident, R.id.tv_accident_address) + " " + text(accident, R.id.tv_accident_msg));

        // Idles the main looper so the fault tab takes the click below.
        shadowOf(Looper.getMainLooper()).idle();
        alarms.findViewById(R.id.ll_fault).performClick();
        // Waits for the fault list to show exactly one row and for the detail row to exist before
        // reading them.
        Backend.await(() -> alarms.findViewById(R.id.fault_list) != null
                && ((RecyclerView) alarms.findViewById(R.id.fault_list)).getChildCount() == 1
                && alarms.findViewById(R.id.ll_fault_detail) != null);
        assertEquals("1缸失火", text(alarms, R.id.tv_fault_info));
        alarms.findViewById(R.id.ll_fault_detail).performClick();
        FaultDetailActivity fault = Robolectric.buildActivity(FaultDetailActivity.class, Backend.nextIntent(alarms)).setup().get();
        Backend.await(() -> !text(fault, R.id.tv_fault_detail).isEmpty());
        assertEquals("1缸失火", ((TextView) fault.findViewById(R.id.tvTitle)).getText().toString());
        // The detail view shows the fault code and description together, and the suggestion in its
        // own view.
        assertEquals("P0301 1缸失火|检查火花塞和点火线圈", text(fault, R.id.tv_fault_detail) + "|" + text(fault, R.id.tv_fault_suggest));
        // its onClick takes the two tabs, and hands the app bar's back icon on
        shadowOf(Looper.getMainLooper()).idle();
        alarms.findViewById(R.id.up_icon).performClick();
        org.junit.Assert.assertTrue(alarms.isFinishing());
    }
}
