/*
 * Checks the receivers that keep location running. A connectivity change with both Wi-Fi and
 * mobile down stops LocationService and CoorService, either network coming back starts
 * LocationService, and each minute's time tick restarts it; none of them starts it while the
 * device's service list shows it running. Started and stopped services are read through
 * PositionServicesTest's draining helpers, so each assertion sees only what the latest broadcast
 * did.
 */
package com.zalvivio.driver.receiver;

import static com.zalvivio.driver.service.PositionServicesTest.running;
import static com.zalvivio.driver.service.PositionServicesTest.started;
import static com.zalvivio.driver.service.PositionServicesTest.stopped;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalvivio.driver.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PositionReceiversTest {

    private static void network(boolean wifi, boolean mobile) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        // Drains the records left by earlier steps, so the asserts after this call see only what
        // this broadcast started or stopped.
        started();
        stopped();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper so the broadcast reaches the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo info(int type, boolean connected) {
        // Arguments are the detailed state, the network type, subtype 0, available, and the coarse
        // state matching the detailed one.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void losingTheNetworkStopsLocatingAndEitherNetworkBackStartsItUnlessItRuns() {
        network(false, false);
        assertEquals(List.of(), started());
        assertEquals(List.of("LocationService", "CoorService"), stopped());
        network(false, true);
        assertEquals(List.of("LocationService"), started());
        network(true, false);
        assertEquals(List.of("LocationService"), started());
        // From here the running list shows LocationService, so neither network kind starts it
        // again.
        running(LocationService.class);
        network(true, false);
        assertEquals(List.of(), started());
        network(false, true);
        assertEquals(List.of(), started());
    }

    @Test
    public void eachMinutesTickRestartsLocationServiceWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // Discards anything started before the first tick.
        started();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("LocationService"), started());
        running(LocationService.class);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), started());
    }
}
