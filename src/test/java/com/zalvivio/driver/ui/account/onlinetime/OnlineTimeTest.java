/*
 * Checks the online-time screens against the seeded sessions described below. The home tab's link
 * opens a day-by-day list showing today's 5 hours 45 minutes and a matching total. The my tab's
 * service-time row opens this month's view with the same total. The start-day picker limits how
 * far back a range may begin. home() signs in, waits for the home content and takes any screen
 * started during setup. awaitToday() waits for exactly one day row and checks its date and time.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The seeded driver was online today 4:30 and 1:15 (2:15 of it on trips), and once 70 days ago, out of every range. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    /**
     * Today's date formatted as yyyy-MM-dd, the form the list shows its date in.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static HomeActivity home() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.findViewById(R.id.tvMoreOnlineTime) != null);
        Backend.nextScreen(home);
        return home;
    }

    private static void awaitToday(RecyclerView list) throws InterruptedException {
        // Only today's row is expected: 4:30 plus 1:15 gives the 5 hours 45 minutes checked below,
        // and the old session adds no row.
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals(TODAY, ((TextView) list.getChildAt(0).findViewById(R.id.tvOnlineDate)).getText().toString());
        assertEquals("5小时45分", ((TextView) list.getChildAt(0).findViewById(R.id.tvOnlineTime)).getText().toString());
    }

    @Test
    public void homeTabOpensTheOnlineTimeByDayWithItsTotal() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tvMoreOnlineTime).performClick();
        OnlineTimeActivity screen = Robolectric.buildActivity(OnlineTimeActivity.class, Backend.awaitIntent(home)).setup().get();
        awaitToday(screen.findViewById(R.id.swipe_target));
        TextView total = screen.findViewById(R.id.tvOrderTime);
        Backend.await(() -> "共5小时45分".equals(total.getText().toString()));
    }

    /** The screen is recreated first (as on rotation): the restored list page still takes the picked range. */
    @Test
    public void aStartDayTwoMonthsBackIsTakenAfterTodaysDayOfTheMonthAndRefusedBeforeItOrFurtherBack() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.tvMoreOnlineTime).performClick();
        ActivityController<OnlineTimeActivity> controller = Robolectric.buildActivity(OnlineTimeActivity.class, Backend.awaitIntent(home)).setup();
        awaitToday(controller.get().findViewById(R.id.swipe_target));
        // The checks below run on the recreated instance the controller returns, not on the first
        // one.
        OnlineTimeActivity screen = controller.recreate().get();
        awaitToday(screen.findViewById(R.id.swipe_target));
        // the range's "today", set so that both days exist whatever the date
        screen.curYear = 2026;
        screen.curMonth = 12;
        screen.curDay = 14;
        TextView start = screen.findViewById(R.id.tvSelectDate_start);
        // DatePicker months count from 0, so 9 is October and 7 is August. October 20 is taken;
        // October 10, before the 14th, and August 20, further back, are refused. The text stays at
        // 2026-10-20.
        for (int[] date : new int[][]{{9, 20}, {9, 10}, {7, 20}}) {
            start.performClick();
            ((DatePicker) screen.startPicker.getContentView().findViewById(R.id.search_car_date)).updateDate(2026, date[0], date[1]);
            screen.startPicker.getContentView().findViewById(R.id.search_car_ok).performClick();
            assertEquals("2026-10-20", start.getText().toString());
        }
        // Refused dates show this toast; the latest one comes from the August date.
        assertEquals("目前只支持最近两月接单时长查询", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabOpensTheOnlineTimeOfThisMonth() throws Exception {
        HomeActivity home = home();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.linearServiceTime) != null);
        home.findViewById(R.id.linearServiceTime).performClick();
        OnlineTimeShowActivity screen = Robolectric.buildActivity(OnlineTimeShowActivity.class, Backend.awaitIntent(home)).setup().get();
        awaitToday(screen.findViewById(R.id.swipe_target));
        // The month total matches today's 5 hours 45 minutes, as the 70-day-old session falls
        // outside every range.
        assertEquals("5小时45分", ((TextView) screen.findViewById(R.id.tvTotalTime)).getText().toString());
    }
}
