package com.zalvivio.driver.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.data.model.DriverOrderStroke;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.ui.account.strokeFragment.HistoryFragment;
import com.zalvivio.driver.ui.account.strokeFragment.ReservationFragment;
import com.zalvivio.driver.ui.account.strokeFragment.StrokeDetailActivity;
import com.zalvivio.driver.ui.dialog.DialogRemind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StrokeActivityTest {

    @Test
    public void historyListsTheRealTimeTripsAndAPaidOneOpensItsDetail() throws Exception {
        Backend.signIn();
        StrokeActivity trips = Robolectric.buildActivity(StrokeActivity.class).setup().get();
        ListView history = list(trips, HistoryFragment.class);
        Backend.await(() -> row(history, "T20000001") >= 0);
        assertEquals(-1, row(history, "Y20000005"));
        history.performItemClick(null, row(history, "T20000001"), 0);
        StrokeDetailActivity detail = detail(trips, "1");
        assertEquals("天河城", text(detail, R.id.t_history));
        assertEquals("白云机场", text(detail, R.id.t_end));
        assertTrue(text(detail, R.id.t_moneys).contains("86.00"));
    }

    @Test
    public void aBookingTakenIsListedWithThePaidOneAndItsTripStartsNoEarlierThanTwoHoursAhead() throws Exception {
        Backend.signIn();
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 26 * 3600_000L));
        String number = Backend.start().placeOrder("13900000098", "花城广场", 113.3240, 23.1180, "广州南站", 113.2693, 22.9884, at);
        boolean[] taken = {false};
        new DriverInterfaceImplServiec().requestRobOrder(number, "113.32", "23.11", "440100", new HttpSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                taken[0] = true;
            }
        });
        Backend.await(() -> taken[0]);

        StrokeActivity trips = Robolectric.buildActivity(StrokeActivity.class, new Intent().putExtra("page", 1)).setup().get();
        ListView reservations = list(trips, ReservationFragment.class);
        Backend.await(() -> row(reservations, number) >= 0 && row(reservations, "Y20000005") >= 0);
        assertEquals(-1, row(reservations, "T20000001"));
        reservations.performItemClick(null, row(reservations, number), 0);
        StrokeDetailActivity detail = detail(trips, "2");
        assertEquals("花城广场", text(detail, R.id.t_history));
        assertEquals(at.substring(0, 16), text(detail, R.id.t_moneys));
        View start = detail.findViewById(R.id.bu_complete);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof DialogRemind);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("预约单最多只能提前两小时开始行程哟！", ((TextView) remind.findViewById(R.id.remind_content)).getText().toString());
    }

    private static ListView list(StrokeActivity trips, Class<? extends Fragment> tab) {
        for (Fragment f : trips.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.pullListView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static int row(ListView list, String number) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DriverOrderStroke.OrderStroke && number.equals(((DriverOrderStroke.OrderStroke) item).order_number)
                    || item instanceof DriverOrderReservation.Reservation
                    && number.equals(((DriverOrderReservation.Reservation) item).appointment_number)) {
                return i;
            }
        }
        return -1;
    }

    /** The detail the list opened, as a trip of the type, loaded. */
    private static StrokeDetailActivity detail(StrokeActivity trips, String type) throws Exception {
        Intent next = Backend.awaitIntent(trips);
        assertEquals(StrokeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra(StrokeDetailActivity.TYPE_KEY));
        StrokeDetailActivity detail = Robolectric.buildActivity(StrokeDetailActivity.class, next).setup().get();
        Backend.await(() -> detail.findViewById(R.id.lay_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(StrokeDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
