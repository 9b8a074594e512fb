/*
 * Tests the track screen, reached through the car manager's second entry and the plate chooser. It
 * checks today's track with its events and the checks on the chosen time span. openTrack picks the
 * first of the two listed cars, and visible counts only the markers being shown.
 */
package com.zalvivio.driver.carmanager.views.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarTrackActivityTest {

    private static CarTrackActivity openTrack() throws Exception {
        CarManagerMainActivity main = CarManagerMainActivityTest.open();
        ChoosePlateNumActivity choose = CarManagerMainActivityTest.enter(main, R.id.carbutler_btn2, ChoosePlateNumActivity.class);
        RecyclerView list = choose.findViewById(R.id.swipe_target);
        // The chooser lists the two seeded cars once loaded; clicking the first starts the track
        // screen, and its intent is used to set that screen up.
        Backend.await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        return Robolectric.buildActivity(CarTrackActivity.class, Backend.nextIntent(choose)).setup().get();
    }

    private static long visible(AMap map) {
        return map.getMapScreenMarkers().stream().filter(Marker::isVisible).count();
    }

    @Test
    public void drawsTodaysTrackWithItsEventsShownByType() throws Exception {
        CarTrackActivity track = openTrack();
        AMap map = ((MapView) track.findViewById(R.id.cartrack_mapView)).getMap();
        GridView census = track.findViewById(R.id.cartrack_gridView);
        // start and end, and today's two events hidden until their type is picked
        Backend.await(() -> map.getMapScreenMarkers().size() == 4);
        // Of the four markers only start and end are shown; the census grid has five cells, and
        // picking cell 0 shows one event, making three.
        assertEquals(2, visible(map));
        assertEquals(5, census.getAdapter().getCount());
        census.performItemClick(null, 0, 0);
        assertEquals(3, visible(map));
    }

    @Test
    public void refusesAnEndBeforeTheStartAndASpanOverADay() throws Exception {
        CarTrackActivity track = openTrack();
        AMap map = ((MapView) track.findViewById(R.id.cartrack_mapView)).getMap();
        Backend.await(() -> map.getMapScreenMarkers().size() == 4);
        ((TextView) track.findViewById(R.id.cartrack_endtime)).setText("2020-01-01 08:00");
        assertEquals("结束时间不能小于开始时间", Backend.toast());
        ((TextView) track.findViewById(R.id.cartrack_starttime)).setText("2019-12-30 08:00");
        assertEquals("时间跨度不能大于24小时", Backend.toast());
    }
}
