/*
 * Robolectric tests for the map screen where a driver picks up a passenger and carries them.
 * signedIn starts a fresh server, signs in and feeds a simulated GPS fix. takenOrder places a
 * passenger's order and takes it over HTTP, and openTaken builds the map screen from a
 * DriverOrderinfo list in state "5". The map object's markers, polylines and camera target are
 * read by reflection, the car's position arrives by broadcast, and the passenger card's handle is
 * slid by touch events. Tests cover pickup, boarding, a route through two pickups, camera limits,
 * the bill, navigation permissions, restoring after a restart and cancelling.
 */
package com.zalvivio.driver.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvivio.driver.Backend;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverOrderinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class MapReceiveOrderActivityTest {
    private static final String PASSENGER = "13912345678";

    /**
     * Cast to DriverApp so the signed-in driver's id can be sent with each API call.
     */
    static DriverApp app() {
        return (DriverApp) RuntimeEnvironment.getApplication();
    }

    /** Calls the stand-in's driver API as the signed-in driver, as another device of the trip would; its result. */
    private static JsonObject call(String method, String... fields) throws Exception {
        // Every request posts the method name and the signed-in driver's id, then the extra
        // fields.
        FormBody.Builder form = new FormBody.Builder().add("method", method).add("driver_id", app().getDriverId());
        // Fields come as name, value pairs; an odd count makes fields[i + 1] go past the end of
        // the array.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The URL comes from the backend.url property, so calls go to whichever server the
        // property names at that moment.
        Request request = new Request.Builder().url(System.getProperty("backend.url") + "/driver/api").post(form.build()).build();
        // try-with-resources closes the response, and so its body, once the JSON has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the "result" object of the reply is returned; callers read fields such as
            // success or order_state from it.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /** Signed in on a new server, the device at a fix. */
    static void signedIn() throws Exception {
        Backend.fresh();
        Backend.signIn();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.5501);
        fix.setLongitude(106.5702);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the fix is simulated.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** A passenger's order placed, the driver online and the order taken; its number. */
    private static String takenOrder() throws Exception {
        // placed before the driver is online, so that no push of it reaches this phone's screens besides the take
        String number = Backend.start().placeOrder(PASSENGER, "解放碑", 106.57708, 29.55729, "洪崖洞", 106.57872, 29.56291);
        // The driver goes online at the same point as the simulated fix.
        call("driver.lbs.online", "latitude", "29.5501", "longitude", "106.5702");
        // A success of 1 means the take was accepted; otherwise the test stops here.
        assertEquals(1, call("driver.order.receiveorder", "order_num", number).get("success").getAsInt());
        return number;
    }

    /**
     * Starts from a fresh server and sign-in; openTaken alone keeps the current session.
     */
    private static org.robolectric.android.controller.ActivityController<MapReceiveOrderActivity> taken() throws Exception {
        signedIn();
        return openTaken();
    }

    /** An order taken, and the map screen opened as OrderPopupWindow opens it after the take: the taken order, state 5. */
    static org.robolectric.android.controller.ActivityController<MapReceiveOrderActivity> openTaken() throws Exception {
        String number = takenOrder();
        // Addresses and points come from the server's order detail, so the card shows what was
        // placed.
        JsonObject info = call("driver.order.getorderdetail", "order_number", number);
        DriverOrderinfo order = new DriverOrderinfo();
        order.type = 0;
        order.order_state = "5";
        order.order_number = number;
        order.passenger_phone = PASSENGER;
        order.passenger_nickname = PASSENGER;
        order.order_start_address = info.get("order_start_address").getAsString();
        order.order_end_address = info.get("order_end_address").getAsString();
        order.startPoint = info.get("start_point").getAsString();
        order.endPoint = info.get("end_point").getAsString();
        ArrayList<DriverOrderinfo> orders = new ArrayList<>();
        orders.add(order);
        Intent intent = new Intent(app(), MapReceiveOrderActivity.class).putExtra(MapReceiveOrderActivity.EXTRA_ORDERS_LIST, orders);
        // setup() creates, starts and resumes the screen; the controller is returned so a test can
        // later drive it through pause, stop and destroy.
        return Robolectric.buildActivity(MapReceiveOrderActivity.class, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static View card(MapReceiveOrderActivity map) {
        // The first child of map_passenger_info is the single passenger card these tests read.
        return ((LinearLayout) map.findViewById(R.id.map_passenger_info)).getChildAt(0);
    }

    /** Slides the passenger card's handle to the end of its track. */
    private static void slide(MapReceiveOrderActivity map) throws Exception {
        View slider = card(map).findViewById(R.id.passenger_rebound_view);
        // Waits for layout, because at width 0 the move and up events would stay at x 0 and the
        // handle would not slide.
        Backend.await(() -> slider.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at x 0, then move and up at the handle's full width, all at y 10.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? 0 : slider.getWidth(), 10, 0));
        }
    }

    /** A field of a map stand-in (it draws nothing, so its markers, lines and camera are only kept). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; a
            // missing field fails the test as an AssertionError.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The map's markers or lines, copied (the car's thread adds to them). */
    private static <T> List<T> onMap(MapReceiveOrderActivity map, String what) {
        // The list is read from the AMap held by the screen's MapView.
        return new ArrayList<>(MapReceiveOrderActivityTest.<List<T>>field(((MapView) map.findViewById(R.id.map)).getMap(), what));
    }

    /** Whether a line on the map (a route drawn) ends at the latitude. */
    private static boolean routeEndsAt(MapReceiveOrderActivity map, double latitude) {
        return MapReceiveOrderActivityTest.<com.amap.api.maps.model.Polyline>onMap(map, "polylines").stream().anyMatch(line -> {
            List<com.amap.api.maps.model.LatLng> points = field(line, "points");
            // The last point's latitude is compared with ==, so it must be exactly the value the
            // order was given.
            return points.get(points.size() - 1).latitude == latitude;
        });
    }

    /** Listens to the navigation engine: the callbacks it makes, each with its number argument if any. */
    static List<String> listen() {
        List<String> heard = new ArrayList<>();
        // A dynamic proxy implements every listener method and records each call's name, plus its
        // argument when that is a single Integer, so onStartNavi(1) is heard as "onStartNavi 1".
        com.amap.api.navi.AMapNavi.getInstance(RuntimeEnvironment.getApplication()).addAMapNaviListener((com.amap.api.navi.AMapNaviListener)
                java.lang.reflect.Proxy.newProxyInstance(MapReceiveOrderActivityTest.class.getClassLoader(), new Class<?>[] {com.amap.api.navi.AMapNaviListener.class},
                        (proxy, method, args) -> {
                            heard.add(method.getName() + (args != null && args.length == 1 && args[0] instanceof Integer ? " " + args[0] : ""));
                            // Methods that return boolean get false, because a proxy handler
                            // returning null for a primitive return type throws
                            // NullPointerException.
                            return method.getReturnType() == boolean.class ? false : null;
                        }));
        return heard;
    }

    private static int state(String number) throws Exception {
        // Reads the order's current state from the server as an int.
        return call("driver.order.getorderdetail", "order_number", number).get("order_state").getAsInt();
    }

    @Test
    public void theTakenOrderShowsThePassengerAndRouteThenTheSlideTakesThemOnBoard() throws Exception {
        MapReceiveOrderActivity map = taken().get();
        assertEquals("接乘客", text(map, R.id.tvTitle));
        // Only the first three and last four digits of 13912345678 are shown.
        assertEquals("139****5678", text(card(map), R.id.passenger_name));
        assertEquals("起   解放碑", text(card(map), R.id.passenger_address));
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_cancel_order).getVisibility());
        card(map).findViewById(R.id.passenger_call_phone).performClick();
        // The call button starts an activity whose data is a tel: URI of the passenger's number.
        assertEquals("tel:" + PASSENGER, shadowOf(map).getNextStartedActivity().getDataString());
        // the pickup point, the distance at the device's fix, and the route to the pickup point
        Backend.await(() -> routeEndsAt(map, 29.55729) && onMap(map, "markers").size() >= 2);
        // The first slide takes the passenger on board; the title then changes.
        slide(map);
        Backend.await(() -> "行程中".equals(text(map, R.id.tvTitle)));
        assertEquals("终    洪崖洞", text(card(map), R.id.passenger_address));
        assertEquals(View.GONE, map.findViewById(R.id.map_cancel_order).getVisibility());
        Backend.await(() -> routeEndsAt(map, 29.56291)); // now to the destination
        // The card's tag holds the order number.
        String number = (String) card(map).getTag();
        // After the slide the server holds the order in state 1.
        assertEquals(1, state(number));
        // the meter started for the order
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> com.zalvivio.driver.receiver.BillingReceiver.ACTION_BILLING.equals(i.getAction())
                && i.getIntExtra("online_offline", 0) == 1 && number.equals(i.getStringExtra("order_id"))));
    }

    @Test
    public void twoWaitingPassengersAreFetchedOnOneRouteByTheNearerPickupToTheFartherOne() throws Exception {
        Backend.fresh();
        Backend.signIn(); // no fix yet, so no distance check shares the navigator with the route
        ArrayList<DriverOrderinfo> orders = new ArrayList<>();
        // T1's pickup is at latitude 29.5629 and T2's at 29.5573, both at longitude 106.5702 with
        // the same destination; the route must end at T1's pickup and pass T2's.
        for (String[] pickup : new String[][] {{"T1", "29.5629"}, {"T2", "29.5573"}}) {
            DriverOrderinfo order = new DriverOrderinfo();
            order.type = 0;
            order.order_state = "5";
            order.order_number = pickup[0];
            order.passenger_phone = PASSENGER;
            order.passenger_nickname = PASSENGER;
            // The point is a JSON array of two strings, longitude first.
            order.startPoint = "[\"106.5702\",\"" + pickup[1] + "\"]";
            order.endPoint = "[\"106.5702\",\"29.6000\"]";
            orders.add(order);
        }
        Intent intent = new Intent(app(), MapReceiveOrderActivity.class).putExtra(MapReceiveOrderActivity.EXTRA_ORDERS_LIST, orders);
        // The screen is built straight from the two orders; no server order exists behind them.
        MapReceiveOrderActivity map = Robolectric.buildActivity(MapReceiveOrderActivity.class, intent).setup().get();
        Backend.await(() -> routeEndsAt(map, 29.5629));
        assertTrue(MapReceiveOrderActivityTest.<com.amap.api.maps.model.Polyline>onMap(map, "polylines").stream().anyMatch(line ->
                MapReceiveOrderActivityTest.<List<com.amap.api.maps.model.LatLng>>field(line, "points").stream().anyMatch(p -> p.latitude == 29.5573)));
    }

    @Test
    public void theCollectedCoordinatesMoveTheCameraAtMostOnceIn15sAndTheCarFollows() throws Exception {
        MapReceiveOrderActivity map = taken().get();
        // Two positions 0.001 apart in latitude are broadcast one after the other.
        for (double latitude : new double[] {29.5530, 29.5540}) {
            map.sendBroadcast(new Intent(com.zalvivio.driver.receiver.CoordinateReceiver.ACTION_COORDINATE)
                    .putExtra(com.zalvivio.driver.receiver.CoordinateReceiver.KEY_POINT, new com.amap.api.services.core.LatLonPoint(latitude, 106.5740)));
            // Runs the main looper after each broadcast so the screen's receiver handles it before
            // the next one is sent.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // The camera is still on the first point, 29.5530; the second point, sent right after, did
        // not move it.
        assertEquals(29.5530, MapReceiveOrderActivityTest.<com.amap.api.maps.model.LatLng>field(aMap, "cameraTarget").latitude, 0);
        // the car's thread, every 7 s, puts the car at the point taken
        Backend.await(() -> onMap(map, "markers").stream()
                .anyMatch(m -> MapReceiveOrderActivityTest.<com.amap.api.maps.model.LatLng>field(m, "position").latitude == 29.5530));
    }

    @Test
    public void theSecondSlideDropsThePassengerOffAndHandsOnToTheBill() throws Exception {
        MapReceiveOrderActivity map = taken().get();
        // The first slide takes the passenger on board; the second is sent only after the title
        // shows the trip is under way.
        slide(map);
        Backend.await(() -> "行程中".equals(text(map, R.id.tvTitle)));
        slide(map);
        // the order's detail and the passenger's coupon fetched, the bill is made for the order (its content is the bill's own)
        MapReceiveOrderFragment fragment = (MapReceiveOrderFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // A non-null emptyBillDialog is the sign the bill was made.
        Backend.await(() -> fragment.emptyBillDialog != null);
    }

    @Test
    public void theNavigationButtonRoutesToThePassengerAndGuidesOnceLocationIsAllowed() throws Exception {
        MapReceiveOrderActivity map = taken().get();
        Backend.await(() -> onMap(map, "markers").size() >= 2); // the device's fix has reached the screen
        // The listener is added before the click so the navigator's callbacks from the guide
        // screen are recorded.
        List<String> heard = listen();
        map.findViewById(R.id.id_daohangBtn).performClick();
        // awaitIntent waits for the screen to start the guide, which happens only once a route is
        // ready.
        Intent opened = Backend.awaitIntent(map);
        assertEquals(RouteNaviActivity2.class.getName(), opened.getComponent().getClassName());
        // The navigator's first calculated path runs from the fix at 29.5501 to the pickup at
        // 29.55729.
        List<com.amap.api.navi.model.NaviLatLng> route = com.amap.api.navi.AMapNavi.getInstance(app()).getNaviPaths().values().iterator().next().getCoordList();
        assertTrue(route.get(0).getLatitude() == 29.5501 && route.get(route.size() - 1).getLatitude() == 29.55729);
        RouteNaviActivity2 guide = Robolectric.buildActivity(RouteNaviActivity2.class, opened).setup().get();
        // Built without location permission, the guide screen shows this toast at once and does
        // not start guidance.
        assertEquals("没有权限,请手动开启定位权限", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!heard.contains("onStartNavi 1"));
        String[] location = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE};
        // Coarse location is denied while the other two are granted (0 is PERMISSION_GRANTED); one
        // denial is enough for the failure toast.
        guide.onRequestPermissionsResult(0, location, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("获取位置权限失败，请手动开启", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With all three granted, guidance starts.
        guide.onRequestPermissionsResult(0, location, new int[] {0, 0, 0});
        assertTrue(heard.contains("onStartNavi 1")); // GPS guidance
    }

    @Test
    public void aTripWithThePassengerOnBoardComesBackToTheMapWhenTheAppStartsAgain() throws Exception {
        signedIn();
        String number = takenOrder();
        // The passenger is put on board only on the server, at the pickup point, so the app learns
        // of the trip only when it starts again.
        call("driver.order.gocar", "order_num", number, "longitude", "106.57708", "latitude", "29.55729");
        // The app starts again from the splash screen; the home screen is built from the intent
        // the splash started.
        com.zalvivio.driver.ui.WelcomeActivity splash = Robolectric.buildActivity(com.zalvivio.driver.ui.WelcomeActivity.class).setup().get();
        com.zalvivio.driver.ui.HomeActivity home = Robolectric.buildActivity(com.zalvivio.driver.ui.HomeActivity.class, Backend.awaitIntent(splash)).setup().get();
        // The home screen itself opens the map screen for the trip under way.
        Intent restored = Backend.awaitIntent(home);
        assertEquals(MapReceiveOrderActivity.class.getName(), restored.getComponent().getClassName());
        MapReceiveOrderActivity map = Robolectric.buildActivity(MapReceiveOrderActivity.class, restored).setup().get();
        assertEquals("行程中", text(map, R.id.tvTitle));
        // The restored card holds the same order number as its tag.
        assertEquals(number, card(map).getTag());
        assertEquals("终   洪崖洞", text(card(map), R.id.passenger_address));
        assertEquals(View.GONE, map.findViewById(R.id.map_cancel_order).getVisibility());
    }

    @Test
    public void cancellingWithAReasonFreesTheDriverAndReturnsHome() throws Exception {
        org.robolectric.android.controller.ActivityController<MapReceiveOrderActivity> screen = taken();
        MapReceiveOrderActivity map = screen.get();
        String number = (String) card(map).getTag();
        // The cancel button opens a DialogCancel that names the masked passenger.
        map.findViewById(R.id.map_cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogCancel);
        assertEquals("确认取消139****5678乘客订单?", text(dialog.findViewById(android.R.id.content), R.id.cancel_dialog_content));
        ((TextView) dialog.findViewById(R.id.cancel_dialog_reason)).setText("乘客联系不上");
        dialog.findViewById(R.id.cancel_dialog_confirm).performClick();
        // awaitScreen yields the class name of the screen the map starts after the cancel.
        assertEquals("com.zalvivio.driver.ui.HomeActivity", Backend.awaitScreen(map));
        assertTrue(map.isFinishing() && !dialog.isShowing());
        // After the cancel the order is in state 0 on the server and the driver's order list is
        // empty.
        assertEquals(0, state(number));
        assertEquals(0, call("driver.lbs.getpoint").getAsJsonArray("orderList").size());
        // The controller is taken through the rest of the lifecycle so the screen is destroyed at
        // the test's end.
        screen.pause().stop().destroy();
    }

    @Test
    public void aCancelRefusedOnceThePassengerIsOnBoardKeepsTheTripAndSaysWhy() throws Exception {
        MapReceiveOrderActivity map = taken().get();
        String number = (String) card(map).getTag();
        map.findViewById(R.id.map_cancel_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The passenger boards on the server while the dialog is open, so the confirm meets an
        // order that can no longer be cancelled.
        call("driver.order.gocar", "order_num", number, "longitude", "106.57708", "latitude", "29.55729");
        dialog.findViewById(R.id.cancel_dialog_confirm).performClick();
        Backend.await(() -> "乘客已上车，不能取消订单".equals(Backend.toast()));
        // The refusal leaves both the dialog and the map screen open, and the order stays in state
        // 1.
        assertTrue(dialog.isShowing() && !map.isFinishing());
        assertEquals(1, state(number));
    }
}
