/*
 * Robolectric tests for the driver detection report, plus two helpers the car detection test also
 * uses. pull fakes a finger dragging a MyPtrLayout down, and refreshEndsWithoutServer checks that
 * a screen's first refresh stops after a failed request. reportIntent clicks the second driver on
 * the rated list and returns the intent that click started. The main test walks from the newest
 * report through the history link to the score list, then into a past report.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.MyPtrLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverDetectionActivityTest {

    /**
     * Reads one report row as "aspect score", for example "急加速 30"; the row must be laid out,
     * since getChildAt returns only attached views.
     */
    private static String aspect(RecyclerView items, int row) {
        View item = items.getChildAt(row);
        return ((TextView) item.findViewById(R.id.tvValueAspect)).getText() + " " + ((TextView) item.findViewById(R.id.tvScore)).getText();
    }

    /** Pulls the report down past its header, as a finger would, and lets it go. */
    static void pull(MyPtrLayout frame) {
        // One timestamp serves as both down time and event time for all three events, so the
        // gesture takes no time.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and its y: down at y 10, then move and up at y 2000 with x fixed
        // at 10, a drag of 1990 pixels downward.
        for (int[] event : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, event[0], 10, event[1], 0));
        }
    }

    /** Opens the screen while nothing answers at the server's address, and checks that its first refresh ends once the failure is told. */
    static void refreshEndsWithoutServer(Class<? extends Activity> screen, Intent intent) throws Exception {
        System.setProperty("backend.url", "http://localhost:9"); // nothing answers there; the next Backend.start() sets it back
        try {
            // The current toast is kept so the wait below needs a new toast, not one left over
            // from an earlier test.
            String before = Backend.toast();
            MyPtrLayout frame = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.refresh);
            Backend.await(() -> !java.util.Objects.equals(before, Backend.toast())); // the failure is told
            // Lets main-thread callbacks queued after the failure run, such as the one that stops
            // the refresh, before the state is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(false, frame.isRefreshing());
        } finally {
            // The finally block runs even when the assertion fails, so later tests again reach a
            // server.
            Backend.start();
        }
    }

    /** The newest report of the second driver on the rated list, as its row opens it. */
    private static Intent reportIntent() throws Exception {
        // Row index 1 is the second driver on the list.
        DriverRatedListActivity drivers = DriverRatedListActivityTest.open();
        ((RecyclerView) drivers.findViewById(R.id.swipe_target)).getChildAt(1).performClick();
        return Backend.nextIntent(drivers);
    }

    @Test
    public void showsTheDriversNewestReportAndTheirPastOnes() throws Exception {
        DriverDetectionActivity report = Robolectric.buildActivity(DriverDetectionActivity.class, reportIntent()).setup().get();
        RecyclerView items = report.findViewById(R.id.detection_recycleview);
        // Waits for all three items in the adapter and for more than one to be laid out, because
        // aspect reads rows 0 and 1.
        Backend.await(() -> items.getAdapter().getItemCount() == 3 && items.getChildCount() > 1);
        assertEquals("驾驶员:王建国", ((TextView) report.findViewById(R.id.tvDriverName)).getText().toString());
        // this week's harsh acceleration and braking cost five points each
        assertEquals("急加速 30|急减速 30", aspect(items, 0) + "|" + aspect(items, 1));

        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.down_text).performClick();
        // The history link's intent is built straight into the score screen so its list can be
        // checked.
        CarScoreActivity scores = Robolectric.buildActivity(CarScoreActivity.class, Backend.nextIntent(report)).setup().get();
        RecyclerView list = scores.findViewById(R.id.swipe_target);
        // Three laid-out rows mean the score list is filled; row 0 reads "90分 -10".
        Backend.await(() -> list.getChildCount() == 3);
        assertEquals("90分 -10", CarScoreActivityTest.row(list, 0));
        list.getChildAt(1).performClick();
        Intent past = Backend.nextIntent(scores);
        assertEquals(DriverDetectionActivity.class.getName(), past.getComponent().getClassName());
        DriverDetectionActivity before = Robolectric.buildActivity(DriverDetectionActivity.class, past).setup().get();
        RecyclerView pastItems = before.findViewById(R.id.detection_recycleview);
        Backend.await(() -> pastItems.getChildCount() > 0);
        // The past report's first aspect scores 35, not the 30 of the newest one, so this row
        // shows a different report.
        assertEquals("急加速 35", aspect(pastItems, 0));
    }

    @Test
    public void pullingTheReportDownLoadsItAgain() throws Exception {
        DriverDetectionActivity report = Robolectric.buildActivity(DriverDetectionActivity.class, reportIntent()).setup().get();
        MyPtrLayout frame = report.findViewById(R.id.refresh);
        RecyclerView items = report.findViewById(R.id.detection_recycleview);
        // Waits for the first load to finish, so the pull starts a fresh refresh instead of
        // landing on a running one.
        Backend.await(() -> items.getChildCount() > 1 && !frame.isRefreshing());
        pull(frame);
        assertEquals(true, frame.isRefreshing());
        Backend.await(() -> !frame.isRefreshing());
        // The count stays 3 after the reload, so the reloaded items replace the old ones instead
        // of being added to them.
        assertEquals(3, items.getAdapter().getItemCount());
    }

    @Test
    public void aReportThatCannotBeFetchedEndsItsRefresh() throws Exception {
        // reportIntent() runs before the server address is changed, so the rated list still loads.
        refreshEndsWithoutServer(DriverDetectionActivity.class, reportIntent());
    }
}
