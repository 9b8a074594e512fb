/*
 * Checks the car detail screen, opened as a tap on a car's marker in the car manager would open
 * it. It checks the plate in the title, the dashboard readings, one marker on its map and the
 * three alarms loaded from the backend. Alarm items open the accident or fault detail by position.
 * The two history buttons open the track and alarm history screens for car number 501.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {

    private static String text(CarInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCarsStateAndAlarmsWhoseItemsAndButtonsOpenTheirScreens() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        // the intent a tap on the car's marker starts
        Marker car = ((MapView) main.findViewById(R.id.carmanagermain_mapView)).getMap().getMapScreenMarkers().get(0);
        DashBoard_Info.GpsBean gps = (DashBoard_Info.GpsBean) car.getObject();
        Intent open = new Intent(main, CarInfoActivity.class).putExtra("lincense", gps.getCar_lincense()).putExtra("car_no", gps.getCar_no());
        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, open).setup().get();
        ListView alarms = info.findViewById(R.id.carinfo_mapListView);
        // The alarms arrive on another thread, so the test waits until the list holds all three
        // before reading the screen.
        Backend.await(() -> alarms.getAdapter().getCount() == 3);
        assertEquals("粤A12345", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        // The four readings are joined with spaces so one assertion checks each text together with
        // its unit.
        assertEquals("88度 1800r 12.6V 42km/h", text(info, R.id.carinfo_showtanktext) + " " + text(info, R.id.carinfo_showrotatetext)
                + " " + text(info, R.id.carinfo_showvoltagetext) + " " + text(info, R.id.carinfo_showspeedtext));
        assertEquals(1, ((MapView) info.findViewById(R.id.carinfo_mapView)).getMap().getMapScreenMarkers().size());

        // Item 0 is the accident alarm and item 2 the fault; nextIntent skips intents without a
        // component, such as permission requests.
        alarms.performItemClick(null, 0, 0);
        Intent accident = Backend.nextIntent(info);
        assertEquals(AccidentDetailActivity.class.getName(), accident.getComponent().getClassName());
        assertEquals("发生碰撞", accident.getStringExtra("alarm_note"));
        alarms.performItemClick(null, 2, 2);
        Intent fault = Backend.nextIntent(info);
        assertEquals(FaultDetailActivity.class.getName(), fault.getComponent().getClassName());
        assertEquals("1缸失火", fault.getStringExtra("dtc_name"));

        // Idling the main looper runs the runnable posted by the previous click, which re-enables
        // clicks so this one is handled.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.carinfo_trackhistorybtn).performClick();
        Intent track = Backend.nextIntent(info);
        assertEquals(CarTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(501, track.getIntExtra("car_no", 0));
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.carinfo_warnhistorybtn).performClick();
        Intent history = Backend.nextIntent(info);
        assertEquals(HistoricalAlarmActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(501, history.getIntExtra("car_no", 0));
    }
}
