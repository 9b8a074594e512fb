/*
 * Computes a route between two nearby points with MapUtils, then opens RouteNaviActivity, which
 * must start emulated navigation on the engine's singleton. Events land in the shared list from
 * listen. The test checks them just before and just after the computed driving time. Destroying
 * the screen must release the engine, so a later getInstance returns a different object.
 */
package com.zalvivio.driver.ui.map;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.util.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteNaviActivityTest {

    /** Nothing opens the older navigation screen: hosted on a computed route, it drives it at 60 km/h and arrival ends the guidance. */
    @Test
    public void emulatedGuidanceAlongTheComputedRouteEndsOnArrival() throws Exception {
        Backend.signIn();
        AMapNavi navi = AMapNavi.getInstance(RuntimeEnvironment.getApplication());
        List<String> heard = MapReceiveOrderActivityTest.listen();
        // A one-element array lets the callback lambda store the route id. The test then waits
        // until a positive id has arrived.
        int[] route = new int[1];
        MapUtils.calculateRoute(RuntimeEnvironment.getApplication(), new NaviLatLng(29.5501, 106.5702), new NaviLatLng(29.55729, 106.57708),
                (ids, engine) -> route[0] = ids[0]);
        Backend.await(() -> route[0] > 0);
        ActivityController<RouteNaviActivity> screen = Robolectric.buildActivity(RouteNaviActivity.class).setup();
        assertTrue(heard.contains("onStartNavi " + AMapNavi.EMULATOR));
        // The path length is in metres. At 60 km/h one metre takes 3600 / 60 = 60 ms, so a 1000 m
        // route gives 60000 ms.
        long driving = navi.getNaviPaths().get(route[0]).getAllLength() * 3600L / 60; // ms at 60 km/h
        // Stopping 100 ms short and then idling 200 ms more places arrival inside a 200 ms window
        // around the expected time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(driving - 100));
        assertTrue(!heard.contains("onArriveDestination"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(heard.contains("onArriveDestination") && heard.contains("onEndEmulatorNavi"));
        screen.pause().stop().destroy();
        assertNotSame(navi, AMapNavi.getInstance(RuntimeEnvironment.getApplication())); // the screen released the engine
    }
}
