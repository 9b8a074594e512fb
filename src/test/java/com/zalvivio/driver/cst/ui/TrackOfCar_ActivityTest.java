/*
 * Drives the track screen from the butler's third button: today's track is drawn on load, then the
 * date pickers and search button are tried with an end date before the start and with a day that
 * has no data, and finally the plate search is tried with a short plate, an unknown plate and the
 * driver's second plate. Map content is counted through the private polylines and markers lists,
 * and each tap waits for its toast before the looper is idled for the next click.
 */
package com.zalvivio.driver.cst.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.widget.SearchCar_PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackOfCar_ActivityTest {

    /**
     * Rethrows reflection failures unchecked, so callers need not handle checked exceptions.
     */
    private static int size(AMap map, String what) {
        try {
            return ((List<?>) CarButlerMain_ActivityTest.field(map, what)).size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Tapping a date field shows that field's own popup; the date is set on its picker and
     * confirmed with OK. Any id other than e_time_begin selects the end popup.
     */
    private static void pick(TrackOfCar_Activity track, int field, Calendar day) throws Exception {
        track.findViewById(field).performClick();
        SearchCar_PopupWindow popup = field == R.id.e_time_begin ? track.beginPopup : track.endPopup;
        ((DatePicker) popup.getContentView().findViewById(R.id.search_car_date))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        popup.getContentView().findViewById(R.id.search_car_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
    }

    /**
     * Taps a control and waits for that exact toast; a toast equal to the one already shown would
     * match at once.
     */
    private static void tap(TrackOfCar_Activity track, int id, String toast) throws Exception {
        track.findViewById(id).performClick();
        Backend.await(() -> toast.equals(Backend.toast()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTrackOfTheDayPickedIsDrawnAndASearchedCarsTrackIsCentred() throws Exception {
        TrackOfCar_Activity track = CarButlerMain_ActivityTest.open(CarButlerMain_ActivityTest.butler(), R.id.carbutler_btn3, TrackOfCar_Activity.class);
        AMap map = ((MapView) track.findViewById(R.id.carmsg_mapView)).getMap();
        // today's track of the first car: two driving events and its last fix; start, end and the events marked
        Backend.await(() -> size(map, "polylines") == 1 && size(map, "markers") == 4);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Setting only the end to yesterday puts it before today's start, which the search
        // refuses.
        pick(track, R.id.e_time_stop, yesterday);
        tap(track, R.id.b_search, "起始时间不能大于结束时间");
        pick(track, R.id.e_time_begin, yesterday);
        // With both dates on yesterday, the two fields must show the same text.
        assertEquals(((TextView) track.findViewById(R.id.e_time_stop)).getText(), ((TextView) track.findViewById(R.id.e_time_begin)).getText().toString());
        tap(track, R.id.b_search, "本段时间内无数据");
        // A day without data clears both markers and lines from the map.
        assertEquals(0, size(map, "markers") + size(map, "polylines"));

        EditText plate = track.findViewById(R.id.id_platenameEdit);
        plate.setText("粤A5555");
        tap(track, R.id.id_searchBtn, track.getString(R.string.search_text)); // not seven characters
        plate.setText("粤A99999");
        tap(track, R.id.id_searchBtn, track.getString(R.string.searchyoursure_text)); // a plate, not the driver's
        plate.setText("粤A55555");
        track.findViewById(R.id.id_searchBtn).performClick();
        Backend.await(() -> size(map, "polylines") == 1 && size(map, "markers") == 2); // its last fix only, no events
        LatLng camera = CarButlerMain_ActivityTest.field(map, "cameraTarget");
        assertEquals(23.11, camera.latitude, 0.0001); // the raw fix: the code fits its camera to the unconverted points
    }
}
