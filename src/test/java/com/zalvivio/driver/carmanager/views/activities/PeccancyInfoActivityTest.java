/*
 * Opens the violation screen for the first plate through the third car-manager entry and checks
 * that its list adapter holds two violations, the first naming the road on one line and the
 * offence, fine and points on the next.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeccancyInfoActivityTest {

    @Test
    public void listsTheOpenViolationsOfThePickedCar() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        ChoosePlateNumActivity choose = CarManagerMainActivityTest.enter(main, R.id.carbutler_btn3, ChoosePlateNumActivity.class);
        RecyclerView plates = choose.findViewById(R.id.swipe_target);
        Backend.await(() -> plates.getChildCount() == 2);
        plates.getChildAt(0).performClick();
        PeccancyInfoActivity violations = Robolectric.buildActivity(PeccancyInfoActivity.class, Backend.nextIntent(choose)).setup().get();
        ListView list = violations.findViewById(R.id.peccancy_list);
        // Waits for an adapter, since the count and item below are read from it.
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("环市东路\n违反禁止标线指示  罚款200元 扣3分"));
    }
}
