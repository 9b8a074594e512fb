/*
 * Brings up the car butler the way a signed-in user does, from the My tab of the home screen, and
 * provides helpers other tests use: the butler screen, its cars read from the map markers, and a
 * tap-and-build step for the screens it opens. Map state is read by reflection on the map object's
 * private fields markers, cameraTarget and markerClickListener. The tests cover the cars'
 * positions, their timed refresh, the marker detail screen, and pushed messages reaching the
 * banner and the message list.
 */
package com.zalvivio.driver.cst.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.CarGpsListBean;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.homeFragment.HomeFragment_NewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarButlerMain_ActivityTest {

    /**
     * Reads a field declared on the object's own class, not a superclass, bypassing access checks;
     * the unchecked cast means a wrong T fails only where the value is used.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** The car butler, opened from the My tab, once its cars are on the map. */
    public static CarButlerMain_Activity butler() throws Exception {
        // Drops the controller; butlerScreen is for callers that must drive the lifecycle.
        return butlerScreen().get();
    }

    /**
     * Returns the controller so callers can pause and resume the butler; it returns only after two
     * cars are on the map.
     */
    public static ActivityController<CarButlerMain_Activity> butlerScreen() throws Exception {
        Backend.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.tab_viewPager)).setCurrentItem(2);
        // Page 2 of the home pager holds the butler entry; its view exists only once that page is
        // built.
        Backend.await(() -> home.findViewById(R.id.chelian_layout) != null);
        // Drains intents the home screen has already started, so the one awaited below is the
        // butler's.
        while (Backend.nextIntent(home) != null) {
        }
        home.findViewById(R.id.chelian_layout).performClick();
        Intent open = Backend.awaitIntent(home);
        assertEquals(CarButlerMain_Activity.class.getName(), open.getComponent().getClassName());
        ActivityController<CarButlerMain_Activity> butler = Robolectric.buildActivity(CarButlerMain_Activity.class, open).setup();
        Backend.await(() -> cars(butler.get()).size() == 2);
        return butler;
    }

    /** The cars on the map, by their markers (none while the map's thread redraws them). */
    public static List<CarGpsListBean> cars(CarButlerMain_Activity butler) {
        List<CarGpsListBean> cars = new ArrayList<>();
        try {
            // Each marker carries its car bean as its object.
            for (Marker m : markers(butler)) cars.add((CarGpsListBean) m.getObject());
        } catch (Exception e) {
            // Any failure while reading the markers gives an empty list rather than a partial one,
            // so a waiting condition simply tries again.
            cars.clear();
        }
        return cars;
    }

    private static List<Marker> markers(CarButlerMain_Activity butler) throws Exception {
        // Copies the map's private markers list so callers iterate a snapshot.
        return new ArrayList<>(field(((MapView) butler.findViewById(R.id.carbutler_mapView)).getMap(), "markers"));
    }

    /** Taps the button and builds the screen it opens. */
    public static <T extends android.app.Activity> T open(android.app.Activity from, int button, Class<T> screen) throws Exception {
        // The button must start exactly the given screen, or the assertion fails before anything
        // is built.
        from.findViewById(button).performClick();
        Intent next = Backend.nextIntent(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void theCarsLastPositionsAreOnTheMapRefreshedOnTheTimerAndAMarkerOpensItsDetails() throws Exception {
        CarButlerMain_Activity butler = butler();
        AMap map = ((MapView) butler.findViewById(R.id.carbutler_mapView)).getMap();
        assertEquals("粤A12345 23.1291 粤A55555 23.11", cars(butler).get(0).getPlateNumber() + " " + cars(butler).get(0).getGps().getLatitude()
                + " " + cars(butler).get(1).getPlateNumber() + " " + cars(butler).get(1).getGps().getLatitude());
        LatLng camera = field(map, "cameraTarget");
        assertEquals(23.1196, camera.latitude, 0.005); // fitted between the two cars (map coordinates, shifted from GPS)
        // Moves the second car on the backend; only the timer tick below brings the new latitude
        // onto the map.
        Backend.start().reportCarPosition("粤A55555", 23.2, 113.4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // two cars: every 10 s
        Backend.await(() -> cars(butler).size() == 2 && cars(butler).get(1).getGps().getLatitude() == 23.2);
        assertEquals(camera, field(map, "cameraTarget")); // the timed refresh leaves the camera
        Backend.start().reportCarPosition("粤A55555", 23.3, 113.4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // and again on the next tick
        Backend.await(() -> cars(butler).size() == 2 && cars(butler).get(1).getGps().getLatitude() == 23.3);

        // The marker click listener is taken from the map's private field and called directly with
        // the first marker.
        AMap.OnMarkerClickListener click = field(map, "markerClickListener");
        click.onMarkerClick(markers(butler).get(0));
        CarMsg_Activity details = Robolectric.buildActivity(CarMsg_Activity.class, Backend.nextIntent(butler)).setup().get();
        TextView idling = details.findViewById(R.id.info_daisu_txt);
        Backend.await(() -> idling.getText().length() > 0);
        assertEquals("粤A12345", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        // The detail screen shows speed, idling time and fault count for the clicked car, 粤A12345.
        assertEquals("速度: 42.0km/h 怠速时长: 12min 故障信息: 1.0个", ((TextView) details.findViewById(R.id.id_carmsg_sudu)).getText() + " "
                + idling.getText() + " " + ((TextView) details.findViewById(R.id.info_guzhang_txt)).getText());
    }

    /** The first detail line of each message the list shows. */
    private static List<String> messages(GetMsgList_Activity list) {
        ListView rows = list.findViewById(R.id.id_getmsg_list);
        List<String> texts = new ArrayList<>();
        // Each row's view is built from the adapter rather than read from laid-out children, so
        // rows off screen are included too.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.id_msgdetail1)).getText().toString());
        }
        return texts;
    }

    @Test
    public void carMessagesOpenFromTheBannerAndFromReadOnceEach() throws Exception {
        CarButlerMain_Activity butler = butler();
        TextView banner = butler.findViewById(R.id.id_tuisongTxt);
        // The first push carries an alarm; the banner shows its hour and message.
        HomeFragment_NewTest.push(100, "{\"plateName\":\"粤A12345\",\"message\":\"震动报警\",\"alarm_time\":\"08:00\",\"day\":\"2026-12-14\",\"week\":\"一\",\"hour\":\"08:00\"}");
        Backend.await(() -> banner.getText().toString().equals("08:00 震动报警"));
        List<String> shown = messages(open(butler, R.id.id_tuisongLayout, GetMsgList_Activity.class));
        assertEquals("时间: 08:00", shown.get(0));
        // Opening the message list resets the banner.
        assertEquals("暂无消息", banner.getText().toString());

        // The second push carries a fire message; the banner joins its day, plate and fireMessage.
        HomeFragment_NewTest.push(102, "{\"plateName\":\"粤A55555\",\"fireMessage\":\"点火\",\"day\":\"2026-12-14\",\"week\":\"一\",\"hour\":\"09:00\"}");
        Backend.await(() -> banner.getText().toString().equals("2026-12-14 粤A55555--点火"));
        shown = messages(open(butler, R.id.id_readTuisong, GetMsgList_Activity.class));
        // each screen still open (sign-in, home, butler) hands the message on: all copies of the new one, the first gone
        assertEquals(java.util.Collections.nCopies(shown.size(), "操作: 粤A55555--点火"), shown);
    }
}
