package com.zalvivio.driver.ui.account.onlinetime;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The seeded driver was online today 4:30 and 1:15 (2:15 of it on trips), and once 70 days ago, out of every range. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static HomeActivity home() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.await(() -> home.findViewById(R.id.tvMoreOnlineTime) != null);
        Backend.nextScreen(home);
        return home;
    }

    private static void awaitToday(RecyclerView list) throws InterruptedException {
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

    @Test
    public void myTabOpensTheOnlineTimeOfThisMonth() throws Exception {
        HomeActivity home = home();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.linearServiceTime) != null);
        home.findViewById(R.id.linearServiceTime).performClick();
        OnlineTimeShowActivity screen = Robolectric.buildActivity(OnlineTimeShowActivity.class, Backend.awaitIntent(home)).setup().get();
        awaitToday(screen.findViewById(R.id.swipe_target));
        assertEquals("5小时45分", ((TextView) screen.findViewById(R.id.tvTotalTime)).getText().toString());
    }
}
