/*
 * Covers the trip list screen from two sides. The first test places an order on the server, has
 * the signed-in driver take it through the order service, and opens the trip list from the My tab.
 * The taken trip must appear only on the unfinished tab and open the map screen with the order. A
 * seeded paid trip must appear only on the finished tab and open a detail screen with its places,
 * payment, coupon and time. The second test signs in as another driver through the login form and
 * expects one empty row per tab and a blank detail for the other driver's trip.
 */
package com.zalvivio.driver.ui.account.stroke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.MyTrip;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.ui.account.strokeFragment.StrokeDetailActivity;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewStrokeActivityTest {

    @Test
    public void aTakenTripIsUnfinishedAndReopensOnTheMapAPaidOneIsFinishedAndOpensItsDetail() throws Exception {
        Backend.signIn();
        // The returned order number is the key that both lists and the map intent are checked
        // against.
        String number = Backend.start().placeOrder("13900000099", "五羊邨", 113.30, 23.12, "客村", 113.32, 23.09);
        // A one-slot array, because the anonymous subscriber can only write through an effectively
        // final local.
        boolean[] taken = {false};
        new DriverInterfaceImplServiec().requestRobOrder(number, "113.30", "23.12", "440100", new HttpSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                taken[0] = true;
            }
        });
        // The take request answers asynchronously; waiting for onNext makes sure the order is
        // taken before the trip list is opened.
        Backend.await(() -> taken[0]);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        Backend.await(() -> home.findViewById(R.id.stroke_layout) != null);
        Backend.nextScreen(home);
        home.findViewById(R.id.stroke_layout).performClick();
        NewStrokeActivity trips = Robolectric.buildActivity(NewStrokeActivity.class, Backend.awaitIntent(home)).setup().get();

        ListView unfinished = trips.findViewById(R.id.unfinish_list);
        // The new trip must be on the unfinished tab, and the seeded order T20000001 must not be.
        Backend.await(() -> row(unfinished, number) >= 0);
        assertEquals(-1, row(unfinished, "T20000001"));
        // The item click is sent at the position that row found, as a tap on that row would be.
        unfinished.performItemClick(null, row(unfinished, number), 0);
        Intent map = Backend.awaitIntent(trips);
        assertEquals(MapReceiveOrderActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the orders as a serializable list under OrdersList, and the
        // taken order is its first entry.
        assertEquals(number, ((List<DriverOrderinfo>) map.getSerializableExtra("OrdersList")).get(0).order_number);

        ((ViewPager) trips.findViewById(R.id.stroke_tab_viewPager)).setCurrentItem(1);
        // Tab 1 shows the finished list; the trip just taken is still unfinished, so it must not
        // appear there.
        ListView finished = trips.findViewById(R.id.pullListView);
        Backend.await(() -> row(finished, "T20000004") >= 0);
        assertEquals(-1, row(finished, number));
        finished.performItemClick(null, row(finished, "T20000004"), 0);
        Intent detail = Backend.awaitIntent(trips);
        assertEquals(StrokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        StrokeDetailActivity screen = Robolectric.buildActivity(StrokeDetailActivity.class, detail).setup().get();
        // The detail body becomes visible once its data has loaded, so the field checks wait for
        // it.
        Backend.await(() -> screen.findViewById(R.id.lay_detail).getVisibility() == View.VISIBLE);
        assertEquals("体育西路", text(screen, R.id.t_history));
        assertEquals("琶洲会展中心", text(screen, R.id.t_end));
        assertEquals("微信", text(screen, R.id.t_order_status));
        // The actual text is passed as the failure message so a mismatch shows what was displayed.
        assertTrue(text(screen, R.id.t_moneys), text(screen, R.id.t_moneys).contains("35.00"));
        assertEquals("（券已抵扣5元）", text(screen, R.id.stroke_detail_coupon_money_tv));
        // Only the shape of the time is checked: two-digit month and day, then hour and minute,
        // e.g. 03月07日 14:05.
        assertTrue(text(screen, R.id.t_time_detail).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
    }

    @Test
    public void aDriverWithoutTripsSeesTheEmptyRowsAndNoDetailOfAnotherDriversTrip() throws Exception {
        Backend.start();
        // The form is filled and submitted by hand to sign in with a different phone and password
        // from the ones the first test uses.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.e_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.e_login_password)).setText("654321");
        ((CheckBox) login.findViewById(R.id.c_login_box)).setChecked(true);
        login.findViewById(R.id.b_login).performClick();
        // The trip screen is only built once the login screen has moved on.
        Backend.awaitScreen(login);

        ActivityController<NewStrokeActivity> controller = Robolectric.buildActivity(NewStrokeActivity.class).setup();
        NewStrokeActivity trips = controller.get();
        ListView unfinished = trips.findViewById(R.id.unfinish_list);
        ListView finished = trips.findViewById(R.id.pullListView);
        // Both adapters share one observer that counts data changes; it is registered before the
        // reload so no answer is missed.
        int[] answers = {0};
        DataSetObserver answered = new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        };
        unfinished.getAdapter().registerDataSetObserver(answered);
        finished.getAdapter().registerDataSetObserver(answered);
        controller.pause().resume(); // both tabs ask again
        // Waits for at least two data changes across the two adapters.
        Backend.await(() -> answers[0] >= 2);
        for (ListView list : new ListView[]{unfinished, finished}) {
            // An empty answer still yields one row, the no-data placeholder, so the count is 1
            // rather than 0.
            assertEquals(1, list.getAdapter().getCount());
            View empty = list.getAdapter().getView(0, null, list);
            assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.tvNoData)).getText().toString());
        }

        // The detail screen is started directly with the order id and type extras rather than
        // through a list tap.
        StrokeDetailActivity detail = Robolectric.buildActivity(StrokeDetailActivity.class, new Intent()
                .putExtra(StrokeDetailActivity.ORDER_ID_KEY, "T20000001").putExtra(StrokeDetailActivity.TYPE_KEY, "1")).setup().get();
        Backend.await(() -> detail.findViewById(R.id.lay_detail).getVisibility() == View.VISIBLE);
        // The panel shows, but its fields stay empty for this driver.
        assertEquals("", text(detail, R.id.t_history));
        assertEquals("", text(detail, R.id.t_moneys));
    }

    /** The position of the trip in the list, -1 when it is not there. */
    static int row(ListView list, String number) {
        // A null adapter ends the loop at once and gives -1; items that are not trip entries are
        // skipped, and the first match wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MyTrip.ResultEntity.ListEntity && number.equals(((MyTrip.ResultEntity.ListEntity) item).orderNum)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shared by both tests to read a label as a plain string.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
