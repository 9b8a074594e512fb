/*
 * Drives the plate chooser from each of the four car-manager entries in turn: the list of two
 * plates, the search filter narrowing it to one, and the intent a tap on that row sends. The
 * arrays entries and screens are paired by index, so the nth entry button must lead to the nth
 * screen class.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoosePlateNumActivityTest {

    /**
     * Reads the plate text of the row-th child view; RecyclerView children are only the laid-out
     * rows, so row must be below getChildCount().
     */
    private static String plate(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_car_platenum)).getText().toString();
    }

    @Test
    public void listsTheDriversPlatesFiltersThemAndEachEntryOpensItsScreenForThePlate() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        int[] entries = {R.id.carbutler_btn1, R.id.carbutler_btn2, R.id.carbutler_btn3, R.id.carbutler_btn4};
        Class<?>[] screens = {HistoricalAlarmActivity.class, CarTrackActivity.class, PeccancyInfoActivity.class, CarDetectionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            ChoosePlateNumActivity choose = CarManagerMainActivityTest.enter(main, entries[i], ChoosePlateNumActivity.class);
            RecyclerView list = choose.findViewById(R.id.swipe_target);
            Backend.await(() -> list.getChildCount() == 2);
            assertEquals("粤A12345", plate(list, 0));
            ((EditText) choose.findViewById(R.id.id_searchBox)).setText("a555");
            // The lower-case query "a555" must still leave 粤A55555, so the filter is expected to
            // match regardless of case; the wait allows the list to refresh asynchronously.
            Backend.await(() -> list.getChildCount() == 1 && plate(list, 0).equals("粤A55555"));
            list.getChildAt(0).performClick();
            Intent next = Backend.nextIntent(choose);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Index 2 is the violations screen, which is checked for the plate text under
            // car_lincense; the other three screens are checked for the numeric car_no 502
            // instead.
            if (i == 2) {
                assertEquals("粤A55555", next.getStringExtra("car_lincense"));
            } else {
                assertEquals(502, next.getIntExtra("car_no", 0));
            }
        }
    }
}
