/*
 * Tests the car manager's main screen after sign-in and gives other tests two helpers. open waits
 * until both seeded cars are on the map. enter clicks an entry and sets up the screen it starts.
 * The test checks the markers' plates, the accident banner and where each entry leads.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;
import com.zalvivio.driver.cst.ui.AddCar_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarManagerMainActivityTest {

    /** Signs in and opens the car manager, once its cars are on the map (it keeps the fleet id the other screens send). */
    static CarManagerMainActivity open() throws Exception {
        Backend.signIn();
        CarManagerMainActivity main = Robolectric.buildActivity(CarManagerMainActivity.class).setup().get();
        AMap map = ((MapView) main.findViewById(R.id.carmanagermain_mapView)).getMap();
        // The cars come from the backend on another thread; await runs the main looper until both
        // markers exist, or fails after ten seconds, reporting the last toast.
        Backend.await(() -> map.getMapScreenMarkers().size() == 2);
        return main;
    }

    /** The screen the entry opens: clicks it and starts what it asked for. */
    static <T extends android.app.Activity> T enter(android.app.Activity from, int entry, Class<T> screen) throws Exception {
        // Idling first runs the runnable the previous click posted so this click is accepted;
        // awaitIntent then waits for the started screen, and the assertion rejects any other.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(entry).performClick();
        Intent next = Backend.awaitIntent(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void showsTheDriversCarsAndTheirAccidentAndItsEntriesOpenTheirScreens() throws Exception {
        CarManagerMainActivity main = open();
        AMap map = ((MapView) main.findViewById(R.id.carmanagermain_mapView)).getMap();
        List<String> plates = new ArrayList<>();
        map.getMapScreenMarkers().forEach(m -> plates.add(((DashBoard_Info.GpsBean) m.getObject()).getCar_lincense()));
        // Plates are read from each marker's GpsBean in marker order, so the order is checked as
        // well as the set.
        assertEquals(List.of("粤A12345", "粤A55555"), plates);
        assertEquals(View.VISIBLE, main.findViewById(R.id.carmanagermain_layout).getVisibility());
        assertEquals("粤A12345发生碰撞", ((TextView) main.findViewById(R.id.carmanagermain_text)).getText().toString());

        main.findViewById(R.id.carmanagermain_layout).performClick();
        Intent accident = Backend.nextIntent(main);
        assertEquals(AccidentDetailActivity.class.getName(), accident.getComponent().getClassName());
        assertEquals("发生碰撞", accident.getStringExtra("alarm_note"));
        // The first four entries each open ChoosePlateNumActivity with a "type" extra of 1 to 4 in
        // button order; btn5 and the add-car button open their own screens directly.
        int[] entries = {R.id.carbutler_btn1, R.id.carbutler_btn2, R.id.carbutler_btn3, R.id.carbutler_btn4};
        for (int i = 0; i < entries.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(entries[i]).performClick();
            Intent choose = Backend.nextIntent(main);
            assertEquals(ChoosePlateNumActivity.class.getName(), choose.getComponent().getClassName());
            assertEquals(i + 1, choose.getIntExtra("type", 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.carbutler_btn5).performClick();
        assertEquals(DriverRatedListActivity.class.getName(), Backend.nextScreen(main));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.carmanagermain_addcar).performClick();
        assertEquals(AddCar_Activity.class.getName(), Backend.nextScreen(main));
    }
}
