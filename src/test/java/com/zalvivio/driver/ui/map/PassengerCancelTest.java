/*
 * Drives a passenger's cancellation end to end. The test signs in and opens home so the IM client
 * logs in, then opens the map screen on a taken order. It then has the backend cancel that order
 * as the passenger. The map screen must hand over to home and finish, and a billing broadcast must
 * carry the order number with online_offline 2.
 */
package com.zalvivio.driver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hyphenate.chat.EMClient;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.receiver.BillingReceiver;
import com.zalvivio.driver.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A class of its own: the IM singletons keep the first test's context for the whole JVM. */
@RunWith(RobolectricTestRunner.class)
public class PassengerCancelTest {

    @Test
    public void thePassengersCancelEndsTheTripStopsTheMeterAndReturnsHome() throws Exception {
        MapReceiveOrderActivityTest.signedIn();
        Robolectric.buildActivity(HomeActivity.class).setup(); // signs in to the IM, which tells of the cancel
        // The cancel is told over the IM channel, so cancelling before the login finishes could go
        // unheard by the screen.
        Backend.await(() -> EMClient.getInstance().isLoggedInBefore());
        MapReceiveOrderActivity map = MapReceiveOrderActivityTest.openTaken().get();
        // The order number is read back from the card's tag, so the cancel targets the order the
        // screen actually holds.
        String number = (String) MapReceiveOrderActivityTest.card(map).getTag();
        assertTrue(Backend.start().cancelByPassenger(number));
        assertEquals(HomeActivity.class.getName(), Backend.awaitScreen(map));
        assertTrue(map.isFinishing());
        // Searches every broadcast sent so far for one with the billing action, mode 2 and this
        // order id. A missing extra defaults to 0, which never matches 2.
        assertTrue(shadowOf(MapReceiveOrderActivityTest.app()).getBroadcastIntents().stream().anyMatch(i -> BillingReceiver.ACTION_BILLING.equals(i.getAction())
                && i.getIntExtra("online_offline", 0) == 2 && number.equals(i.getStringExtra("order_id"))));
    }
}
