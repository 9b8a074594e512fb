/*
 * Drives BillingService through a metered trip against the test backend, and gives other tests
 * helpers that put an order into a given stage: taken by the signed-in driver, or with its
 * passenger on board and its meter running. The service hears position fixes and billing start and
 * stop broadcasts. It keeps a Billing per order number in DriverApp, adds up distance between
 * fixes, and reports distance and fare to the backend's order record.
 */
package com.zalvivio.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonObject;
import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.Billing;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.receiver.BillingReceiver;
import com.zalvivio.driver.receiver.CoordinateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import io.reactivex.observers.DisposableObserver;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    /** A passenger's order, taken by the signed-in driver at its start; returns its number. */
    public static String takenOrder(String passengerPhone) throws Exception {
        Backend.signIn();
        String number = Backend.start().placeOrder(passengerPhone, "天河城", 113.3245, 23.1322, "广州塔", 113.3245, 23.1065);
        // One-element arrays let the callbacks set a flag, since a local captured by an inner
        // class or lambda must be effectively final.
        boolean[] taken = {false};
        // Errors are ignored, so a failed take leaves the flag false and the await never sees it
        // set.
        new DriverInterfaceImplServiec().requestRobOrder(number, "113.3245", "23.1322", "440106", new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                taken[0] = true;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        Backend.await(() -> taken[0]);
        return number;
    }

    /** Held, as the system holds a running service: its handler only keeps a weak reference. */
    private static BillingService running;

    /** A taken order whose passenger is on board: its meter runs (the trip screen's boarding). */
    public static String meteredOrder(String passengerPhone) throws Exception {
        String number = takenOrder(passengerPhone);
        boolean[] boarded = {false};
        // The success callback records whether the result reports success; the error callback
        // returns null and leaves the flag false.
        new com.zalvivio.driver.data.api.OrderServiceProvider().driverOnCar(number, "113.3245", "23.1322", b -> { boarded[0] = b.isResultSuccess(); return null; }, e -> null);
        Backend.await(() -> boarded[0]);
        running = Robolectric.buildService(BillingService.class).create().get();
        fix(23.1322, 10);
        billing(number, BillingService.STATE_ONLINE);
        return number;
    }

    /** The collector's fix: the app's current point, then its broadcast. */
    private static void fix(double latitude, float accuracy) {
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        app.setCurrentPoint(new MapLocation(latitude, 113.3245, accuracy, "440106", "020"));
        app.sendBroadcast(new Intent(CoordinateReceiver.ACTION_COORDINATE)
                .putExtra(CoordinateReceiver.KEY_POINT, new LatLonPoint(latitude, 113.3245)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void billing(String number, int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BillingReceiver.ACTION_BILLING)
                .putExtra(BillingService.KEY_ORDER_ID, number).putExtra(BillingService.KEY_ONLINE_OFFLINE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void metersTheTripFromBoardingToArrivalByTheFixesAndReportsTheRunningFare() throws Exception {
        String number = takenOrder("13900000021");
        BackendServer server = Backend.start();
        DriverApp app = (DriverApp) RuntimeEnvironment.getApplication();
        ServiceController<BillingService> service = Robolectric.buildService(BillingService.class).create();
        fix(23.1322, 10);
        billing(number, BillingService.STATE_ONLINE);
        // Keeps over a second of wall-clock time between the boarding fix and the next one.
        Thread.sleep(1100);
        fix(23.1682, 10);                                   // 4 km on
        Backend.await(() -> server.orderRecord(number).has("spent_cost"));
        Billing bill = app.getBilling(number);
        // 0.036 degrees of latitude, from 23.1322 to 23.1682, is about 4003 m. The fare is the
        // minimum plus 4.003 km at the per-kilometre rate, and the backend stores the distance in
        // kilometres.
        assertEquals(4003, bill.getTotalDistance(), 5);
        assertEquals(bill.minCost + 4.003 * Billing.KM_RATE, bill.getTotalCost(), 0.02);
        JsonObject order = server.orderRecord(number);
        assertEquals(4.0, order.get("travelled_distance").getAsDouble(), 0.01);
        assertEquals(bill.getTotalCost(), order.get("spent_cost").getAsDouble(), 0.01);

        // Counted, this fix would add about 3.5 km (0.0318 degrees); the distance staying near
        // 4003 m shows it was left out.
        fix(23.2000, 500);                                  // too rough a fix is left out
        assertEquals(4003, app.getBilling(number).getTotalDistance(), 5);
        billing(number, BillingService.STATE_OFFLINE);
        // The offline broadcast removes the order's bill from the app.
        assertNull(app.getBilling(number));
        service.destroy();
    }
}
