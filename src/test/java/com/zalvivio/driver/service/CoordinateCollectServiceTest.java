/*
 * Checks CoordinateCollectService against the test backend by simulating GPS fixes. The first fix
 * after the service is created is the baseline, a later fix that moved too far too fast is
 * dropped, and one that passes is both broadcast as a coordinate and uploaded to the signed-in
 * driver's track. It also checks that the mileage the backend reports for a time span matches the
 * length of the uploaded points. A last test checks that while the network is lost the service
 * shows a warning and broadcasts nothing until connectivity returns.
 */
package com.zalvivio.driver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonArray;
import com.zalvivio.backend.BackendServer;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.data.api.CoordinateServiceProvider;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.KcartorMile_Info;
import com.zalvivio.driver.receiver.CoordinateReceiver;
import com.zalvivio.driver.rx.ApiSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoordinateCollectServiceTest {

    /** The device's next fix, read at the next turn of the location interval after {@code wallMs} of the wall clock the checks read. */
    static void drive(double latitude, double longitude, long wallMs) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        // Stamped with the wall clock, the same clock the sleep below moves on.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Thread.sleep(wallMs);
        // idleFor moves only the looper's simulated clock, here by seven seconds, so the next
        // location interval comes round; the real sleep above is what wall-clock reads see.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    @Test
    public void broadcastsAndUploadsTheFixesThatPassItsChecksAndDropsAJump() throws Exception {
        Backend.signIn();
        List<Double> heard = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(((LatLonPoint) intent.getParcelableExtra(CoordinateReceiver.KEY_POINT)).getLatitude());
            }
        }, new IntentFilter(CoordinateReceiver.ACTION_COORDINATE));
        BackendServer server = Backend.start();
        // Counts the points already on the track, so the check holds whatever was uploaded before.
        int before = server.track("13800000001").size();
        drive(30.2700, 120.15, 0);
        Robolectric.buildService(CoordinateCollectService.class).create();
        shadowOf(Looper.getMainLooper()).idle();          // the first fix: the baseline
        drive(30.3100, 120.15, 1000);                     // 4.4 km in a second: a jump
        drive(30.2705, 120.15, 7000);                     // 55 m in 8 s, and 7 s since the last upload
        Backend.await(() -> server.track("13800000001").size() > before);
        // Delivers any broadcast still queued on the main thread before heard is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the baseline nor the jump was broadcast, only the third fix.
        assertEquals(List.of(30.2705), heard);
        JsonArray track = server.track("13800000001");
        assertEquals(before + 1, track.size());
        assertEquals(30.2705, track.get(before).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void theMileageAskedByPlateAndTimesIsTheLengthOfTheUploadedTrack() throws Exception {
        Backend.fresh(); // the other test's fixes, uploaded within this second, would count too
        Backend.signIn();
        long start = System.currentTimeMillis() / 1000;
        CoordinateServiceProvider uploader = new CoordinateServiceProvider();
        int[] uploaded = {0};
        // Each upload is awaited before the next is sent, so the three points reach the backend in
        // order.
        for (String latitude : new String[] {"23.1000", "23.1100", "23.1300"}) {
            uploader.uploadCurrentPoint("1001", latitude, "113.30", "020", "36.0", "0", "0", "440106", "3", new ApiSubscriber<BaseBody>() {
                @Override
                public void onNext(BaseBody body) {
                    uploaded[0]++;
                }
            });
            // Computed outside the lambda because the lambda can only capture an effectively final
            // value.
            int expected = uploaded[0] + 1;
            Backend.await(() -> uploaded[0] == expected);
        }
        KcartorMile_Info[] mile = {null};
        // Taken after the uploads, in whole seconds like start, so the span covers all three
        // points.
        String end = String.valueOf(System.currentTimeMillis() / 1000);
        new DriverInterfaceImplServiec().getKcartorMile(String.valueOf(start), end, "粤A12345", info -> {
            mile[0] = info;
            return null;
        }, null);
        Backend.await(() -> mile[0] != null);
        // From 23.10 to 23.11 is 0.01 degrees, about 1.11 km, and on to 23.13 is 0.02 degrees,
        // about 2.22 km, giving 3.34 km in all.
        assertEquals(3.34, mile[0].result.getMileTotal(), 0.01);
        assertEquals(0, mile[0].result.getSlowTime(), 0);
    }

    @Test
    public void withTheNetworkLostItStopsLocatingUntilTheNetworkIsBack() throws Exception {
        Backend.start();
        List<Double> heard = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(((LatLonPoint) intent.getParcelableExtra(CoordinateReceiver.KEY_POINT)).getLatitude());
            }
        }, new IntentFilter(CoordinateReceiver.ACTION_COORDINATE));
        drive(30.2700, 120.15, 0);
        Robolectric.buildService(CoordinateCollectService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same connection can be restored later.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // No active network, so the broadcast below reads as a lost connection.
        shadowOf(network).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的网络异常，请注意", Backend.toast());
        drive(30.2701, 120.15, 1000);
        assertEquals(List.of(), heard);
        shadowOf(network).setActiveNetworkInfo(connected);
        // No separate idle: the looper run inside drive() delivers this broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        drive(30.2702, 120.15, 1000);
        assertEquals(List.of(30.2702), heard);
    }
}
