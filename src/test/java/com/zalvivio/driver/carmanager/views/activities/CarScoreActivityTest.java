/*
 * Tests the list of a car's checks, reached from the newest check report. It checks each row's
 * score and change, the end of paging, and opening a past check. A past check shows its findings
 * and no history link.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarScoreActivityTest {

    /**
     * Reads the laid-out child at that index, so only rows already attached to the RecyclerView
     * can be read.
     */
    static String row(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        return ((TextView) item.findViewById(R.id.itemCarScoreTv)).getText() + " " + ((TextView) item.findViewById(R.id.itemCarScoreChangeTv)).getText();
    }

    @Test
    public void listsTheCarsChecksEachOpeningItsReport() throws Exception {
        CarDetectionActivity newest = CarDetectionActivityTest.openNewest();
        shadowOf(Looper.getMainLooper()).idle();
        newest.findViewById(R.id.down_text).performClick();
        CarScoreActivity scores = Robolectric.buildActivity(CarScoreActivity.class, Backend.nextIntent(newest)).setup().get();
        RecyclerView list = scores.findViewById(R.id.swipe_target);
        Backend.await(() -> list.getChildCount() == 3);
        assertEquals("92分 -8", row(list, 0));
        assertEquals("100分 0", row(list, 1));
        // loading past the last page says so and keeps the list
        ((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) scores.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        Backend.await(() -> "没有更多的数据".equals(Backend.toast()));
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(1).performClick();
        Intent open = Backend.nextIntent(scores);
        assertEquals(CarDetectionActivity.class.getName(), open.getComponent().getClassName());
        // The default of true in this read makes the assertion fail if the item omits the
        // getNewest extra.
        assertEquals(false, open.getBooleanExtra("getNewest", true));
        CarDetectionActivity past = Robolectric.buildActivity(CarDetectionActivity.class, open).setup().get();
        // normal_time becoming visible shows that the report has loaded, so down_text's visibility
        // is read only after that.
        Backend.await(() -> past.findViewById(R.id.normal_time).getVisibility() == View.VISIBLE);
        // the check before the fault found nothing, and a past report offers no history
        assertEquals(View.GONE, past.findViewById(R.id.down_text).getVisibility());
        RecyclerView findings = past.findViewById(R.id.carDetectionRecyclerView);
        Backend.await(() -> findings.getChildCount() == 1);
        assertEquals("车况很好", ((TextView) findings.getChildAt(0).findViewById(R.id.tvNoData)).getText().toString());
    }
}
