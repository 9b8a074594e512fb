/*
 * Checks how LocationService, CoorService and MyJobService keep each other alive, and provides the
 * helpers other tests use to read started and stopped services and to fake the running-service
 * list. LocationService goes foreground and every 50 seconds starts CoorService and
 * CoordinateCollectService unless CoorService is shown running. CoorService starts LocationService
 * unless it runs, each binder starts or stops its peer, and the job starts CoorService and asks to
 * be rescheduled. Robolectric records each service start and stop; started() and stopped() drain
 * those records, so each call returns only what happened since the last.
 */
package com.zalvivio.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalvivio.driver.Service1Interface;
import com.zalvivio.driver.Service2Interface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PositionServicesTest {

    /** The services started since the last call, by simple name. */
    public static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // A class under the app's package has a short name like .service.LocationService,
            // which becomes LocationService.
            names.add(i.getComponent().getShortClassName().replace(".service.", ""));
        }
        return names;
    }

    public static List<String> stopped() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            names.add(i.getComponent().getShortClassName().replace(".service.", ""));
        }
        return names;
    }

    /** Lets the device's service list show {@code service} as running. */
    public static void running(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, service);
        // Replaces the whole list, so a service set running by an earlier call no longer shows.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
    }

    @Test
    public void locationServiceGoesForegroundAndEvery50SecondsRestartsTheCollectorsWhenCoorServiceIsGone() throws Exception {
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1576, shadowOf(location.get()).getLastForegroundNotificationId());
        // Clears the records before the first 50-second turn.
        started();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(List.of("CoorService", "CoordinateCollectService"), started());
        running(CoorService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(List.of(), started());
        Service2Interface.Service2Stub.asInterface(location.get().onBind(new Intent())).doSecondAction();
        assertEquals(List.of("CoorService"), stopped());
        location.destroy();
        running(LocationService.class);
        // CoorService is no longer in the list, yet 100 seconds start nothing: the 50-second cycle
        // ends when the service is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(List.of(), started());
    }

    @Test
    public void coorServiceStartsLocationServiceUnlessItRunsAndItsBinderStartsAndStopsIt() throws Exception {
        started(); // the app's own start of CoordinateCollectService
        ServiceController<CoorService> coor = Robolectric.buildService(CoorService.class).create().startCommand(0, 1);
        assertEquals(List.of("LocationService"), started());
        running(LocationService.class);
        coor.startCommand(0, 2);
        assertEquals(List.of(), started());
        Service1Interface binder = Service1Interface.Service1Stub.asInterface(coor.get().onBind(new Intent()));
        // doFirstAction starts LocationService even though the list shows it running.
        binder.doFirstAction();
        assertEquals(List.of("LocationService"), started());
        binder.doSecondAction();
        assertEquals(List.of("LocationService"), stopped());
        coor.destroy();
    }

    @Test
    public void theJobRestartsCoorServiceAndAsksToRunAgain() {
        started();
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        assertTrue(job.onStartJob(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("CoorService"), started());
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
    }
}
