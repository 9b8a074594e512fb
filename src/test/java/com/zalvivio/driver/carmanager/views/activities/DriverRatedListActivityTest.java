/*
 * Covers the driver rating list reached from the fifth car-manager entry: its three drivers in
 * list order, the search box that swaps the full list for a result list, and the intent a row tap
 * sends to the driver report. open() is shared setup that waits until all three rows are laid out,
 * so callers can read them at once. Searching by a Chinese character and by letters typed one at a
 * time both end in the result list.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverRatedListActivityTest {

    /**
     * Reads the name text of the row-th laid-out child; it works on either the full list or the
     * result list, since both rows use tvDriverName.
     */
    static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvDriverName)).getText().toString();
    }

    /** The fleet's drivers, from the car manager's rating entry, once listed. */
    static DriverRatedListActivity open() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        DriverRatedListActivity drivers = CarManagerMainActivityTest.enter(main, R.id.carbutler_btn5, DriverRatedListActivity.class);
        RecyclerView list = drivers.findViewById(R.id.swipe_target);
        Backend.await(() -> list.getChildCount() == 3);
        return drivers;
    }

    @Test
    public void listsTheFleetsDriversByInitialFindsOneByNameAndOpensTheirReport() throws Exception {
        DriverRatedListActivity drivers = open();
        RecyclerView list = drivers.findViewById(R.id.swipe_target);
        RecyclerView found = drivers.findViewById(R.id.recycleViewResult);
        assertEquals("李明 王建国 赵强", name(list, 0) + " " + name(list, 1) + " " + name(list, 2));

        EditText search = drivers.findViewById(R.id.etSearchDriver);
        search.setText("王");
        Backend.await(() -> found.getChildCount() == 1);
        assertEquals("王建国", name(found, 0));
        // A match hides the full list while the results are shown.
        assertEquals(View.GONE, list.getVisibility());
        // 周 matches no driver; the visibility is checked right after setText with no wait, so the
        // switch back to the full list has to happen synchronously.
        search.setText("周");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        search.setText("");
        for (String letter : new String[]{"z", "h", "a", "o"}) {
            search.append(letter); // each keystroke rebuilds the matches: 赵强 stays found
            Backend.await(() -> found.getChildCount() == 1);
            assertEquals(View.VISIBLE, found.getVisibility());
            assertEquals("赵强", name(found, 0));
        }

        // Row 1 is 王建国 by the order asserted above; the intent must carry his driver number, car
        // number and fid.
        list.getChildAt(1).performClick();
        Intent report = Backend.nextIntent(drivers);
        assertEquals(DriverDetectionActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1001, report.getIntExtra("driverNo", 0));
        assertEquals(501, report.getIntExtra("car_no", 0));
        assertEquals(1, report.getIntExtra("fid", 0));
        // its onClick takes the search button, and hands the app bar's back icon on
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        drivers.findViewById(R.id.up_icon).performClick();
        // Tapping the app bar's back icon must finish the screen.
        org.junit.Assert.assertTrue(drivers.isFinishing());
    }
}
