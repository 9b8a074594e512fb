/*
 * Follows a booked order from the pop-up to a started trip. The order is placed half an hour ahead
 * and taken from the pop-up. It is then confirmed on SuccessActivity, on the trips list and in
 * home's pending line. Opening the trip detail from home and clicking its button must open the map
 * screen with the order's type now 1. Each screen is built by hand from the intent the previous
 * screen sends.
 */
package com.zalvivio.driver.ui.window;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.StrokeActivity;
import com.zalvivio.driver.ui.account.SuccessActivity;
import com.zalvivio.driver.ui.account.strokeFragment.StrokeDetailActivity;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.driver.util.dataUitl.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A class of its own: the booked trip started leaves the seeded driver busy on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReservationOrderTest {

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the id is not in the layout, so awaits keep waiting instead of
        // throwing.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Walks the view tree depth-first. A TextView counts only if isShown, which also requires its
     * ancestors to be visible, so text in a hidden tab does not match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBookedOrderTakenShowsOnHomeAndStartsFromItsDetail() throws Exception {
        ActivityController<HomeActivity> controller = OrderPopupWindowTest.started();
        HomeActivity home = controller.get();
        BackendServer server = Backend.start();
        // 1800_000 ms is 30 minutes ahead. Locale.ROOT keeps the formatted time independent of the
        // default locale, since it is later compared as exact text.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 1800_000L));
        String number = server.placeOrder("13900000004", "江北机场", 106.5400, 29.5560, "沙坪坝", 106.4500, 29.5400, at);
        OrderPopupWindow popup = home.m_orderPopWindow;
        Backend.await(() -> "江北机场".equals(OrderPopupWindowTest.top(popup)));
        OrderPopupWindowTest.click(popup, R.id.order_card_take);
        Intent success = Backend.awaitIntent(home);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen must show the booking time back exactly as it was sent.
        assertEquals(at, text(Robolectric.buildActivity(SuccessActivity.class, success).setup().get(), R.id.success_time));
        assertEquals("1001", server.orderRecord(number).get("driver_id").getAsString());
        // The page extra 1 opens the trips screen on its reservations tab.
        StrokeActivity trips = Robolectric.buildActivity(StrokeActivity.class, new Intent(home, StrokeActivity.class).putExtra("page", 1)).setup().get();
        Backend.await(() -> shows(trips.getWindow().getDecorView(), "江北机场")); // the reservations tab

        // Keeping the controller from started lets the test drive home's lifecycle here.
        controller.pause().resume(); // back on home, the pending line comes with the LBS answer
        Backend.await(() -> (DateUtil.formatAppointmentTime(at) + "预约单").equals(text(home, R.id.tvOrderContent)));
        home.findViewById(R.id.tvGetPassenger).performClick();
        Intent detail = Backend.awaitIntent(home);
        // The detail intent marks the booked order with type 2. After it is started, the map
        // intent carries type 1.
        assertEquals(number + " 2", detail.getStringExtra("order_id") + " " + detail.getStringExtra("type"));
        StrokeDetailActivity trip = Robolectric.buildActivity(StrokeDetailActivity.class, detail).setup().get();
        Backend.await(() -> "江北机场".equals(text(trip, R.id.t_history)));
        trip.findViewById(R.id.bu_complete).performClick();
        Intent map = Backend.awaitIntent(trip);
        assertEquals(MapReceiveOrderActivity.class.getName(), map.getComponent().getClassName());
        DriverOrderinfo started = ((List<DriverOrderinfo>) map.getSerializableExtra("OrdersList")).get(0);
        assertEquals(number + " 1", started.order_number + " " + started.type);
    }
}
