/*
 * Places one order on a fresh backend while the driver is online, waits for the pop-up, checks the
 * card's start, end and distance, and takes the order. Taking it must send home's intent to
 * MapReceiveOrderActivity with the order list as a serializable extra. The server must also record
 * the seeded driver 1001 on the order.
 */
package com.zalvivio.driver.ui.window;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A class of its own: the order taken leaves the seeded driver busy on the stand-in for the rest of the JVM. */
@RunWith(RobolectricTestRunner.class)
public class OrderTakeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPushedOrderIsShownAndTaken() throws Exception {
        HomeActivity home = OrderPopupWindowTest.online();
        BackendServer server = Backend.start();
        String number = server.placeOrder("13900000002", "解放碑", 106.5400, 29.5560, "观音桥", 106.5300, 29.5800);
        OrderPopupWindow popup = home.m_orderPopWindow;
        Backend.await(popup::isShowing);
        // Only one order was placed, so its card is the frame's single child at index 0.
        View card = ((android.view.ViewGroup) popup.getContentView().findViewById(R.id.frame)).getChildAt(0);
        assertEquals("解放碑", OrderPopupWindowTest.text(card, R.id.order_card_start));
        assertEquals("观音桥", OrderPopupWindowTest.text(card, R.id.order_card_end));
        // No location fix exists yet, so the distance is measured from the app's default point to
        // the order's start coordinates.
        assertEquals("距您0.9公里", OrderPopupWindowTest.text(card, R.id.order_card_distance));
        card.findViewById(R.id.order_card_take).performClick();
        Intent next = Backend.awaitIntent(home);
        assertEquals(MapReceiveOrderActivity.class.getName(), next.getComponent().getClassName());
        // Reading the list extra needs an unchecked cast, hence the suppression on the method. Its
        // first element is the taken order.
        DriverOrderinfo taken = ((List<DriverOrderinfo>) next.getSerializableExtra("OrdersList")).get(0);
        assertEquals(number + " 13900000002 解放碑", taken.order_number + " " + taken.passenger_nickname + " " + taken.order_start_address);
        assertEquals("1001", server.orderRecord(number).get("driver_id").getAsString());
    }
}
