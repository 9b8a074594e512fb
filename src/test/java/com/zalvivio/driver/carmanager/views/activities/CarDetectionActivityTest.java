/*
 * Robolectric tests for the car detection screen, reached the way the app reaches it so the intent
 * is the one the app builds. newestIntent opens the car manager main screen, presses its detection
 * button and clicks the first plate on the chooser, then returns the intent that click started.
 * openNewest builds the screen from that intent and waits until the check's time is shown. The
 * tests check the single finding row and the fault and history screens it opens, a pull-to-refresh
 * reload, and the end of a refresh when no server answers; the last two use helpers from
 * DriverDetectionActivityTest.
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
import com.zalvivio.driver.carmanager.weidget.pullrefresh.MyPtrLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarDetectionActivityTest {

    /** The newest check of the first car, as the car manager's detection entry opens it. */
    private static Intent newestIntent() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        ChoosePlateNumActivity choose = CarManagerMainActivityTest.enter(main, R.id.carbutler_btn4, ChoosePlateNumActivity.class);
        RecyclerView plates = choose.findViewById(R.id.swipe_target);
        // Waits until the plate list holds exactly two rows, because clicking row 0 before the
        // rows are laid out would find no child.
        Backend.await(() -> plates.getChildCount() == 2);
        plates.getChildAt(0).performClick();
        // Robolectric does not start the next activity on its own, so the started intent is
        // returned and each caller builds the screen from it.
        return Backend.nextIntent(choose);
    }

    /** The newest check of the first car, from the car manager's detection entry, once shown. */
    static CarDetectionActivity openNewest() throws Exception {
        CarDetectionActivity detection = Robolectric.buildActivity(CarDetectionActivity.class, newestIntent()).setup().get();
        // normal_time becoming visible is the sign that the check's data has arrived and been
        // bound, which every test relies on.
        Backend.await(() -> detection.findViewById(R.id.normal_time).getVisibility() == View.VISIBLE);
        return detection;
    }

    @Test
    public void showsTheCarsNewestCheckWhoseFaultAndHistoryOpenTheirScreens() throws Exception {
        CarDetectionActivity detection = openNewest();
        RecyclerView findings = detection.findViewById(R.id.carDetectionRecyclerView);
        Backend.await(() -> findings.getChildCount() == 1);
        // The row's name and score are joined with a space, and the score shows as a negative
        // deduction; the fault screen below gets the same amount as the unsigned string "8".
        assertEquals("1缸失火 -8", ((TextView) findings.getChildAt(0).findViewById(R.id.tv_detect_name)).getText() + " "
                + ((TextView) findings.getChildAt(0).findViewById(R.id.tv_detect_score)).getText());
        findings.getChildAt(0).performClick();
        Intent fault = Backend.nextIntent(detection);
        assertEquals(FaultDetailActivity.class.getName(), fault.getComponent().getClassName());
        assertEquals("8", fault.getStringExtra("deductionScore"));

        // Runs main-thread work queued by the first click before the history link is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        detection.findViewById(R.id.down_text).performClick();
        Intent history = Backend.nextIntent(detection);
        assertEquals(CarScoreActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(501, history.getIntExtra("carNo", 0));
        assertEquals(1, history.getIntExtra("type", 0));
    }

    @Test
    public void pullingTheCheckDownLoadsItAgain() throws Exception {
        CarDetectionActivity detection = openNewest();
        MyPtrLayout frame = detection.findViewById(R.id.refresh);
        // The first load refreshes on its own, so the test waits for it to end; otherwise
        // isRefreshing would already be true and would prove nothing about the pull.
        Backend.await(() -> !frame.isRefreshing());
        DriverDetectionActivityTest.pull(frame);
        assertEquals(true, frame.isRefreshing());
        // Both must hold: the refresh has stopped and car_result is shown again with the reloaded
        // check.
        Backend.await(() -> !frame.isRefreshing() && detection.findViewById(R.id.car_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCheckThatCannotBeFetchedEndsItsRefresh() throws Exception {
        // newestIntent() is evaluated before the helper runs, so the intent is fetched while the
        // server still answers and only the detection screen meets the unreachable address.
        DriverDetectionActivityTest.refreshEndsWithoutServer(CarDetectionActivity.class, newestIntent());
    }
}
