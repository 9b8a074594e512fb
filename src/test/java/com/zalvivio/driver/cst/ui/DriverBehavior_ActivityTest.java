/*
 * Opens the driving-behaviour screen from the butler's second button and checks the month's event
 * counts and the event list for the first car, then switches to the second car, whose counts are
 * all zero and whose list holds only the no-events placeholder.
 */
package com.zalvivio.driver.cst.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverBehavior_ActivityTest {

    @Test
    public void theMonthsCountsAndTheChosenCarsDrivingEventsAreShown() throws Exception {
        DriverBehavior_Activity behavior = CarButlerMain_ActivityTest.open(CarButlerMain_ActivityTest.butler(), R.id.carbutler_btn2, DriverBehavior_Activity.class);
        TextView month = behavior.findViewById(R.id.id_behavior_month);
        ListView events = behavior.findViewById(R.id.id_behavior_list);
        Backend.await(() -> month.getText().length() > 0);
        // the sharp turn was 40 days ago: not this month
        assertEquals("本月  急加速: 1次  急刹车: 1次  急转弯: 0次  违章: 1次", month.getText().toString());
        assertEquals(2, events.getAdapter().getCount());
        // Row order is not asserted, only that both events appear; the joined row text is the
        // failure message.
        String rows = events.getAdapter().getItem(0) + " " + events.getAdapter().getItem(1);
        assertTrue(rows, rows.contains("急加速") && rows.contains("急刹车"));

        ((GridView) behavior.findViewById(R.id.carplate_gridView)).performItemClick(null, 1, 1);
        Backend.await(() -> "暂无驾驶事件".equals(events.getAdapter().getItem(0)));
        assertEquals("本月  急加速: 0次  急刹车: 0次  急转弯: 0次  违章: 0次", month.getText().toString());
    }
}
