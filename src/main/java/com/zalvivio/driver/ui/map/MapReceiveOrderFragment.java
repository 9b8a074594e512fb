/*
 * Runs the driver's screen from pickup to drop-off for one or two orders held at once. Orders live
 * in driverInfoMap, keyed by order number or appointment number, and in orderinfoList, newest
 * first; each order also gets a passenger card whose drag gesture calls back through
 * PassengerReboundListener into markOrderOnCar (boarding) or loadOrderDetail/loadReservationDetail
 * (drop-off and billing). refreshMap redraws markers and routes from that state, while location
 * fixes, coordinate broadcasts and a background thread keep the car and distance markers current.
 * Boarding sends a billing broadcast with online_offline 1, and onNavigationText sends 2 and
 * closes the screen once no orders remain. onViewCreated creates the collections, services,
 * receivers and EventBus registration, so it must run before showReceiveOrders, and onDestroyView
 * tears them down.
 */
package com.zalvivio.driver.ui.map;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.util.PrefsUtil;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.api.service.PayServiceImpl;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.Billing;
import com.zalvivio.driver.data.model.CancelOrder_Bean;
import com.zalvivio.driver.data.model.DriverOrderReservationDetail;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.KcartorMile_Info;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.MileData;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.driver.data.model.PassengerCoupon;
import com.zalvivio.driver.events.CancelOrderEvent;
import com.zalvivio.driver.receiver.BillingReceiver;
import com.zalvivio.driver.receiver.CoordinateReceiver;
import com.zalvivio.driver.receiver.EMMessageReceiver;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.window.ReservationDialog_New;
import com.zalvivio.driver.util.ActionHelper;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.SpeechPlayer;
import com.zalvivio.driver.util.event.EnabledHolder;
import com.zalvivio.driver.util.event.LabelHolder;
import com.zalvivio.driver.util.event.ReadOnlyHintHolder;
import com.zalvivio.driver.widget.DragReboundView;
import com.zalvivio.frame1.base.BaseFragment;

import com.altetro.zy.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接驾途中
 */
public class MapReceiveOrderFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener,
        LocationSource, NavigationTextCallback {

    /**
     * Log tag used by showPaymentDialog when it reports whether online payment is enabled.
     */
    public static final String TAG = "MapReceiveOrderFragment";
    /**
     * Added to driverApp.getDiscdMinCost() by getMinCost when AppUtils.useHigherMinCost() is
     * false; a discounted minimum of 5 gives 15.
     */
    private static final float MIN_COST_OFFSET = 10.0F;
    /**
     * Used instead of MIN_COST_OFFSET when AppUtils.useHigherMinCost() is true; the same
     * discounted minimum of 5 gives 16.
     */
    private static final float MIN_COST_OFFSET_ALT = 11.0F;
    /**
     * Bound by ButterKnife; onViewCreated, onResume, onPause and onDestroyView pass the fragment
     * lifecycle on to it, and aMap is taken from it.
     */
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Opens turn-by-turn navigation through onDaohangClick; every code path here sets it VISIBLE,
     * whatever the trip state.
     */
    @BindView(R.id.id_daohangBtn)
    Button idDaohangBtn;
    /**
     * The cancel button used when only one order can be cancelled; its tag holds the
     * DriverOrderinfo to cancel, and a null tag makes onCancelOrderClick do nothing.
     */
    @BindView(R.id.map_cancel_order)
    Button cancelOrderBtn;
    /**
     * One of the paired cancel buttons shown when both held orders have order_state "5";
     * showReceiveOrders tags it with orderinfoList index 1, the older order.
     */
    @BindView(R.id.map_cancel_order1)
    Button cancelOrderBtn1;
    /**
     * Second paired cancel button, tagged with orderinfoList index 0, the newer order.
     */
    @BindView(R.id.map_cancel_order2)
    Button cancelOrderBtn2;
    /**
     * Container for the two paired cancel buttons; hidden whenever the single cancel button is
     * used instead.
     */
    @BindView(R.id.id_mapcancel_orderlayout)
    LinearLayout id_Mapcancelorderlayout;
    /**
     * Holds one inflated card per order, appended in the order addOrder sees them; each card's tag
     * is its order key, which removeOrder and markOrderOnCar match against.
     */
    @BindView(R.id.map_passenger_info)
    LinearLayout passengerInfoLayout;
    /**
     * Arrow icon that onExtClick swaps between up and down while toggling which cards are shown.
     */
    @BindView(R.id.map_passenger_info_ext)
    ImageView mapInfoExtView;
    /**
     * Fixed camera target used only in onViewCreated, before refreshMap moves the camera to the
     * driver's current point.
     */
    private LatLng tempLocation;
    /**
     * Toggled by onExtClick; true means only the first card is shown.
     */
    private boolean expanded;
    /**
     * The last bill dialog built for a real-time order, kept so onDialogDismissEvent can close it.
     */
    DialogEmptyBillNew emptyBillDialog;
    /**
     * Orders keyed by order_number for type 0 and appointment_number otherwise; showReceiveOrders
     * never lets it grow past two, and its size selects the one-order or two-order branch in
     * refreshMap, onDaohangClick and onNavigationText.
     */
    private Map<String, DriverOrderinfo> driverInfoMap;
    /**
     * Same orders as driverInfoMap, but addOrder inserts at index 0 so the newest order comes
     * first; the same list object is handed to every PassengerReboundListener, so their size
     * checks see later removals.
     */
    private List<DriverOrderinfo> orderinfoList;
    /**
     * Host activity cast in onViewCreated; used to set the title and finish the screen.
     */
    private MapReceiveOrderActivity receiveOrderActivity;
    /**
     * Map controller from mapView; cleared and redrawn by refreshMap and markOrderOnCar.
     */
    private AMap aMap;
    /**
     * Created lazily by activate and destroyed and nulled by deactivate, so at most one client
     * exists at a time.
     */
    private AMapLocationClient locationClient;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created by the car move thread the first time it has a target after lastCarLocation was
     * reset, then moved and rotated on later ticks.
     */
    private Marker carMarker;
    /**
     * Distance marker for orderinfoList index 0; each update removes the old one before adding the
     * new, so only one exists.
     */
    private Marker passengerMarker;

    private double pendingDistance;
    /**
     * Loop flag for carMoveThread; onDestroyView sets it false, and the loop exits when it next
     * checks after its 7-second sleep.
     */
    boolean running = true;

    /**
     * Handler created with the fragment; it throttles coordinate messages and runs the car move
     * runnables and delayed billing broadcasts, so AMap calls made through it stay on its thread.
     */
    private MapReceiveOrderFragment.LocationHandler mapHandler = new MapReceiveOrderFragment.LocationHandler(this);
    /**
     * Built with mapHandler and registered in onViewCreated for
     * CoordinateReceiver.ACTION_COORDINATE.
     */
    private CoordinateReceiver coordinateReceiver = new CoordinateReceiver(mapHandler);
    /**
     * Registered in onViewCreated for EMMessageReceiver.ACTION_EM_MESSAGE and given mapHandler
     * after registration.
     */
    private EMMessageReceiver emReceiver = new EMMessageReceiver();

    /**
     * The last bill dialog built for a reservation order, kept so onDialogDismissEvent can close
     * it.
     */
    ReservationDialog_New reservationDialog;

    /**
     * Set by PassengerReboundListener just before markOrderOnCar, which reads it to decide which
     * carpool preference keys receive the boarding time.
     */
    private int reboundType = 0;//回弹的区分常量: 1为第一次点"我到了"按钮,2为第二次点"我到了"
    /**
     * Incremented once per successful detail response in loadOrderDetail or loadReservationDetail
     * and never reset, so a value of 1 or 2 selects the first-exit or second-exit billing branch.
     */
    private int finishedOrderCount = 0;//用于记录 完成行程已经点过的次数,可用于区分参拼是第一次还是第二次


    /**
     * Background loop that every 7 seconds posts one marker update to mapHandler: it places the
     * car at lastCarLocation, turns it to face targetLocation, then steps it along the straight
     * line between them, and finally records the target as the next start.
     */
    Thread carMoveThread = new Thread() {

        @Override
        public void run() {
            // An interrupt only prints the stack trace; the loop keeps going until running is
            // false.
            while (running){
                try {
                    Thread.sleep(7000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Marker work is posted rather than run here so every AMap call happens on
                // mapHandler's thread.
                mapHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // targetLocation stays null until refreshMap or LocationHandler sets it, so early
                // ticks do nothing.
                if (targetLocation != null) {
                    // A null lastCarLocation means there is no car marker yet, either on first run
                    // or after refreshMap cleared the map, so the else branch creates one.
                    if (lastCarLocation != null) {
                        //同一个坐标不移动
                        if (lastCarLocation.latitude != targetLocation.latitude) {
                            carMarker.setPosition(lastCarLocation);

                            // Bearing from the old point to the new one becomes the icon's
                            // rotation so it faces the direction of travel.
                            double angle = MapUtils.calculateBearing(lastCarLocation, targetLocation);
                            carMarker.setRotateAngle((float) angle);
                            // Slope and intercept describe the line latitude = slope × longitude +
                            // b through the two points; the step loop solves it for longitude at
                            // each latitude.
                            double slope = MapUtils.calculateSlope(lastCarLocation, targetLocation);

                            // True when the car moves toward a lower latitude; it decides the sign
                            // of the step and the loop's stop test.
                            boolean signal = lastCarLocation.latitude > targetLocation.latitude ? true : false;

                            double b = MapUtils.calculateIntercept(slope, lastCarLocation);
                            LatLng latLng;
                            // Step size in latitude from MapUtils.calculateSlopeDeviation; it is
                            // negated when moving to a higher latitude so that subtracting it
                            // walks upward.
                            double latitudeOffset = MapUtils.calculateSlopeDeviation(slope);

                            if (!signal) {//判断纬度变化方向，决定是增加或是减少
                                latitudeOffset *= -1;
                            }

                            // Runs while the comparison i > target still equals signal, i.e. until
                            // i crosses the target. With a positive step from 29.60 to 29.55, i
                            // falls from 29.60 and stops once it is no longer above 29.55.
                            for (double i = lastCarLocation.latitude; i > targetLocation.latitude == signal; i -= latitudeOffset) {
                                // When calculateSlope returns Double.MAX_VALUE the else branch
                                // keeps the starting longitude instead of dividing by the slope.
                                if (slope != Double.MAX_VALUE) {
                                    latLng = new LatLng(i, (i - b) / slope);
                                } else {
                                    latLng = new LatLng(i, lastCarLocation.longitude);
                                }
                                carMarker.setPosition(latLng);
                            }
                        }

                    } else {

                        // First placement puts the car marker straight at the target with the
                        // driver car icon.
                        carMarker = addLocationMarker(targetLocation.latitude, targetLocation.longitude, R.mipmap.icon_driver_car);
                    }
                    // Done after either branch so the next tick starts from this target.
                    lastCarLocation = targetLocation;
                }
                    }
                });

            }
        }
    };
    /**
     * Attached to bill dialogs by showPaymentDialog only when online payment is not enabled; each
     * callback writes one action log entry made of the comma-prefixed header, a fixed code, the
     * order number and a literal backslash-n.
     */
    DialogEmptyBillNew.BillPayCallback billDialogListener = new DialogEmptyBillNew.BillPayCallback() {
        @Override
        public void onAmountConfirmed(String orderNumber) {
            ActionHelper.record(buildActionLogWithComma("14").append(orderNumber).append("\\n").toString());
        }

        @Override
        public void onCashPay(String orderNumber) {
            ActionHelper.record(buildActionLogWithComma("15").append(orderNumber).append("\\n").toString());
        }

        @Override
        public void onWeChatFee(String orderNumber) {
            ActionHelper.record(buildActionLogWithComma("17").append(orderNumber).append("\\n").toString());
        }

        @Override
        public void onAliPayFee(String orderNumber) {
            ActionHelper.record(buildActionLogWithComma("16").append(orderNumber).append("\\n").toString());
        }

        @Override
        public void onTotalCost(String orderNumber) {
            ActionHelper.record(buildActionLogWithComma("18").append(orderNumber).append("\\n").toString());
        }

    };

    /**
     * Where the car marker was last placed; refreshMap resets it to null so the next tick builds a
     * new marker on the cleared map.
     */
    private LatLng lastCarLocation;
    /**
     * Latest car position, written by refreshMap and LocationHandler and read by the runnable the
     * car thread posts.
     */
    private LatLng targetLocation;


    /**
     * Order keys set to true by markOrderOnCar before the server replies; onDaohangClick prefers
     * this over the stored order state, and onDestroyView clears it.
     */
    Map<String, Boolean> onCarStatusMap = new HashMap<>();


    /**
     * Inflates the layout and binds the ButterKnife views; the rest of the setup waits for
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets up the map, starts the car thread, registers the two broadcast receivers and EventBus,
     * and creates the order collections; each registration here has a matching release in
     * onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // this.activity comes from BaseFragment; the cast requires the host to be a
        // MapReceiveOrderActivity.
        receiveOrderActivity = (MapReceiveOrderActivity) this.activity;
        // MapView must receive onCreate before getMap is called on it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Needed for the @Subscribe handlers below; unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        tempLocation = new LatLng(29.5485969345, 106.5369714946);
        // Zoom 16 matches the zoom refreshMap uses when it recentres on the driver.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tempLocation, 16));
        // Registering this fragment as the location source makes the map call activate, which
        // starts the location client feeding onLocationChanged.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setTrafficEnabled(true);
        //设置定位的类型为定位模式
        aMap.setMyLocationType(1);

        // Starts the 7-second marker loop; it runs until onDestroyView sets running to false.
        carMoveThread.start();


        IntentFilter filter = new IntentFilter();
        filter.addAction(CoordinateReceiver.ACTION_COORDINATE);
        // Registered on the host activity so coordinate broadcasts reach mapHandler; unregistered
        // in onDestroyView.
        activity.registerReceiver(coordinateReceiver, filter);


        IntentFilter emFilter = new IntentFilter();
        emFilter.addAction(EMMessageReceiver.ACTION_EM_MESSAGE);
        // Also registered on the host activity and unregistered in onDestroyView.
        activity.registerReceiver(emReceiver, emFilter);

        // Created here rather than at declaration, so showReceiveOrders and onLocationChanged must
        // not run before onViewCreated.
        driverInfoMap = new HashMap<>();
        orderinfoList = new ArrayList<>();

        // Caches the application object that supplies the current point, valuation type and
        // billing values used throughout.
        driverApp = app;
        ttsHelper = driverApp.getTtsHelper();
        emReceiver.setHandler(mapHandler);
    }

    private DriverApp driverApp = null;

    /**
     * Called from outside this class; when true, onLocationChanged removes the passenger distance
     * markers instead of redrawing them.
     */
    public void setNavigationStarted(boolean started) {
        this.navigationStarted = started;
    }

    /**
     * 绘制路线
     *
     * @param list
     */
    public void showReceiveOrders(List<DriverOrderinfo> list) {

        // Accepts at most as many orders as fit under the limit of two, then sets the title, picks
        // which cancel button shows and for which order, and redraws the map.
        Log.i("qpn", "接乘客界面： " + GsonUtils.toJson(list));
        //---------------判断不可重复加单---------------------------
        int mapSize = driverInfoMap.size();
        // Once two orders are held, any further list is ignored entirely.
        if (mapSize < 2) {
            if (list != null && list.size() > 0) {
                int size = list.size();
                // Number of new orders to take: with one order held and a list of three, 2 - 1 = 1
                // is smaller than 3, so only list index 0 is added.
                int endPos = 2 - mapSize > size ? size : 2 - mapSize;
                // Reset to true and then narrowed by addOrder, which sets it to the on-board state
                // of each newly added order while it is still true, so the title reads as in trip
                // only if every added order is on board.
                isTripInProgress = true;

                for (int i = 0; i < endPos; i++) {
                    DriverOrderinfo driverOrderinfo = list.get(i);

                    String orderNumber;
                    // Key rule shared with getOrderNumber: order_number for type 0,
                    // appointment_number for any other type.
                    if (driverOrderinfo.type == 0) {
                        orderNumber = driverOrderinfo.order_number;
                    } else {
                        orderNumber = driverOrderinfo.appointment_number;
                    }
                    LogUtils.debug("----orderMapKey is " + orderNumber);
                    addOrder(driverOrderinfo, orderNumber);
                }


                //更新标题栏
                receiveOrderActivity.setTitle(isTripInProgress ? "行程中" : "接乘客");
                // Both outcomes are VISIBLE, so the navigation button shows whether or not every
                // passenger is aboard.
                idDaohangBtn.setVisibility(isTripInProgress ? View.VISIBLE : View.VISIBLE);//参拼行程的时候也要有导航
                if (driverInfoMap.size() > 2) {
                    cancelOrderBtn.setVisibility(View.GONE);
                    cancelOrderBtn.setTag(null);

                    id_Mapcancelorderlayout.setVisibility(View.GONE);
                    cancelOrderBtn1.setTag(null);
                    cancelOrderBtn2.setTag(null);

                } else if (driverInfoMap.size() == 2) {
                    // With two orders and both in order_state "5", the pair of buttons replaces
                    // the single one; only order_state is read here, even for type 1 orders.
                    if ("5".equals(orderinfoList.get(1).order_state) && "5".equals(orderinfoList.get(0).order_state)) {
                        cancelOrderBtn.setVisibility(View.GONE);
                        cancelOrderBtn.setTag(null);

                        id_Mapcancelorderlayout.setVisibility(View.VISIBLE);

                        cancelOrderBtn1.setVisibility(View.VISIBLE);
                        cancelOrderBtn1.setTag(orderinfoList.get(1));

                        cancelOrderBtn2.setVisibility(View.VISIBLE);
                        cancelOrderBtn2.setTag(orderinfoList.get(0));

                    } else if ("5".equals(orderinfoList.get(0).order_state) && "1".equals(orderinfoList.get(1).order_state)) {
                        id_Mapcancelorderlayout.setVisibility(View.GONE);

                        cancelOrderBtn.setVisibility(View.VISIBLE);
                        cancelOrderBtn.setTag(orderinfoList.get(0));

                    } else if ("5".equals(orderinfoList.get(1).order_state) && "1".equals(orderinfoList.get(0).order_state)) {
                        id_Mapcancelorderlayout.setVisibility(View.GONE);

                        cancelOrderBtn.setVisibility(View.VISIBLE);
                        cancelOrderBtn.setTag(orderinfoList.get(1));

                    } else if ("1".equals(orderinfoList.get(1).order_state) && "1".equals(orderinfoList.get(0).order_state)) {
                        id_Mapcancelorderlayout.setVisibility(View.GONE);

                        cancelOrderBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Single-order case: type 1 orders are checked through appointment_state
                    // turned into a string, and the button is tagged with the first incoming list
                    // item.
                    id_Mapcancelorderlayout.setVisibility(View.GONE);
                    DriverOrderinfo firstOrder = orderinfoList.get(0);
                    String firstOrderState = firstOrder.type == 0 ? firstOrder.order_state : String.valueOf(firstOrder.appointment_state);
                    if ("5".equals(firstOrderState)) {
                        cancelOrderBtn.setVisibility(View.VISIBLE);
                        cancelOrderBtn.setTag(list.get(0));
                    }
                }

                // Redraws markers and route now that the held orders have changed.
                refreshMap();
            }
        }
    }

    /**
     * this method add order info to map and list
     *
     * @param driverOrderinfo
     * @param orderMapKey
     */
    private void addOrder(DriverOrderinfo driverOrderinfo, String orderMapKey) {
        // Duplicate keys are skipped entirely, so a repeated order gets no second card and does
        // not affect isTripInProgress.
        boolean isOnCar;
        if (!driverInfoMap.containsKey(orderMapKey)) {
            driverInfoMap.put(orderMapKey, driverOrderinfo);
            // Insert at the front, so orderinfoList runs newest first while passengerInfoLayout
            // shows cards oldest first.
            orderinfoList.add(0, driverOrderinfo);

            isOnCar = isStoredOnCar(driverOrderinfo);

            if (isTripInProgress) {
                isTripInProgress = isOnCar;
            }
            // Adds the order's card and, if it is already on board, schedules the billing
            // broadcast.
            addPassengerView(driverOrderinfo);

        }
    }

    /**
     * 根据订单清除地图,重绘标记与路线
     */
    private void refreshMap() {
        // Clearing removes every marker and polyline, including the car and distance markers, so
        // each is rebuilt from scratch afterwards.
        aMap.clear();
        // Forces the car thread to create a fresh marker at targetLocation on its next tick.
        lastCarLocation = null;
        // driverApp.getCurrentPoint() must return a point here; the camera and the car target are
        // both set from it.
        MapLocation currentPoint = driverApp.getCurrentPoint();
        LatLonPoint location = new LatLonPoint(currentPoint.latitude, currentPoint.longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.toLatLng(location), 16));
        int mapSize = driverInfoMap.size();
        targetLocation = new LatLng(currentPoint.latitude, currentPoint.longitude);
        // One order: a passenger not yet aboard gets a pickup marker and a route to the pickup
        // (mode 0); one aboard gets a route to the destination with an end marker (mode 1).
        if (mapSize == 1) {

            for (Map.Entry<String, DriverOrderinfo> entry : driverInfoMap.entrySet()) {
                DriverOrderinfo order = entry.getValue();
                if (order.type == 0) {
                    if (!"1".equals(order.order_state)) {
                        LatLng startPoint = MapUtils.parseLatLng(order.startPoint);
                        addLocationMarker(startPoint.latitude, startPoint.longitude, R.mipmap.icon_user_location);
                        drawRoute(order, 0);
                    } else {
                        drawRoute(order, 1);
                    }
                } else if (order.type == 1) {
                    // Reservation state is numeric, so it is compared as a string against "1".
                    if (!"1".equals("" + order.appointment_state)) {
                        LatLng startPoint = MapUtils.parseLatLng(order.startPoint);
                        addLocationMarker(startPoint.latitude, startPoint.longitude, R.mipmap.icon_user_location);
                        drawRoute(order, 0);
                    } else {
                        drawRoute(order, 1);
                    }

                }

            }
        } else if (mapSize > 1) {
            // Two orders: a pickup marker for each order whose stored state is not on board, then
            // one combined route through both orders' points.
            for (Map.Entry<String, DriverOrderinfo> entry : driverInfoMap.entrySet()) {
                DriverOrderinfo order = entry.getValue();
                // For two orders the state check reads appointment_state for type 1 orders.
                if (!isStoredOnCar(order)) {
                    LatLng driverStartPoint = MapUtils.parseLatLng(order.startPoint);
                    addLocationMarker(driverStartPoint.latitude, driverStartPoint.longitude, R.mipmap.icon_user_location);
                }
            }

            drawMultiOrderRoute();
        }

    }

    /**
     * Plans a route from the driver's current point: mode 0 replaces the destinations with the
     * order's pickup points, mode 1 keeps its end points and marks the first one. The route
     * arrives later through the callback, which draws it as a 16-pixel green polyline.
     */
    private void drawRoute(DriverOrderinfo order, int isOnCar) {
        List<NaviLatLng> originPointList = new ArrayList<>();
        List<NaviLatLng> destinationPoiInfos;
        ArrayList<NaviLatLng> startPoi = MapUtils.parseNaviLatLngList(order.startPoint);
        destinationPoiInfos = MapUtils.parseNaviLatLngList(order.endPoint);

        MapLocation currentPoint = driverApp.getCurrentPoint();
        NaviLatLng startNaviLatLng = new NaviLatLng(currentPoint.latitude, currentPoint.longitude);
        originPointList.add(startNaviLatLng);
        // Mode 0 reuses the destination list object, overwriting the end points with the pickup
        // points.
        if (isOnCar == 0) {
            destinationPoiInfos.clear();
            destinationPoiInfos.addAll(startPoi);
        }

        if (isOnCar == 1) {
            // Guarded so an order whose endPoint parses to an empty list gets no end marker.
            if (destinationPoiInfos.size() > 0) {
                NaviLatLng endNaviLatLng = destinationPoiInfos.get(0);
                addLocationMarker(endNaviLatLng.getLatitude(), endNaviLatLng.getLongitude(), R.mipmap.icon_road_route_end);
            }
        }
        MapUtils.calculateRoutes(app, originPointList, null, destinationPoiInfos, new MapUtils.RouteListCallback() {
            @Override
            public void onRouteListResult(List<NaviLatLng> list, int orderTag) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(16);
                polylineOptions.color(0xFF00FF00);
                for (NaviLatLng naviLatLng : list) {
                    polylineOptions.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
                }
                aMap.addPolyline(polylineOptions);
            }
        });
    }

    /**
     * 绘制两个订单需要经过的路线
     */
    private void drawMultiOrderRoute() {
        // Builds a single route from the car through one waypoint to one end for two held orders,
        // choosing the order of stops by straight-line distances between pickups and drop-offs.
        // Which order is oneOrderInfo depends on HashMap iteration order, not on when the orders
        // were added.
        List<NaviLatLng> originPoiList = new ArrayList<>();  //起点的集合
        List<NaviLatLng> waypointList = new ArrayList<>();
        List<NaviLatLng> endPointList = new ArrayList<>();  //终点的集合
        MapLocation currentPoint = driverApp.getCurrentPoint();
        LatLng currentLatLng = new LatLng(currentPoint.latitude, currentPoint.longitude);
        if (driverInfoMap.size() == 2) {
            DriverOrderinfo oneOrderInfo = null;
            DriverOrderinfo other = null;
            //从地图中提取两个order对象
            for (Map.Entry<String, DriverOrderinfo> entry : driverInfoMap.entrySet()) {
                if (oneOrderInfo == null) {
                    oneOrderInfo = entry.getValue();
                } else {
                    other = entry.getValue();
                }
            }
            if (oneOrderInfo != null && other != null) {
                boolean isOneOnCar = isStoredOnCar(oneOrderInfo);
                boolean isOtherOnCar = isStoredOnCar(other);


                LatLng oneOrderstartLatLng = MapUtils.parseLatLng(oneOrderInfo.startPoint);
                LatLng otherOrderStartLatLng = MapUtils.parseLatLng(other.startPoint);
                LatLng oneOrderendLatLng = MapUtils.parseLatLng(oneOrderInfo.endPoint);            //一客终点
                LatLng otherOrderEndLatLng = MapUtils.parseLatLng(other.endPoint);                 //另一客终点

                // The car's current position is always the origin when two orders are present.
                originPoiList.add(MapUtils.toNaviLatLng(currentLatLng)); //起点为车的当前位置
                if (isOneOnCar) {  //第一个订单在车上
                    // With oneOrderInfo aboard, the two distances are measured from the other
                    // order's pickup to each drop-off.
                    float distanceStart = AMapUtils.calculateLineDistance(otherOrderStartLatLng, oneOrderendLatLng);   //从第二客起点到第一客终点的距离
                    float distanceEnd = AMapUtils.calculateLineDistance(otherOrderStartLatLng, otherOrderEndLatLng);  //从第二客起点到第二客终点的距离
                    if (isOtherOnCar) { //两个订单都在车上
                        // Both aboard: the drop-off nearer to the other pickup is visited first.
                        // If other's drop-off is 1 km from its pickup and one's drop-off is 3 km,
                        // other's drop-off is the waypoint and one's drop-off the end.
                        if (distanceStart > distanceEnd) { //( 从第二客起点到第二客终点的距离 < 从第二客起点到第一客终点的距离 )
                            waypointList.add(MapUtils.toNaviLatLng(otherOrderEndLatLng));
                            endPointList.add(MapUtils.toNaviLatLng(oneOrderendLatLng));
                            // The first drop-off gets a marker built by MapUtils.buildPhoneMarker
                            // with the passenger nickname, drawn above other markers with z-index
                            // 99.
                            this.aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapUtils.buildPhoneMarker(activity.getLayoutInflater(), other.passenger_nickname)))
                                    .position(otherOrderEndLatLng)
                                    .zIndex(99));
                        } else {
                            waypointList.add(MapUtils.toNaviLatLng(oneOrderendLatLng));
                            endPointList.add(MapUtils.toNaviLatLng(otherOrderEndLatLng));
                            this.aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapUtils.buildPhoneMarker(activity.getLayoutInflater(), oneOrderInfo.passenger_nickname)))
                                    .position(oneOrderendLatLng)
                                    .zIndex(99));
                        }
                        // The end of the planned route gets the route-end icon.
                        if (endPointList.size() > 0) {
                            //两个乘客已经都上车
                            NaviLatLng endNavilatLng = endPointList.get(0);//规划路线的终点
                            addLocationMarker(endNavilatLng.getLatitude(), endNavilatLng.getLongitude(), R.mipmap.icon_road_route_end);
                        }
                    } else {//只有oneOrder在车上 （第二个乘客不在车上）
                        if (isOneOnCar) {  //当前订单在车上
                            // Only oneOrderInfo aboard: the route ends at the other passenger's
                            // pickup, with no waypoint.
                            endPointList.add(MapUtils.toNaviLatLng(otherOrderStartLatLng));    //规划路线终点是第二个乘客的起点
                        }
                    }
                } else {  //第一个订单不在车上
                    // oneOrderInfo not aboard: the nearer pickup, measured straight from the car,
                    // decides the order of stops.
                    float distanceStart = AMapUtils.calculateLineDistance(currentLatLng, oneOrderstartLatLng);//到第一客起点的距离
                    float distanceEnd = AMapUtils.calculateLineDistance(currentLatLng, otherOrderStartLatLng);//到第二客起点的距离

                    // oneOrderInfo's pickup is strictly nearer, e.g. 800 m against 1200 m.
                    if (distanceStart < distanceEnd) {
                        float oneDistanceStart = AMapUtils.calculateLineDistance(otherOrderStartLatLng, oneOrderendLatLng);
                        float oneDistanceEnd = AMapUtils.calculateLineDistance(otherOrderStartLatLng, otherOrderEndLatLng);

                        // Neither aboard: pick up oneOrderInfo first as the waypoint, then end at
                        // the other pickup.
                        if (!isOneOnCar && !isOtherOnCar) {
                            //都不在车上
                            waypointList.add(MapUtils.toNaviLatLng(oneOrderstartLatLng));           //车到起点的规划路线途径点是第一个乘客的起点
                            endPointList.add(MapUtils.toNaviLatLng(otherOrderStartLatLng));    //车到起点的规划路线终点是第二个乘客的起点
                        }

                        if (isOneOnCar && !isOtherOnCar) {
                            //第一个订单在车上,第二个不在车上
                            endPointList.add(MapUtils.toNaviLatLng(otherOrderStartLatLng));
                        }

                        // Only the other passenger aboard: the route ends at oneOrderInfo's
                        // pickup.
                        if (!isOneOnCar && isOtherOnCar) {
                            //第一个订单不在车上,第二个在车上
                            endPointList.add(MapUtils.toNaviLatLng(oneOrderstartLatLng));
                        }

                        if (isOneOnCar && isOtherOnCar) {//两个乘客已经都上车
                            if (oneDistanceStart < oneDistanceEnd) {
                                waypointList.add(MapUtils.toNaviLatLng(oneOrderendLatLng));
                                endPointList.add(MapUtils.toNaviLatLng(otherOrderEndLatLng));
                                this.aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapUtils.buildPhoneMarker(activity.getLayoutInflater(), oneOrderInfo.passenger_nickname)))
                                        .position(oneOrderendLatLng)
                                        .zIndex(99));
                            } else {
                                waypointList.add(MapUtils.toNaviLatLng(otherOrderEndLatLng));
                                endPointList.add(MapUtils.toNaviLatLng(oneOrderendLatLng));
                                this.aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapUtils.buildPhoneMarker(activity.getLayoutInflater(), other.passenger_nickname)))
                                        .position(otherOrderEndLatLng)
                                        .zIndex(99));
                            }
                            if (endPointList.size() > 0) {
                                NaviLatLng endNavilatLng = endPointList.get(0);//规划路线的终点
                                addLocationMarker(endNavilatLng.getLatitude(), endNavilatLng.getLongitude(), R.mipmap.icon_road_route_end);
                            }
                        }
                    } else {
                        // The other pickup is nearer or equally near; distances from
                        // oneOrderInfo's pickup are measured for the case where both are aboard.
                        float otherDistanceStart = AMapUtils.calculateLineDistance(oneOrderstartLatLng, oneOrderendLatLng);//第一客起点到第一客终点
                        float otherDistanceEnd = AMapUtils.calculateLineDistance(oneOrderstartLatLng, otherOrderEndLatLng);  //第一客起点到另一客终点

                        // Neither aboard: the other pickup becomes the waypoint and oneOrderInfo's
                        // pickup the end.
                        if (!isOtherOnCar && !isOneOnCar) {
                            //都不在车上
                            waypointList.add(MapUtils.toNaviLatLng(otherOrderStartLatLng));            //车到起点的规划路线途径点是另一个订单的起点
                            endPointList.add(MapUtils.toNaviLatLng(oneOrderstartLatLng));          //车到起点的规划路线终点是第一个乘客的起点
                        }

                        // Only the other passenger aboard: the route ends at oneOrderInfo's
                        // pickup.
                        if (isOtherOnCar && !isOneOnCar) {
                            //第一个订单不在车上,第二个在车上
                            endPointList.add(MapUtils.toNaviLatLng(oneOrderstartLatLng));
                        }

                        if (!isOtherOnCar && isOneOnCar) {
                            //第一个订单在车上,第二个不在车上
                            endPointList.add(MapUtils.toNaviLatLng(otherOrderStartLatLng));
                        }

                        if (isOtherOnCar && isOneOnCar) {//两个乘客已经都上车
                            if (otherDistanceStart < otherDistanceEnd) {
                                waypointList.add(MapUtils.toNaviLatLng(oneOrderendLatLng));
                                endPointList.add(MapUtils.toNaviLatLng(otherOrderEndLatLng));
                            } else {
                                waypointList.add(MapUtils.toNaviLatLng(otherOrderEndLatLng));
                                endPointList.add(MapUtils.toNaviLatLng(oneOrderendLatLng));
                            }
                            if (endPointList.size() > 0) {
                                NaviLatLng endNavilatLng = endPointList.get(0);//规划路线的终点
                                addLocationMarker(endNavilatLng.getLatitude(), endNavilatLng.getLongitude(), R.mipmap.icon_road_route_end);
                            }
                        }
                    }
                }
            }
        }
        //没有起点时以第一个途经点作为起点
        if (originPoiList.size() == 0) {
            originPoiList.add(waypointList.get(0));
        }
        // Plans the combined route asynchronously and draws it with the same 16-pixel green
        // polyline as drawRoute.
        MapUtils.calculateRoutes(app, originPoiList, waypointList, endPointList, new MapUtils.RouteListCallback() {
            @Override
            public void onRouteListResult(List<NaviLatLng> list, int orderTag) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.width(16);
                polylineOptions.color(0xFF00FF00);
                for (NaviLatLng naviLatLng : list) {
                    polylineOptions.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
                }
                aMap.addPolyline(polylineOptions);
            }
        });

    }

    /**
     * Adds a marker with a drawable resource icon and returns it so the caller can keep, move or
     * remove it.
     */
    private Marker addLocationMarker(double latitude, double longitude, @DrawableRes int iconId) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iconId));
        markerOptions.position(latLng);
        return aMap.addMarker(markerOptions);
    }

    /**
     * Distance is formatted with exactly three decimals, so 2.5 km shows as "2.500". Callers pass
     * kilometres and place the marker at the car's position, not at the passenger.
     */
    private Marker addDistanceMarker(String nickname, NaviLatLng poiInfo, float distance) {
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        String mKm = decimalFormat.format(distance);
        return aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(MapUtils.buildDistanceMarker(activity.getLayoutInflater(), nickname, mKm)))
                .position(new LatLng(poiInfo.getLatitude(), poiInfo.getLongitude())));
    }

    /**
     * Builds one passenger card; the type 0 and type 1 branches are the same apart from reading
     * order_* or appointment_* fields. The card shows names with phone-number nicknames masked,
     * call buttons, the pickup or destination address and a drag view whose listener drives
     * boarding and drop-off.
     */
    private void addPassengerView(final DriverOrderinfo orderinfo) {

        if (orderinfo.type == 0) {
            // Real-time orders count as boarded when order_state is "1", the same test as
            // isStoredOnCar.
            final boolean isOnCar = "1".equals(orderinfo.order_state);

            View passengerView = activity.getLayoutInflater().inflate(R.layout.layout_map_passenger, null);

            LinearLayout callforotherlayout = (LinearLayout) passengerView.findViewById(R.id.id_callforotherlayout);
            RelativeLayout mappasslayout = (RelativeLayout) passengerView.findViewById(R.id.id_mappasslayout);

            TextView id_CallCarName = (TextView) passengerView.findViewById(R.id.id_CallCarName);
            TextView id_OnCarName = (TextView) passengerView.findViewById(R.id.id_OnCarName);
            TextView passengerNameView = (TextView) passengerView.findViewById(R.id.passenger_name);
            ImageView passengerCallPhoneView = (ImageView) passengerView.findViewById(R.id.passenger_call_phone);
            TextView startPointView = (TextView) passengerView.findViewById(R.id.passenger_address);
            ImageView callPhoneView = (ImageView) passengerView.findViewById(R.id.passenger_callcar_phone);
            ImageView callOnCarPhoneView = (ImageView) passengerView.findViewById(R.id.passenger_oncar_phone);
            DragReboundView dragReboundView = (DragReboundView) passengerView.findViewById(R.id.passenger_rebound_view);
            // All three phone icons go to onClick, which dials the number stored in their tag.
            passengerCallPhoneView.setOnClickListener(this);
            callPhoneView.setOnClickListener(this);
            callOnCarPhoneView.setOnClickListener(this);

            // is_change_passenger 0 shows the single-passenger layout; 1 shows the caller and
            // rider layout with a call button for each.
            if (orderinfo.is_change_passenger == 0) {
                callforotherlayout.setVisibility(View.GONE);
                mappasslayout.setVisibility(View.VISIBLE);
                // A nickname that is a phone number keeps its first three and last four characters
                // with **** between, so an 11-digit number shows 3 + 4 + 4 characters.
                if (AppUtils.isPhoneNumber(orderinfo.passenger_nickname)) {
                    passengerNameView.setText(orderinfo.passenger_nickname.substring(0, 3) + "****" + orderinfo.passenger_nickname.substring(orderinfo.passenger_nickname.length() - 4, orderinfo.passenger_nickname.length()));
                } else {
                    passengerNameView.setText(orderinfo.passenger_nickname);
                }
                passengerCallPhoneView.setTag(orderinfo.passenger_phone);
            }


            if (orderinfo.is_change_passenger == 1) {
                callforotherlayout.setVisibility(View.VISIBLE);
                mappasslayout.setVisibility(View.GONE);
                if (AppUtils.isPhoneNumber(orderinfo.passenger_nickname)) {
                    id_CallCarName.setText(orderinfo.passenger_nickname.substring(0, 3) + "****" + orderinfo.passenger_nickname.substring(orderinfo.passenger_nickname.length() - 4, orderinfo.passenger_nickname.length()));
                } else {
                    id_CallCarName.setText(orderinfo.passenger_nickname);
                }
                callPhoneView.setTag(orderinfo.passenger_phone);
                // The rider's phone is masked the same way; if it is not a phone number, the
                // rider's name is shown instead.
                if (AppUtils.isPhoneNumber(orderinfo.change_passenger_phone)) {
                    id_OnCarName.setText(orderinfo.change_passenger_phone.substring(0, 3) + "****" + orderinfo.change_passenger_phone.substring(orderinfo.change_passenger_phone.length() - 4, orderinfo.change_passenger_phone.length()));
                } else {
                    id_OnCarName.setText(orderinfo.change_passenger_name);
                }
                callOnCarPhoneView.setTag(orderinfo.change_passenger_phone);
            }

            // The card shows the pickup address and switches to the destination address once the
            // passenger is aboard.
            startPointView.setText("起   " + orderinfo.order_start_address);

            if (isOnCar) {
                startPointView.setText("终   " + orderinfo.order_end_address);
            }


            // Tells the drag view whether the passenger is already aboard; the listener below
            // receives an arrive flag and either marks boarding or starts drop-off.
            dragReboundView.setOnArrived(isOnCar);
            // The listener gets the order key, the preprice and the shared orderinfoList, whose
            // size it checks at drag time.
            dragReboundView.setOnReboundListener(new PassengerReboundListener(this, orderinfo.order_number, orderinfo.preprice, orderinfoList));
            // The card tag is the order key that removeOrder and markOrderOnCar match to find this
            // card.
            passengerView.setTag(orderinfo.order_number);
            passengerInfoLayout.addView(passengerView);

            // An order that is already aboard when its card is built resumes billing with
            // online_offline 1, sent 2 seconds later through mapHandler.
            if (isOnCar) {
                mapHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction(BillingReceiver.ACTION_BILLING);
                        intent.putExtra("online_offline", 1);
                        intent.putExtra("order_id", orderinfo.order_number);
                        activity.sendBroadcast(intent);
                    }
                }, 2000);
            }
        }

        if (orderinfo.type == 1) {
            // Reservation state is numeric, so it is converted to a string before comparing with
            // "1".
            final boolean isOnCar = "1".equals("" + orderinfo.appointment_state);

            View passengerView = activity.getLayoutInflater().inflate(R.layout.layout_map_passenger, null);

            LinearLayout callforotherlayout = (LinearLayout) passengerView.findViewById(R.id.id_callforotherlayout);
            RelativeLayout mappasslayout = (RelativeLayout) passengerView.findViewById(R.id.id_mappasslayout);

            TextView id_CallCarName = (TextView) passengerView.findViewById(R.id.id_CallCarName);
            TextView id_OnCarName = (TextView) passengerView.findViewById(R.id.id_OnCarName);
            ImageView callPhoneView = (ImageView) passengerView.findViewById(R.id.passenger_callcar_phone);
            ImageView callOnCarPhoneView = (ImageView) passengerView.findViewById(R.id.passenger_oncar_phone);

            TextView passengerNameView = (TextView) passengerView.findViewById(R.id.passenger_name);
            ImageView passengerCallPhoneView = (ImageView) passengerView.findViewById(R.id.passenger_call_phone);
            TextView startPointView = (TextView) passengerView.findViewById(R.id.passenger_address);
            DragReboundView dragReboundView = (DragReboundView) passengerView.findViewById(R.id.passenger_rebound_view);
            passengerCallPhoneView.setOnClickListener(this);
            callPhoneView.setOnClickListener(this);
            callOnCarPhoneView.setOnClickListener(this);

            if (orderinfo.is_change_passenger == 0) {
                callforotherlayout.setVisibility(View.GONE);
                mappasslayout.setVisibility(View.VISIBLE);
                if (AppUtils.isPhoneNumber(orderinfo.passenger_nickname)) {
                    passengerNameView.setText(orderinfo.passenger_nickname.substring(0, 3) + "****" + orderinfo.passenger_nickname.substring(orderinfo.passenger_nickname.length() - 4, orderinfo.passenger_nickname.length()));
                } else {
                    passengerNameView.setText(orderinfo.passenger_nickname);
                }
                passengerCallPhoneView.setTag(orderinfo.passenger_phone);
            }


            if (orderinfo.is_change_passenger == 1) {
                callforotherlayout.setVisibility(View.VISIBLE);
                mappasslayout.setVisibility(View.GONE);
                if (AppUtils.isPhoneNumber(orderinfo.passenger_nickname)) {
                    id_CallCarName.setText(orderinfo.passenger_nickname.substring(0, 3) + "****" + orderinfo.passenger_nickname.substring(orderinfo.passenger_nickname.length() - 4, orderinfo.passenger_nickname.length()));
                } else {
                    id_CallCarName.setText(orderinfo.passenger_nickname);
                }
                callPhoneView.setTag(orderinfo.passenger_phone);
                if (AppUtils.isPhoneNumber(orderinfo.change_passenger_phone)) {
                    id_OnCarName.setText(orderinfo.change_passenger_phone.substring(0, 3) + "****" + orderinfo.change_passenger_phone.substring(orderinfo.change_passenger_phone.length() - 4, orderinfo.change_passenger_phone.length()));
                } else {
                    id_OnCarName.setText(orderinfo.change_passenger_name);
                }
                callOnCarPhoneView.setTag(orderinfo.change_passenger_phone);
            }

            startPointView.setText("起   " + orderinfo.appointment_start_address);

            if (isOnCar) {
                startPointView.setText("终   " + orderinfo.appointment_end_address);
            }


            dragReboundView.setOnArrived(isOnCar);
            dragReboundView.setOnReboundListener(new PassengerReboundListener(this, orderinfo.appointment_number, orderinfo.preprice, orderinfoList));
            passengerView.setTag(orderinfo.appointment_number);
            passengerInfoLayout.addView(passengerView);

            if (isOnCar) {
                mapHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction(BillingReceiver.ACTION_BILLING);
                        intent.putExtra("online_offline", 1);
                        // The billing broadcast carries the appointment number as order_id,
                        // matching the key used for this order.
                        intent.putExtra("order_id", orderinfo.appointment_number);
                        activity.sendBroadcast(intent);
                    }
                }, 2000);
            }

        }
    }

    /**
     * Passes the resume on to the MapView.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Passes the pause on to the MapView.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Undoes onViewCreated: stops the car loop, unregisters both receivers and EventBus, clears
     * local state, releases the order, pay and user-info services, then clears the map before
     * destroying the MapView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        orderinfoList.clear();
        // The car thread sees this after its current sleep and leaves its loop.
        running = false;
        activity.unregisterReceiver(coordinateReceiver);
        onCarStatusMap.clear();
        EventBus.getDefault().unregister(this);
        activity.unregisterReceiver(emReceiver);

        // Drops the field's reference to the thread; the thread itself keeps running until it sees
        // running false.
        carMoveThread = null;
        orderService.release();
        payService.release();
        userInfoService.release();
        aMap.clear();
        mapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Any non-empty label is handled as navigation text of type 2 with the label as the order
     * number, which sends the stop-billing broadcast and removes or finishes the order.
     */
    @Subscribe
    public void onLabelEvent(LabelHolder holder) {
        String tag = holder.getLabel();
        if (!tag.equals("")) {
            onNavigationText(2, tag);
        }
    }


    /**
     * Toggles the card list: expanding shows only the first card, while collapsing shows every
     * card except the first, and the arrow icon changes to match.
     */
    @OnClick(R.id.map_passenger_info_ext)
    void onExtClick(View v) {
        if (expanded) {
            expanded = false;
            for (int i = 0; i < passengerInfoLayout.getChildCount(); i++) {
                View child = passengerInfoLayout.getChildAt(i);
                child.setVisibility(View.VISIBLE);
                if (i == 0) {
                    child.setVisibility(View.GONE);
                }
            }

            mapInfoExtView.setImageResource(R.mipmap.icon_map_up);
        } else {
            expanded = true;
            for (int i = 0; i < passengerInfoLayout.getChildCount(); i++) {
                View child = passengerInfoLayout.getChildAt(i);
                child.setVisibility(View.GONE);
                if (i == 0) {
                    child.setVisibility(View.VISIBLE);
                }
            }
            mapInfoExtView.setImageResource(R.mipmap.icon_map_down);
        }
    }

    /**
     * Fetches the real-time order detail and, on success, computes mileage-based billing for the
     * passenger leaving, then plays a sound and opens the bill flow through
     * checkCouponAndShowBill. reboundType says which carpool boarding this passenger was. The
     * action log entry is written right after the request is sent, whatever the response.
     */
    private void loadOrderDetail(final String orderNumber, final double preprice, final int reboundType) {
        showLoading();
        orderService.driverOrderDetail(orderNumber, new Function<OrderDetail, Void>() {
                    @Override
                    public Void apply(@NonNull OrderDetail orderDetail) throws Exception {
                        hideLoading();
                        if (orderDetail.isSuccess() && orderDetail.result != null) {
                            // Counts completed drop-offs: the first success sees 1 and the second
                            // sees 2, which picks the carpool branch below.
                            finishedOrderCount++;
                            if (orderDetail.result.isCarpool()) { //参拼订单
                                Billing billing;
                                // Valuation type 1 hands billing to driverApp.getBilling; types 2
                                // and 3 compute it here from server mileage.
                                if (driverApp.getValuationType() == 1) {
                                    driverApp.getBilling(orderNumber);
                                }
                                if (driverApp.getValuationType() == 2 || driverApp.getValuationType() == 3) {
                                    billing = new Billing();
                                    if (finishedOrderCount == 1) {
                                        //1.第一个退出参拼的乘客
                                        long endTimeLong = System.currentTimeMillis() / 1000;
                                        String endTime = endTimeLong + "";
                                        //结束此段参拼
                                        PrefsUtil.putString(activity, endTime, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_END_TIME);
                                        //判断第一个乘客为哪一次参拼的乘客
                                        if (reboundType == 1) {
                                            String onCarTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ON_CAR_TIME);
                                            MileData mileData = fetchMileData(onCarTime, endTime);//获取参拼新数据  第一次
                                            // Server mileage is in kilometres, so × 1000 gives
                                            // metres for the 3000 m threshold in calculateBilling;
                                            // 4.2 km becomes 4200 m.
                                            float totalTravelDistance = mileData.getMileTotal() * 1000;
                                            double totalSlowTravelTime = mileData.getSlowTime();
                                            calculateBilling(totalTravelDistance, totalSlowTravelTime, 1, true);
                                        } else if (reboundType == 2) {
                                            // The second passenger to board is billed from the
                                            // time stored under the second-boarding key.
                                            String onCarTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_TWO_ON_CAR_TIME);
                                            MileData mileData = fetchMileData(onCarTime, endTime);//获取参拼新数据  第二次
                                            float totalTravelDistance = mileData.getMileTotal() * 1000;
                                            double totalSlowTravelTime = mileData.getSlowTime();
                                            //计费
                                            calculateBilling(totalTravelDistance, totalSlowTravelTime, 2, true);
                                        }
                                    } else if (finishedOrderCount == 2) {
                                        //2.第二个退出参拼的乘客
                                        long endTimeLong = System.currentTimeMillis() / 1000;
                                        String endTime = endTimeLong + "";
                                        // The second exit reads both boarding times and the first
                                        // exit time stored earlier.
                                        String carpoolOneEndTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_END_TIME);
                                        String carpoolOneTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ON_CAR_TIME);
                                        String carpoolTwoTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_TWO_ON_CAR_TIME);
                                        if (reboundType == 1) {
                                            // The leaving passenger's full mileage runs from their
                                            // own boarding time to now, and disdTwoPont from the
                                            // first exit to now. Boarded at T0, first exit at T1
                                            // and now T2: total covers T0 to T2 and disdTwoPont
                                            // covers T1 to T2.
                                            MileData carpoolTwoMileData = fetchMileData(carpoolOneTime, endTime); //获取到顺风车1的里程数据
                                            MileData mileData = fetchMileData(carpoolOneEndTime, endTime);
                                            float totalTravelDistance = carpoolTwoMileData.getMileTotal() * 1000;
                                            double totalSlowTravelTime = carpoolTwoMileData.getSlowTime();
                                            float disdTwoPont = mileData.getMileTotal() * 1000;

                                            calculateBilling(totalTravelDistance, totalSlowTravelTime, 1, true, disdTwoPont);
                                        }
                                        if (reboundType == 2) {
                                            MileData carpoolTwoMileData = fetchMileData(carpoolTwoTime, endTime); //获取到顺风车2的里程数据
                                            MileData mileData = fetchMileData(carpoolOneEndTime, endTime);
                                            float totalTravelDistance = carpoolTwoMileData.getMileTotal() * 1000;
                                            double totalSlowTravelTime = carpoolTwoMileData.getSlowTime();
                                            float disdTwoPont = mileData.getMileTotal() * 1000;
                                            calculateBilling(totalTravelDistance, totalSlowTravelTime, 2, true, disdTwoPont);
                                        }

                                    }
                                }
                            } else {

                                // Non-carpool order: type 1 defers to driverApp, and types 2 and 3
                                // compute from the first boarding time only on the first
                                // completion.
                                if (driverApp.getValuationType() == 1) {
                                    driverApp.getBilling(orderNumber);
                                } else if (driverApp.getValuationType() == 2 || driverApp.getValuationType() == 3) {
                                    Billing billing;
                                    billing = new Billing();
                                    if (finishedOrderCount == 1) {
                                        long endTimeLong = System.currentTimeMillis() / 1000;
                                        String endTime = endTimeLong + "";
                                        String onCarTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ON_CAR_TIME);
                                        MileData mileData = fetchMileData(onCarTime, endTime);//获取里程信息
                                        float totalTravelDistance = mileData.getMileTotal() * 1000;
                                        double totalSlowTravelTime = mileData.getSlowTime();
                                        calculateBilling(totalTravelDistance, totalSlowTravelTime, 1, false);
                                    }
                                }
                            }


                            // Carpool and non-carpool do the same here: play the sound and show
                            // the real-time bill (type 1).
                            if (orderDetail.result.isCarpool()) {
                                playSound(R.raw.hes7);
                                checkCouponAndShowBill(orderDetail, preprice, 1, null);
                            } else {
                                playSound(R.raw.hes7);
                                checkCouponAndShowBill(orderDetail, preprice, 1, null);
                            }
                        }
                        return null;
                    }
                },
                new Function<Void, Void>() {
                    @Override
                    public Void apply(@NonNull Void aVoid) throws Exception {
                        hideLoading();
                        return null;
                    }
                });

        ActionHelper.record(buildActionLogWithComma("13").append(orderNumber).append("\\n").toString());

    }

    /**
     * Looks up the passenger's coupon before showing a bill; the passenger id comes from the order
     * detail or, when that is null, the reservation detail. type 1 builds a real-time bill dialog
     * and type 2 a reservation dialog.
     */
    private void checkCouponAndShowBill(final OrderDetail detail,
                                        double preprice,
                                        int type,
                                        DriverOrderReservationDetail reservationDetail) {
        String passengerId = "";
        if (detail != null) {
            passengerId = detail.result.passengerId;
        } else if (reservationDetail != null) {
            passengerId = reservationDetail.result.passenger_id;
        }
        // The dialog opens only from the coupon response, so a failed coupon call shows no bill.
        payService.checkCoupon(passengerId, new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                PassengerCoupon coupon = (PassengerCoupon) data;
                // Forwards to handleCoupon, a method of this anonymous subscriber that calls the
                // parent onNext first.
                this.handleCoupon(coupon);
            }

            public void handleCoupon(PassengerCoupon coupon) {
                super.onNext(coupon);
                Log.d("ddd", GsonUtils.toJson(coupon));
                // A successful coupon response goes to showPaymentDialog, which also checks
                // whether online payment is enabled.
                if (coupon.isSuccess()) { //有优惠券
                    showPaymentDialog(detail, preprice, type, reservationDetail, coupon);
                } else {
                    //没有优惠券
                    switch (type) {
                        case 1:  //实时单
                            // Valuation type 4 and the other types build the same dialog, with
                            // online payment off and no pay callback attached.
                            if (driverApp.getValuationType() == 4) {
                                emptyBillDialog = new DialogEmptyBillNew(activity);
                                emptyBillDialog.setOrderListener(MapReceiveOrderFragment.this);
                                emptyBillDialog.showOrder(detail, preprice, false, coupon);
                                emptyBillDialog.show();
                            } else {
                                emptyBillDialog = new DialogEmptyBillNew(activity);
                                emptyBillDialog.setOrderListener(MapReceiveOrderFragment.this);
                                emptyBillDialog.showOrder(detail, preprice, false, coupon);
                                emptyBillDialog.show();
                            }
                            break;
                        case 2:  //预约单
                            reservationDialog = new ReservationDialog_New(activity);
                            reservationDialog.setOrderListener(MapReceiveOrderFragment.this);
                            // Reservation bill dialogs need reservationDetail, which
                            // loadReservationDetail always supplies with type 2.
                            reservationDialog.bindReservation(reservationDetail.result, false, coupon);
                            reservationDialog.show();
                            break;
                    }
                }
            }
        });

    }

    /**
     * Chooses the bill dialog from the coupon result: when online payment is enabled
     * (canonline.status 1) the dialog gets true and no pay callback; otherwise it gets false plus
     * billDialogListener so offline payment choices are logged.
     */
    private void showPaymentDialog(OrderDetail detail,
                                   double preprice,
                                   int type,
                                   DriverOrderReservationDetail reservationDetail,
                                   PassengerCoupon coupon) {
        if (coupon.result.canonline.status == 1) {
            //开通了线上支付的情况
            Log.d(TAG, "已开通线上支付");
            switch (type) {
                case 1:  //实时单
                    // Valuation type 4 and the other types build the same dialog here.
                    if (driverApp.getValuationType() == 4) {
                        emptyBillDialog = new DialogEmptyBillNew(activity);
                        emptyBillDialog.setOrderListener(MapReceiveOrderFragment.this);
                        emptyBillDialog.showOrder(detail, preprice, true, coupon);
                        emptyBillDialog.show();
                    } else {
                        emptyBillDialog = new DialogEmptyBillNew(activity);
                        emptyBillDialog.setOrderListener(MapReceiveOrderFragment.this);
                        emptyBillDialog.showOrder(detail, preprice, true, coupon);
                        emptyBillDialog.show();
                    }
                    break;
                case 2:  //预约单
                    reservationDialog = new ReservationDialog_New(activity);
                    reservationDialog.setOrderListener(MapReceiveOrderFragment.this);
                    reservationDialog.bindReservation(reservationDetail.result, true, coupon);
                    reservationDialog.show();
                    break;
            }
        } else {
            Log.d(TAG, "未开通线上支付");
            //没有开通线上支付的情况
            switch (type) {
                case 1:  //实时单
                    if (driverApp.getValuationType() == 4) {
                        emptyBillDialog = new DialogEmptyBillNew(activity);
                        // Only the offline path attaches billDialogListener.
                        emptyBillDialog.setCallback(billDialogListener);
                        emptyBillDialog.setOrderListener(MapReceiveOrderFragment.this);
                        emptyBillDialog.showOrder(detail, preprice, false, coupon);
                        emptyBillDialog.show();
                    } else {
                        emptyBillDialog = new DialogEmptyBillNew(activity);
                        emptyBillDialog.setCallback(billDialogListener);
                        emptyBillDialog.setOrderListener(MapReceiveOrderFragment.this);
                        emptyBillDialog.showOrder(detail, preprice, false, coupon);
                        emptyBillDialog.show();
                    }
                    break;
                case 2:  //预约单
                    reservationDialog = new ReservationDialog_New(activity);
                    reservationDialog.setOrderListener(MapReceiveOrderFragment.this);
                    reservationDialog.bindReservation(reservationDetail.result, false, coupon);
                    reservationDialog.setPayCallback(billDialogListener);
                    reservationDialog.show();
                    break;
            }
        }
    }

    /**
     * Closes whichever bill dialog is showing when a dismiss event arrives; both may be closed by
     * the same event.
     */
    @Subscribe
    public void onDialogDismissEvent(EnabledHolder holder) {
        if (emptyBillDialog != null && emptyBillDialog.isShowing()) {
            //实时单的弹框关闭
            Log.d("Dorvan", "实时单弹框关闭了");
            emptyBillDialog.dismiss();
        }
        if (reservationDialog != null && reservationDialog.isShowing()) {
            //预约单的弹框关闭
            reservationDialog.dismiss();
            Log.d("Dorvan", "预约单弹框关闭了");
        }
    }

    /**
     * Counts payment-done events that are not online payments; only the first one opens
     * PaymentDoneDialog, and the count is never reset.
     */
    private int paymentDoneCount = 0;

    /**
     * 付款完成
     *
     * @param holder
     */
    @Subscribe
    public void onPaymentEvent(ReadOnlyHintHolder holder) {
        // Reads the pay_type under "attache" in the event's JSON hint; text that fails to parse is
        // only logged.
        JSONObject object = null;
        try {
            object = new JSONObject(holder.getHint());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object != null) {
            JSONObject jsonObject = object.optJSONObject("attache");
            String payType = jsonObject.optString("pay_type");
            // The two online payment type strings fall into an empty branch, so they neither count
            // nor open a dialog.
            if (payType.equals("支付宝支付") || payType.equals("微信支付")) {
            } else {
                paymentDoneCount++;
                // Later offline payment events on this fragment show nothing.
                if (paymentDoneCount == 1) {//只对第一次付款弹框
                    PaymentDoneDialog paymentDoneDialog = new PaymentDoneDialog(getActivity());
                    paymentDoneDialog.setPaymentData(holder.getHint());
                    paymentDoneDialog.setOrderListener(this);
                    paymentDoneDialog.show();
                }
            }
        }

    }

    /**
     * Text-to-speech helper taken from driverApp in onViewCreated, used for the boarding
     * announcement.
     */
    private SpeechPlayer ttsHelper;
    /**
     * Drives the title between in-trip and pickup; showReceiveOrders resets it and markOrderOnCar
     * recomputes it.
     */
    private Boolean isTripInProgress = true;
    /**
     * Set once a navigation activity is launched; from then on onLocationChanged removes the
     * distance markers instead of redrawing them.
     */
    private boolean navigationStarted = false;
    private int unusedPaymentCount;
    /**
     * Created with the fragment; orderService, payService and userInfoService are released in
     * onDestroyView.
     */
    private OrderServiceProvider orderService = new OrderServiceProvider();
    private PayServiceImpl payService = new PayServiceImpl();
    private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();
    private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();

    /**
     * Fetches the reservation detail on drop-off; on success it counts the completion, computes
     * billing the same way as a non-carpool real-time order and shows the reservation bill (type
     * 2). Unlike loadOrderDetail, it does not call showLoading first or record an action log.
     */
    private void loadReservationDetail(final String orderNumber) {
        orderService.driverReservationDetail(
                orderNumber,
                new Function<DriverOrderReservationDetail, Void>() {
                    @Override
                    public Void apply(@NonNull DriverOrderReservationDetail response) throws Exception {
                        hideLoading();
                        if (response.isSuccess()) {
                            hideLoading();
                            if (response.isSuccess() && response.result != null) {

                                // Shares finishedOrderCount with loadOrderDetail, so only the
                                // first completion on this fragment reaches the mileage branch.
                                finishedOrderCount++;
                                if (driverApp.getValuationType() == 1) {
                                    driverApp.getBilling(orderNumber);
                                }
                                if (driverApp.getValuationType() == 2 || driverApp.getValuationType() == 3) {
                                    Billing billing;
                                    billing = new Billing();
                                    if (finishedOrderCount == 1) {
                                        long endTimeLong = System.currentTimeMillis() / 1000;
                                        String endTime = endTimeLong + "";
                                        String onCarTime = PrefsUtil.getString(activity, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ON_CAR_TIME);
                                        MileData mileData = fetchMileData(onCarTime, endTime);//获取里程信息
                                        float totalTravelDistance = mileData.getMileTotal() * 1000;
                                        double totalSlowTravelTime = mileData.getSlowTime();
                                        calculateBilling(totalTravelDistance, totalSlowTravelTime, 1, false);
                                    }
                                }

                                playSound(R.raw.hes7);
                                // Both valuation branches open the same reservation bill flow.
                                if (driverApp.getValuationType() == 4) {
                                    checkCouponAndShowBill(null, 0, 2, response);
                                } else {
                                    checkCouponAndShowBill(null, 0, 2, response);
                                }
                            }
                        }
                        return null;
                    }
                },
                new Function<Void, Void>() {
                    @Override
                    public Void apply(@NonNull Void aVoid) throws Exception {
                        hideLoading();
                        return null;
                    }
                }
        );
    }


    /**
     * 乘客上车
     *
     * @param orderNumber
     */
    private void markOrderOnCar(final String orderNumber) {
        // Marks the order aboard locally before the request, so onDaohangClick treats it as
        // boarded even while the server call is pending or after it fails.
        onCarStatusMap.put(orderNumber, true);
        MapLocation currentPoint = driverApp.getCurrentPoint();
        ActionHelper.record(buildActionLogWithComma("10").append(orderNumber).append("\\n").toString());
        this.showLoading();
        // Coordinates are sent as strings, longitude before latitude.
        this.orderService.driverOnCar(
                orderNumber,
                currentPoint.longitude + "",
                currentPoint.latitude + "",
                new Function<BaseBody, Void>() {
                    @Override
                    public Void apply(@NonNull BaseBody baseBody) throws Exception {
                        hideLoading();
                        if (baseBody.isResultSuccess()) {
                            // On success the whole map is cleared here; refreshMap later in this
                            // callback redraws it with the new state.
                            aMap.clear();
                            // The order must still be in driverInfoMap under this key; the card's
                            // key and the map key match.
                            DriverOrderinfo driverOrderinfo = driverInfoMap.get(orderNumber);
                            if (driverOrderinfo.type == 0) {
                                driverInfoMap.remove(orderNumber);
                                // The same object is put back under the same key, so the map only
                                // sees the state change; the list loop likewise swaps the entry
                                // for the same object.
                                driverOrderinfo.order_state = "1";
                                driverInfoMap.put(orderNumber, driverOrderinfo);
                                for (int i = 0; i < orderinfoList.size(); i++) {
                                    if (orderinfoList.get(i).order_number.equals(orderNumber)) {
                                        orderinfoList.remove(i);
                                        orderinfoList.add(i, driverOrderinfo);
                                    }
                                }
                                isTripInProgress = true;
                                int childCount = passengerInfoLayout.getChildCount();
                                for (Map.Entry<String, DriverOrderinfo> entry : driverInfoMap.entrySet()) {
                                    // If another held order is still in state "5", the title stays
                                    // in pickup mode and the single cancel button is retargeted to
                                    // that order.
                                    if (!orderNumber.equals(entry.getValue().order_number) && "5".equals(entry.getValue().order_state)) {
                                        isTripInProgress = false;
                                        cancelOrderBtn.setTag(entry.getValue());
                                        break;
                                    }
                                }
                                //开始打表
                                String nickName = driverOrderinfo.passenger_nickname;
                                if (nickName != null) {
                                    if (AppUtils.isPhoneNumber(nickName)) {
                                        // A phone-number nickname is announced by its last four
                                        // characters, read out as separate digits by
                                        // AppUtils.toSpokenDigits.
                                        ttsHelper.speak("已接到尾号" + AppUtils.toSpokenDigits(nickName.substring(nickName.length() - 4, nickName.length())) + "乘客，请打表计费");
                                    } else {
                                        ttsHelper.speak("已接到" + nickName + "乘客，请打表计费");
                                    }

                                }

                                receiveOrderActivity.setTitle(isTripInProgress ? "行程中" : "接乘客");
                                idDaohangBtn.setVisibility(isTripInProgress ? View.VISIBLE : View.VISIBLE);//设置参拼时显示导航按钮
                                // With one order, the cancel button hides once the trip is in
                                // progress; with two, the retargeted button keeps whatever
                                // visibility it had.
                                if (driverInfoMap.size() == 1) {
                                    cancelOrderBtn.setVisibility(isTripInProgress ? View.GONE : View.VISIBLE);
                                }

                                for (int i = 0; i < childCount; i++) {
                                    View childAt = passengerInfoLayout.getChildAt(i);
                                    // The boarded passenger's card switches its address line to
                                    // the destination.
                                    if (orderNumber.equals(childAt.getTag())) {
                                        TextView passenger_address = (TextView) childAt.findViewById(R.id.passenger_address);
                                        passenger_address.setText("终    " + driverInfoMap.get(orderNumber).order_end_address);
                                    }
                                    // Any card whose root is a RelativeLayout is made visible
                                    // again, undoing onExtClick's hiding for such cards.
                                    if (childAt instanceof RelativeLayout) {
                                        childAt.setVisibility(View.VISIBLE);
                                    }
                                }
                                //刷新地图

                                refreshMap();

                                Intent intent = new Intent();
                                intent.setAction(BillingReceiver.ACTION_BILLING);
                                intent.putExtra("online_offline", 1);
                                intent.putExtra("order_id", orderNumber);
                                // Starts billing for this order with online_offline 1.
                                // onNavigationText later sends 2 for the same order.
                                activity.sendBroadcast(intent);

                                //记录参拼的上车时间
                                long orderIssueTimeValue = System.currentTimeMillis() / 1000;
                                String orderIssueTimeString = orderIssueTimeValue + "";
                                if (reboundType == 1) {
                                    // The first carpool boarding also stores its order key, which
                                    // PassengerReboundListener compares at drop-off to choose
                                    // reboundType 1 or 2.
                                    PrefsUtil.putString(activity, orderNumber, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ORDER_NUMBER); //把第一次参拼的订单号存到本地
                                    PrefsUtil.putString(activity, orderIssueTimeString, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ON_CAR_TIME); //把第一次参拼上车时间存到本地
                                }
                                if (reboundType == 2) {
                                    PrefsUtil.putString(activity, orderIssueTimeString, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_TWO_ON_CAR_TIME); //把第二次参拼上车时间存到本地
                                }

                            } else if (driverOrderinfo.type == 1) {

                                driverInfoMap.remove(orderNumber);
                                // Reservation state is an int field, so boarding sets it to 1
                                // rather than "1".
                                driverOrderinfo.appointment_state = 1;
                                driverInfoMap.put(orderNumber, driverOrderinfo);
                                for (int i = 0; i < orderinfoList.size(); i++) {
                                    if (orderinfoList.get(i).appointment_number.equals(orderNumber)) {
                                        orderinfoList.remove(i);
                                        orderinfoList.add(i, driverOrderinfo);
                                    }
                                }
                                isTripInProgress = true;
                                int childCount = passengerInfoLayout.getChildCount();
                                for (Map.Entry<String, DriverOrderinfo> entry : driverInfoMap.entrySet()) {
                                    // The other order is looked up by appointment_number and
                                    // checked for appointment_state 5.
                                    if (!orderNumber.equals(entry.getValue().appointment_number) && entry.getValue().appointment_state == 5) {
                                        isTripInProgress = false;
                                        cancelOrderBtn.setTag(entry.getValue());
                                        break;
                                    }
                                }
                                //开始打表
                                String nickName = driverOrderinfo.passenger_nickname;
                                if (nickName != null) {
                                    if (AppUtils.isPhoneNumber(nickName)) {
                                        ttsHelper.speak("已接到尾号" + AppUtils.toSpokenDigits(nickName.substring(nickName.length() - 4, nickName.length())) + "乘客，请打表计费");
                                    } else {
                                        ttsHelper.speak("已接到" + nickName + "乘客，请打表计费");
                                    }

                                }
                                receiveOrderActivity.setTitle(isTripInProgress ? "行程中" : "接乘客");
                                idDaohangBtn.setVisibility(isTripInProgress ? View.VISIBLE : View.VISIBLE);//设置参拼时显示导航按钮
                                if (driverInfoMap.size() == 1) {
                                    cancelOrderBtn.setVisibility(isTripInProgress ? View.GONE : View.VISIBLE);
                                }
                                for (int i = 0; i < childCount; i++) {
                                    View childAt = passengerInfoLayout.getChildAt(i);
                                    if (orderNumber.equals(childAt.getTag())) {
                                        TextView passenger_address = (TextView) childAt.findViewById(R.id.passenger_address);
                                        // The reservation card shows appointment_end_address once
                                        // boarded.
                                        passenger_address.setText("终    " + driverInfoMap.get(orderNumber).appointment_end_address);
                                    }
                                    if (childAt instanceof RelativeLayout) {
                                        childAt.setVisibility(View.VISIBLE);
                                    }
                                }
                                //刷新地图

                                refreshMap();

                                Intent intent = new Intent();
                                intent.setAction(BillingReceiver.ACTION_BILLING);
                                intent.putExtra("online_offline", 1);
                                intent.putExtra("order_id", orderNumber);
                                activity.sendBroadcast(intent);

                                //记录参拼的上车时间
                                long orderIssueTimeValue = System.currentTimeMillis() / 1000;
                                String orderIssueTimeString = orderIssueTimeValue + "";
                                if (reboundType == 1) {
                                    PrefsUtil.putString(activity, orderNumber, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ORDER_NUMBER); //把第一次参拼的订单号存到本地
                                    PrefsUtil.putString(activity, orderIssueTimeString, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ON_CAR_TIME); //把第一次参拼上车时间存到本地
                                }
                                if (reboundType == 2) {
                                    PrefsUtil.putString(activity, orderIssueTimeString, PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_TWO_ON_CAR_TIME); //把第二次参拼上车时间存到本地
                                }

                            }


                        }
                        return null;
                    }
                },
                new Function<Void, Void>() {
                    @Override
                    public Void apply(@NonNull Void aVoid) throws Exception {
                        hideLoading();
                        return null;
                    }
                }
        );

        // Logs the order_number of the list's first order, the most recently added, which may be a
        // different order from orderNumber.
        if (orderinfoList != null && orderinfoList.size() > 0) {
            DriverOrderinfo driverOrderinfo = orderinfoList.get(0);
            ActionHelper.record(buildActionLogWithComma("11").append(driverOrderinfo.order_number).append("\\n").toString());
        }
    }

    /**
     * Opens a cancel confirmation for the order stored in the button tag; a null tag means nothing
     * to cancel. The dialog gets the order key, order type and a message with the nickname masked
     * when it is a phone number, and this fragment as its listener.
     */
    @OnClick(R.id.map_cancel_order)
    void onCancelOrderClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            DriverOrderinfo driverOrderinfo = (DriverOrderinfo) tag;
            final DialogCancel cad = new DialogCancel(activity);
            if (driverOrderinfo.type == 0) {
                cad.setOrderNumber(driverOrderinfo.order_number);
                cad.setOrderType(0);
                // The prompt sound plays before the dialog is shown.
                playSound(R.raw.hes14);
                if (AppUtils.isPhoneNumber(driverOrderinfo.passenger_nickname)) {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname.substring(0, 3) + "****" + driverOrderinfo.passenger_nickname.substring(driverOrderinfo.passenger_nickname.length() - 4, driverOrderinfo.passenger_nickname.length()) + "乘客订单?");
                } else {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname + "乘客订单?");
                }
            }
            if (driverOrderinfo.type == 1) {
                cad.setOrderNumber(driverOrderinfo.appointment_number);
                cad.setOrderType(1);
                playSound(R.raw.hes14);
                if (AppUtils.isPhoneNumber(driverOrderinfo.passenger_nickname)) {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname.substring(0, 3) + "****" + driverOrderinfo.passenger_nickname.substring(driverOrderinfo.passenger_nickname.length() - 4, driverOrderinfo.passenger_nickname.length()) + "乘客订单?");
                } else {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname + "乘客订单?");
                }
            }
            cad.setOrderListener(this);
            cad.show();
        }
    }

    /**
     * Same as onCancelOrderClick for the first paired button, except the dialog's order type is
     * not set.
     */
    @OnClick(R.id.map_cancel_order1)
    void onCancelOrderClick1(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            DriverOrderinfo driverOrderinfo = (DriverOrderinfo) tag;
            final DialogCancel cad = new DialogCancel(activity);
            if (driverOrderinfo.type == 0) {
                cad.setOrderNumber(driverOrderinfo.order_number);
                playSound(R.raw.hes14);
                if (AppUtils.isPhoneNumber(driverOrderinfo.passenger_nickname)) {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname.substring(0, 3) + "****" + driverOrderinfo.passenger_nickname.substring(driverOrderinfo.passenger_nickname.length() - 4, driverOrderinfo.passenger_nickname.length()) + "乘客订单?");
                } else {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname + "乘客订单?");
                }
            }
            if (driverOrderinfo.type == 1) {
                cad.setOrderNumber(driverOrderinfo.appointment_number);
                playSound(R.raw.hes14);
                if (AppUtils.isPhoneNumber(driverOrderinfo.passenger_nickname)) {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname.substring(0, 3) + "****" + driverOrderinfo.passenger_nickname.substring(driverOrderinfo.passenger_nickname.length() - 4, driverOrderinfo.passenger_nickname.length()) + "乘客订单?");
                } else {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname + "乘客订单?");
                }
            }
            cad.setOrderListener(this);
            cad.show();
        }
    }

    /**
     * Same as onCancelOrderClick1 for the second paired button.
     */
    @OnClick(R.id.map_cancel_order2)
    void onCancelOrderClick2(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            DriverOrderinfo driverOrderinfo = (DriverOrderinfo) tag;
            final DialogCancel cad = new DialogCancel(activity);
            if (driverOrderinfo.type == 0) {
                cad.setOrderNumber(driverOrderinfo.order_number);
                playSound(R.raw.hes14);
                if (AppUtils.isPhoneNumber(driverOrderinfo.passenger_nickname)) {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname.substring(0, 3) + "****" + driverOrderinfo.passenger_nickname.substring(driverOrderinfo.passenger_nickname.length() - 4, driverOrderinfo.passenger_nickname.length()) + "乘客订单?");
                } else {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname + "乘客订单?");
                }
            }
            if (driverOrderinfo.type == 1) {
                cad.setOrderNumber(driverOrderinfo.appointment_number);
                playSound(R.raw.hes14);
                if (AppUtils.isPhoneNumber(driverOrderinfo.passenger_nickname)) {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname.substring(0, 3) + "****" + driverOrderinfo.passenger_nickname.substring(driverOrderinfo.passenger_nickname.length() - 4, driverOrderinfo.passenger_nickname.length()) + "乘客订单?");
                } else {
                    cad.setMessage("确认取消" + driverOrderinfo.passenger_nickname + "乘客订单?");
                }
            }
            cad.setOrderListener(this);
            cad.show();
        }
    }

    /**
     * Starts turn-by-turn navigation from the last location fix. With one order it routes to the
     * pickup or, once aboard, to the drop-off; with two it routes through one waypoint to an end
     * chosen by straight-line distance. A route callback selects the first route and opens
     * RouteNaviActivity2.
     */
    @OnClick(R.id.id_daohangBtn)
    void onDaohangClick(View view) {
        // No fix has arrived from onLocationChanged yet, so there is no start point.
        if (currentNaviLocation == null) {
            return;
        }
        LatLng latLng = new LatLng(currentNaviLocation.getLatitude(), currentNaviLocation.getLongitude());
        NaviLatLng startPoint = new NaviLatLng(latLng.latitude, latLng.longitude);

        LogUtils.debug("------orderMap size is " + driverInfoMap.size());
        if (driverInfoMap.size() == 1) {
            final DriverOrderinfo driverInfo = orderinfoList.get(0);

            String orderNumber;
            if (driverInfo.type == 0) {
                orderNumber = driverInfo.order_number;
            } else {
                orderNumber = driverInfo.appointment_number;
            }

            // The local boarding flag set by markOrderOnCar wins; a missing entry falls back to
            // the stored order state.
            Boolean isOnCar = onCarStatusMap.get(orderNumber);
            if (isOnCar == null) {
                isOnCar = isStoredOnCar(driverInfo);
            }
            LogUtils.debug("----isOnCar is " + isOnCar);
            NaviLatLng endPoint;
            // A missing entry falls back to the order's stored state, so a restored on-board order
            // routes to its drop-off point.
            if (isOnCar == null || !isOnCar) {
                LatLng startLatLng = MapUtils.parseLatLng(driverInfo.startPoint);
                endPoint = new NaviLatLng(startLatLng.latitude, startLatLng.longitude);
            } else {
                LatLng endPointLatLng = MapUtils.parseLatLng(driverInfo.endPoint);
                endPoint = new NaviLatLng(endPointLatLng.latitude, endPointLatLng.longitude);
            }

            LogUtils.debug("-----daohao 1213 driverInfo is " + driverInfo + "   start is " + startPoint + "   end is " + endPoint);
            LogUtils.debug("====dahao 1213 start is " + startPoint + "  end is  " + endPoint);
            MapUtils.calculateRoute(driverApp, startPoint, endPoint, new MapUtils.RouteSelectCallback() {
                @Override
                public void onRouteSelected(int[] data, com.amap.api.navi.AMapNavi aMapNavi) {
                    // data[0] is the first route offered; it is selected before the navigation
                    // screen starts.
                    aMapNavi.selectRouteId(data[0]);
                    Intent intent = new Intent(getActivity().getApplicationContext(), RouteNaviActivity2.class);
                    intent.putExtra("gps", 1); //gps开始导航
                    startActivity(intent);

                    if (driverInfo.type == 0) {
                        ActionHelper.record(buildActionLogWithComma("10").append(driverInfo.order_number).append("\\n").toString());
                    } else {
                        // Type 1 orders log a different code but still log order_number.
                        ActionHelper.record(buildActionLogWithComma("12").append(driverInfo.order_number).append("\\n").toString());
                    }
                    // Stops onLocationChanged from redrawing the distance markers.
                    navigationStarted = true;
                }
            });

        } else if (driverInfoMap.size() == 2) {

            DriverOrderinfo oneOrderInfo = null;
            DriverOrderinfo other = null;
            // As in drawMultiOrderRoute, which order is oneOrderInfo depends on HashMap iteration
            // order.
            for (Map.Entry<String, DriverOrderinfo> entry : driverInfoMap.entrySet()) {
                if (oneOrderInfo == null) {
                    oneOrderInfo = entry.getValue();
                } else {
                    other = entry.getValue();
                }
            }

            String orderNumber;
            if (null == oneOrderInfo) {
                orderNumber = getOrderNumber(other);
            } else {
                orderNumber = getOrderNumber(oneOrderInfo);
            }

            // On-board status is looked up by each order's map key. A missing entry falls back to
            // the order's stored state.
            boolean isOneOnCar = onCarStatusMap.get(getOrderNumber(oneOrderInfo)) == null ? isStoredOnCar(oneOrderInfo) : onCarStatusMap.get(getOrderNumber(oneOrderInfo));
            boolean isOtherOnCar = onCarStatusMap.get(getOrderNumber(other)) == null ? isStoredOnCar(other) : onCarStatusMap.get(getOrderNumber(other));

            LatLng oneOrderStart = MapUtils.parseLatLng(oneOrderInfo.startPoint);
            LatLng otherOrderStart = MapUtils.parseLatLng(other.startPoint);
            NaviLatLng endPoint = null;
            NaviLatLng wayPoint = null;
            float distanceStart = AMapUtils.calculateLineDistance(latLng, oneOrderStart);
            float distanceEnd = AMapUtils.calculateLineDistance(latLng, otherOrderStart);
            // In every two-order case the farther candidate, by straight line from the car,
            // becomes the waypoint and the nearer becomes the end, with ties going to the first
            // branch. Neither aboard, pickups at 900 m and 400 m: oneOrderInfo's pickup is the
            // waypoint and the other pickup is the end.
            if (!isOneOnCar && !isOtherOnCar) {
                if (distanceStart > distanceEnd || distanceStart == distanceEnd) {
                    wayPoint = new NaviLatLng(oneOrderStart.latitude, oneOrderStart.longitude);
                    endPoint = new NaviLatLng(otherOrderStart.latitude, otherOrderStart.longitude);
                } else if (distanceEnd > distanceStart) {
                    wayPoint = new NaviLatLng(otherOrderStart.latitude, otherOrderStart.longitude);
                    endPoint = new NaviLatLng(oneOrderStart.latitude, oneOrderStart.longitude);
                }
                ActionHelper.record(buildActionLogWithComma("10").append(orderNumber).append("\\n").toString());
            } else if (isOneOnCar && !isOtherOnCar) {
                LatLng onCarLatlng = MapUtils.parseLatLng(oneOrderInfo.endPoint);
                float onCarDistance = AMapUtils.calculateLineDistance(latLng, onCarLatlng);
                if (onCarDistance >= distanceEnd) {
                    endPoint = new NaviLatLng(otherOrderStart.latitude, otherOrderStart.longitude);
                    wayPoint = new NaviLatLng(onCarLatlng.latitude, onCarLatlng.longitude);
                } else if (distanceEnd > onCarDistance) {
                    endPoint = new NaviLatLng(onCarLatlng.latitude, onCarLatlng.longitude);
                    wayPoint = new NaviLatLng(otherOrderStart.latitude, otherOrderStart.longitude);
                }
                ActionHelper.record(buildActionLogWithComma("10").append(orderNumber).append("\\n").toString());
            } else if (!isOneOnCar && isOtherOnCar) {
                LatLng onCarLatlng = MapUtils.parseLatLng(other.endPoint);
                float onCarDistance = AMapUtils.calculateLineDistance(latLng, onCarLatlng);
                if (onCarDistance >= distanceStart) {
                    endPoint = new NaviLatLng(oneOrderStart.latitude, oneOrderStart.longitude);
                    wayPoint = new NaviLatLng(onCarLatlng.latitude, onCarLatlng.longitude);
                } else if (distanceStart > onCarDistance) {
                    endPoint = new NaviLatLng(onCarLatlng.latitude, onCarLatlng.longitude);
                    wayPoint = new NaviLatLng(oneOrderStart.latitude, oneOrderStart.longitude);
                }
                ActionHelper.record(buildActionLogWithComma("10").append(orderNumber).append("\\n").toString());
            } else if (isOneOnCar && isOtherOnCar) {
                LatLng oneOnCarLatlng = MapUtils.parseLatLng(oneOrderInfo.endPoint);
                LatLng twoOnCarLatlng = MapUtils.parseLatLng(other.endPoint);
                float oneOnCarDistance = AMapUtils.calculateLineDistance(latLng, oneOnCarLatlng);
                float twoOnCarDistance = AMapUtils.calculateLineDistance(latLng, twoOnCarLatlng);
                if (oneOnCarDistance >= twoOnCarDistance) {
                    endPoint = new NaviLatLng(twoOnCarLatlng.latitude, twoOnCarLatlng.longitude);
                    wayPoint = new NaviLatLng(oneOnCarLatlng.latitude, oneOnCarLatlng.longitude);
                } else if (twoOnCarDistance > oneOnCarDistance) {
                    wayPoint = new NaviLatLng(twoOnCarLatlng.latitude, twoOnCarLatlng.longitude);
                    endPoint = new NaviLatLng(oneOnCarLatlng.latitude, oneOnCarLatlng.longitude);
                }
                ActionHelper.record(buildActionLogWithComma("12").append(orderNumber).append("\\n").toString());
            }
            // Navigation starts only when a waypoint was chosen.
            if (wayPoint != null) {
                MapUtils.calculateRouteViaPoint(app, startPoint, endPoint, wayPoint, new MapUtils.RouteSelectCallback() {
                    @Override
                    public void onRouteSelected(int[] data, com.amap.api.navi.AMapNavi aMapNavi) {
                        aMapNavi.selectRouteId(data[0]);
                        Intent intent = new Intent(getActivity().getApplicationContext(), RouteNaviActivity2.class);
                        intent.putExtra("gps", 1); //gps开始导航
                        startActivity(intent);
                        navigationStarted = true;
                    }
                });
            }

        }
    }



    /**
     * Whether the order's stored state says its passenger is on board: order_state "1" for a
     * real-time order, appointment_state 1 for a reservation.
     */
    private static boolean isStoredOnCar(DriverOrderinfo orderinfo) {
        // Any type other than 0 is read as a reservation through appointment_state.
        return orderinfo.type == 0 ? "1".equals(orderinfo.order_state) : orderinfo.appointment_state == 1;
    }

    /**
     * Same key rule as showReceiveOrders: order_number for type 0, appointment_number otherwise,
     * so the result matches driverInfoMap and onCarStatusMap keys.
     */
    private String getOrderNumber(DriverOrderinfo orderinfo) {
        String orderNumber;
        if (orderinfo.type == 0) {
            orderNumber = orderinfo.order_number;
        } else {
            orderNumber = orderinfo.appointment_number;
        }
        return orderNumber;
    }


    @Override
    public void onClick(View v) {

        // The three phone icons dial the number in their tag and log the first listed order's
        // order_number; other ids do nothing.
        int id = v.getId();

        Object tag = v.getTag();

        switch (id) {
            case R.id.passenger_callcar_phone:
            case R.id.passenger_oncar_phone:
            case R.id.passenger_call_phone:
                AppUtils.callPhone(getActivity(), tag + "");
                if (orderinfoList != null && orderinfoList.size() > 0) {
                    ActionHelper.record(buildActionLogWithComma("9").append(orderinfoList.get(0).order_number).append("\\n").toString());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Ends an order's part of the trip. Type 1 only ends it, while types 2 to 5 first send the
     * stop-billing broadcast (online_offline 2) for the order. With one order the screen finishes,
     * after opening HomeActivity if that order is real-time; with two, the order is removed and
     * the screen finishes only if driverInfoMap becomes empty.
     */
    @Override
    public void onNavigationText(int type, String orderNumber) {
        switch (type) {
            case 1:
                if (driverInfoMap.size() == 1) {
                    //行程结束
                    if (orderinfoList.get(0).type == 0) {
                        // HomeActivity is started only for a real-time order; a reservation just
                        // finishes the activity.
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                    }
                    ((MapReceiveOrderActivity) activity).finish();
                } else if (driverInfoMap.size() == 2) {
                    // Removing one of two orders leaves one, so this call keeps the screen open
                    // and redraws the map.
                    removeOrder(orderNumber);
                    if (driverInfoMap != null && driverInfoMap.size() <= 0) {
                        //行程结束
                        if (orderinfoList.get(0).type == 0) {
                            startActivity(new Intent(getActivity(), HomeActivity.class));
                        }
                        ((MapReceiveOrderActivity) activity).finish();
                    }
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                Intent intent = new Intent();
                intent.setAction(BillingReceiver.ACTION_BILLING);
                intent.putExtra("online_offline", 2);
                intent.putExtra("order_id", orderNumber);
                activity.sendBroadcast(intent);

                if (driverInfoMap.size() == 1) {
                    //行程结束
                    driverInfoMap.clear();
                    if (orderinfoList.get(0).type == 0) {
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                    }
                    ((MapReceiveOrderActivity) activity).finish();
                } else if (driverInfoMap.size() == 2) {
                    removeOrder(orderNumber);
                    if (driverInfoMap != null && driverInfoMap.size() <= 0) {
                        //行程结束
                        if (orderinfoList.get(0).type == 0) {
                            startActivity(new Intent(getActivity(), HomeActivity.class));
                        }
                        ((MapReceiveOrderActivity) activity).finish();
                    }
                }
                break;
        }

    }

    /**
     * Removes the order from driverInfoMap, its card and its list entry, then redraws; an unknown
     * key still causes a redraw.
     */
    private void removeOrder(String orderNumber) {
        if (driverInfoMap.containsKey(orderNumber)) {
            driverInfoMap.remove(orderNumber);
            int childCount = passengerInfoLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = passengerInfoLayout.getChildAt(i);
                Object tempTag = childView.getTag();
                if (orderNumber.equals(tempTag)) {
                    passengerInfoLayout.removeView(childView);
                    // The list entry is removed only when a matching card is found.
                    removeOrderFromList(orderNumber);
                    break;
                }
            }
        }
        refreshMap();
    }

    /**
     * Removes list entries whose key matches, then sets the buttons from the remaining first
     * order: in state "5" it gets the single cancel button; in state "1" cancel hides and
     * navigation shows.
     */
    private void removeOrderFromList(String orderMapKey) {
        for (int i = 0; i < orderinfoList.size(); i++) {
            if (orderinfoList.get(i).type == 0) {
                String order_number = orderinfoList.get(i).order_number;
                if (orderMapKey.equals(order_number)) {
                    orderinfoList.remove(i);
                }
            } else {
                String order_number = orderinfoList.get(i).appointment_number;
                if (orderMapKey.equals(order_number)) {
                    orderinfoList.remove(i);
                }
            }

        }
        // At least one order must remain in the list after the removal.
        if (orderinfoList.get(0).type == 0) {
            if ("5".equalsIgnoreCase(orderinfoList.get(0).order_state)) {
                id_Mapcancelorderlayout.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.VISIBLE);
                cancelOrderBtn.setTag(orderinfoList.get(0));
            }
            if ("1".equalsIgnoreCase(orderinfoList.get(0).order_state)) {
                id_Mapcancelorderlayout.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.GONE);
                idDaohangBtn.setVisibility(View.VISIBLE);
            }
        }
        if (orderinfoList.get(0).type == 1) {
            // Reservation state is compared as a string, as elsewhere.
            if ("5".equalsIgnoreCase("" + orderinfoList.get(0).appointment_state)) {
                id_Mapcancelorderlayout.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.VISIBLE);
                cancelOrderBtn.setTag(orderinfoList.get(0));
            }
            if ("1".equalsIgnoreCase("" + orderinfoList.get(0).appointment_state)) {
                id_Mapcancelorderlayout.setVisibility(View.GONE);
                cancelOrderBtn.setVisibility(View.GONE);
                idDaohangBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 计费信息
     * 参数说明 1: 参拼时第几计费里程，1 为第一个, 2 为第二个
     * 参数说明 2: 是否按参拼方式统计
     *
     * @param totalTravelDistance
     * @param totalSlowTravelTime
     * @param carpoolTimes
     * @param isCalculate
     * @return
     */
    private Billing calculateBilling(float totalTravelDistance,
                                     double totalSlowTravelTime,
                                     int carpoolTimes,
                                     boolean isCalculate) {
        // Fills a Billing for one passenger, with 3000 m as the start distance. Non-carpool trips
        // (isCalculate false) get normalDistance = total - 3000, so 4200 m gives 1200. Carpool
        // trips split by distance and by passenger (carpoolTimes 1 or 2), and for the second
        // passenger valuation type 2 uses minCost 0 with the full distance while type 3 keeps the
        // minimum cost.
        Billing billing = new Billing();
        billing.discdPoint = driverApp.getDiscdPoint();

        // Minimum cost is the discounted minimum plus the fixed offset chosen by getMinCost.
        float minCost = getMinCost();
        if (isCalculate) {
            // A trip of exactly 3000 m matches neither this test nor the else-if below, so only
            // discdPoint is set.
            if (totalTravelDistance < 3000) {
                if (carpoolTimes == 1) {
                    billing.minCost = minCost;  //最小计价
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.totalSlowTravelTime = totalSlowTravelTime;  //怠速停车总时长

                } else if (carpoolTimes == 2) {
                    if (driverApp.getValuationType() == 2) {
                        billing.minCost = 0;
                        billing.carpoolTwoDistance = totalTravelDistance;
                        billing.startCarpoolDistance = 3000;
                    } else if (driverApp.getValuationType() == 3) {
                        billing.minCost = minCost;
                    }
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.totalSlowTravelTime = totalSlowTravelTime; //怠速停车的总时长
                }
            } else if (totalTravelDistance > 3000) {

                if (carpoolTimes == 1) {
                    billing.minCost = minCost;
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    // First passenger over the start distance: 5000 m gives carpoolOneDistance
                    // 2000.
                    billing.carpoolOneDistance = totalTravelDistance - 3000; //起步价后的总里程(：参拼一的里程)
                    billing.carpoolOneTravelTime = totalSlowTravelTime;
                } else if (carpoolTimes == 2) {

                    if (driverApp.getValuationType() == 2) {
                        billing.minCost = 0;
                        // Valuation type 2: the second passenger's whole distance is recorded,
                        // with startCarpoolDistance fixed at 3000.
                        billing.carpoolTwoDistance = totalTravelDistance;
                        billing.startCarpoolDistance = 3000;
                    } else if (driverApp.getValuationType() == 3) {
                        billing.minCost = minCost;
                        // Valuation type 3: the second passenger is charged beyond the start
                        // distance, so 5000 m gives 2000.
                        billing.carpoolTwoDistance = totalTravelDistance - 3000; //起步价后的总里程
                    }
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.carpoolTwoTravelTime = totalSlowTravelTime;  //怠速停车总时长

                }
            }
        } else {
            billing.minCost = minCost;
            billing.normalDistance = totalTravelDistance - 3000;//起步价后的里程
            billing.startCarpoolDistance = 0;
            billing.carpoolTwoDistance = 0;
            billing.totalTravelDistance = totalTravelDistance; //全程总里程
            billing.normalSlowTravelTime = totalSlowTravelTime;  //怠速停车总时长
            billing.totalSlowTravelTime = totalSlowTravelTime;  //怠速停车总时长

        }
        return billing;
    }

    private Billing calculateBilling(float totalTravelDistance,
                                     double totalSlowTravelTime,
                                     int carpoolTimes,
                                     boolean isCalculate,
                                     float disdTwoPont) {
        // Second-exit version of calculateBilling: disdTwoPont is the distance driven since the
        // first passenger left, kept as normalDistance and taken out of the carpool share. Total
        // 7000 m with disdTwoPont 1500 m gives the first passenger carpoolOneDistance 7000 - 1500
        // - 3000 = 2500.
        Billing billing = new Billing();
        billing.discdPoint = driverApp.getDiscdPoint();

        float minCost = getMinCost();

        if (isCalculate) {
            // Two separate tests rather than if and else, so exactly 3000 m again sets neither
            // branch.
            if (totalTravelDistance < 3000) {
                if (carpoolTimes == 1) {
                    billing.minCost = minCost;
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.totalSlowTravelTime = totalSlowTravelTime;  //怠速停车总时长

                } else if (carpoolTimes == 2) {

                    if (driverApp.getValuationType() == 2) {
                        billing.minCost = 0;
                        billing.startCarpoolDistance = 3000;
                        billing.normalDistance = disdTwoPont;
                        // Valuation type 2 subtracts only the shared distance: 2500 m total with
                        // 500 m shared gives 2000.
                        billing.carpoolTwoDistance = totalTravelDistance - disdTwoPont;
                    }
                    if (driverApp.getValuationType() == 3) {
                        billing.minCost = minCost;
                    }
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.totalSlowTravelTime = totalSlowTravelTime;
                }
            }

            if (totalTravelDistance > 3000) {

                if (carpoolTimes == 1) {
                    billing.minCost = minCost;
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.normalDistance = disdTwoPont;
                    billing.carpoolOneDistance = totalTravelDistance - disdTwoPont - 3000; //参拼一的里程
                    billing.carpoolOneTravelTime = totalSlowTravelTime;
                } else if (carpoolTimes == 2) {

                    if (driverApp.getValuationType() == 2) {
                        billing.minCost = 0;
                        billing.normalDistance = disdTwoPont;
                        billing.startCarpoolDistance = 3000;
                        // Valuation type 2, long trip: 7000 m total with 1500 m shared gives
                        // carpoolTwoDistance 5500.
                        billing.carpoolTwoDistance = totalTravelDistance - disdTwoPont;
                    } else if (driverApp.getValuationType() == 3) {
                        billing.minCost = minCost;
                        billing.normalDistance = disdTwoPont;
                        // Valuation type 3 also removes the start distance: 7000 - 1500 - 3000 =
                        // 2500.
                        billing.carpoolTwoDistance = totalTravelDistance - disdTwoPont - 3000;

                    }
                    billing.totalTravelDistance = totalTravelDistance;  //全程总里程
                    billing.carpoolTwoTravelTime = totalSlowTravelTime;  //怠速停车总时长

                }
            }
        } else {
            billing.minCost = minCost;
            billing.normalDistance = totalTravelDistance - 3000;//起步价后的里程
            billing.startCarpoolDistance = 0;
            billing.carpoolTwoDistance = 0;
            billing.totalTravelDistance = totalTravelDistance; //全程总里程
            billing.normalSlowTravelTime = totalSlowTravelTime;  //怠速停车总时长
            billing.totalSlowTravelTime = totalSlowTravelTime;  //怠速停车总时长

        }
        return billing;
    }

    /**
     * Last good location fix; onDaohangClick uses it as the navigation start and the distance
     * markers are placed at it.
     */
    private NaviLatLng currentNaviLocation;
    /**
     * Distance marker for orderinfoList index 1 when two orders are held.
     */
    private Marker otherPassengerMarker;


    /**
     * For each good fix, records the position and refreshes one distance marker per order not yet
     * aboard, labelled with the passenger nickname and kilometres; once a passenger is aboard or
     * navigation has started, that marker is removed. The order type of list index 0 selects the
     * branch, so the list must hold at least one order.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 is a good fix; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                int orderType = orderinfoList.get(0).type; //订单类型：0是实时单，1是预约单
                Logger.e("======= type " + orderinfoList.get(0).type);
                LogUtils.debug("--> orderSize is " + orderinfoList.size());
                currentNaviLocation = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                //实时
                if (orderType == 0) {
                    if (orderinfoList.size() == 1) {
                        //当前只有一个订单的情况
                        DriverOrderinfo order = orderinfoList.get(0);
                        if ("1".equals(order.order_state) || navigationStarted) {
                            if (passengerMarker != null) {
                                passengerMarker.remove();
                            }
                        } else {
                            LatLng startPoint = MapUtils.parseLatLng(order.startPoint);
                            NaviLatLng endLocation = new NaviLatLng(startPoint.latitude, startPoint.longitude);

                            if (currentNaviLocation != null) {
                                LogUtils.debug("-->onLocationChanged getDefaultRoutLength toto");
                                // Single real-time order: straight-line distance, computed right
                                // away rather than by route.
                                float defaultRoutLength = MapUtils.calculateDistance(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), startPoint);

                                if (passengerMarker != null) {
                                    passengerMarker.remove();
                                }
                                // Metres to kilometres for the label: 2350 m shows as 2.350.
                                float distance = defaultRoutLength / 1000;
                                LogUtils.debug("-->onLocationChanged getDefaultRoutLength length is " + distance);
                                passengerMarker = addDistanceMarker(order.passenger_nickname, currentNaviLocation, distance);
                            }
                        }


                    } else if (orderinfoList.size() == 2) {

                        // With two orders the first marker is removed up front and redrawn only if
                        // that passenger is still waiting.
                        if (passengerMarker != null)
                            passengerMarker.remove();

                        DriverOrderinfo order = orderinfoList.get(0);
                        DriverOrderinfo other = orderinfoList.get(1);

                        LatLng orderStartLatLng = MapUtils.parseLatLng(order.startPoint);
                        LatLng otherStartLatLng = MapUtils.parseLatLng(other.startPoint);
                        NaviLatLng orderStart = new NaviLatLng(orderStartLatLng.latitude, orderStartLatLng.longitude);
                        NaviLatLng otherStart = new NaviLatLng(otherStartLatLng.latitude, otherStartLatLng.longitude);

                        // Real-time state "1" means aboard, matching isStoredOnCar.
                        if ("1".equals(order.order_state) || navigationStarted) {
                            if (passengerMarker != null)
                                passengerMarker.remove();
                        } else {
                            //order 未上车，就计算到 order的距离
                            if (currentNaviLocation != null)
                                MapUtils.calculateRouteMeters(app, currentNaviLocation, orderStart, order.passenger_nickname, new MapUtils.MeterCallback() {
                                    @Override
                                    public void onMeterResult(double meter, String nickname) {
                                        // Route metres become kilometres for the label.
                                        meter = meter / 1000;
                                        String nicknameWithDistance = nickname + (int) meter;
                                        if (passengerMarker != null) {
                                            passengerMarker.remove();
                                        }

                                        passengerMarker = addDistanceMarker(nickname, currentNaviLocation, (float) meter);
                                    }

                                });
                        }

                        //判断另一个人是否上车了
                        if ("1".equals(other.order_state) || navigationStarted) {
                            if (otherPassengerMarker != null) {
                                otherPassengerMarker.remove();
                            }
                        } else {

                            //order 未上车，就计算到 order的距离
                            if (currentNaviLocation != null)
                                MapUtils.calculateRouteMeters(app, currentNaviLocation, otherStart, other.passenger_nickname, new MapUtils.MeterCallback() {
                                    @Override
                                    public void onMeterResult(double meter, String nickname) {
                                        meter = meter / 1000;
                                        String nicknameWithDistance = nickname + (int) meter;
                                        if (otherPassengerMarker != null) {
                                            otherPassengerMarker.remove();
                                        }
                                        otherPassengerMarker = addDistanceMarker(nickname, currentNaviLocation, (float) meter);
                                    }

                                });

                        }
                    }
                } else if (orderType == 1) {
                    //预约
                    if (orderinfoList.size() == 1) {
                        //当前只有一个订单的情况
                        DriverOrderinfo order = orderinfoList.get(0);
                        // Reservation state is compared as a string against "1".
                        if ("1".equals(order.appointment_state + "") || navigationStarted) {
                            if (passengerMarker != null) {
                                passengerMarker.remove();
                            }
                        } else {
                            LatLng startPoint = MapUtils.parseLatLng(order.startPoint);
                            NaviLatLng endLocation = new NaviLatLng(startPoint.latitude, startPoint.longitude);

                            if (currentNaviLocation != null) {
                                // Single reservation: route distance instead of the straight line
                                // used for a single real-time order.
                                MapUtils.calculateRouteMeters(app, currentNaviLocation, endLocation, order.passenger_nickname, new MapUtils.MeterCallback() {

                                    @Override
                                    public void onMeterResult(double meter, String nickname) {
                                        meter = meter / 1000;
                                        String nicknameWithDistance = nickname + (int) meter;
                                        if (passengerMarker != null)
                                            passengerMarker.remove();
                                        passengerMarker = addDistanceMarker(nickname, currentNaviLocation, (float) meter);
                                    }

                                });
                            }

                        }


                    }
                    // A separate if rather than else-if, but a list of size 1 cannot also be size
                    // 2.
                    if (orderinfoList.size() == 2) {

                        if (passengerMarker != null)
                            passengerMarker.remove();

                        DriverOrderinfo order = orderinfoList.get(0);
                        DriverOrderinfo other = orderinfoList.get(1);

                        LatLng orderStartLatLng = MapUtils.parseLatLng(order.startPoint);
                        LatLng otherStartLatLng = MapUtils.parseLatLng(other.startPoint);
                        NaviLatLng orderStart = new NaviLatLng(orderStartLatLng.latitude, orderStartLatLng.longitude);
                        NaviLatLng otherStart = new NaviLatLng(otherStartLatLng.latitude, otherStartLatLng.longitude);

                        if ("1".equals(order.appointment_state + "") || navigationStarted) {
                            if (passengerMarker != null)
                                passengerMarker.remove();
                        } else {
                            //order 未上车，就计算到 order的距离
                            if (currentNaviLocation != null)
                                MapUtils.calculateRouteMeters(app, currentNaviLocation, orderStart, order.passenger_nickname, new MapUtils.MeterCallback() {
                                    @Override
                                    public void onMeterResult(double meter, String nickname) {
                                        meter = meter / 1000;
                                        String nicknameWithDistance = nickname + (int) meter;
                                        if (passengerMarker != null)
                                            passengerMarker.remove();
                                        passengerMarker = addDistanceMarker(nickname, currentNaviLocation, (float) meter);
                                    }

                                });

                        }

                        //判断另一个人是否上车了
                        if ("1".equals(other.appointment_state + "") || navigationStarted) {
                            if (otherPassengerMarker != null) {
                                otherPassengerMarker.remove();
                            }
                        } else {

                            //order 未上车，就计算到 order的距离
                            if (currentNaviLocation != null)
                                MapUtils.calculateRouteMeters(app, currentNaviLocation, otherStart, other.passenger_nickname, new MapUtils.MeterCallback() {
                                    @Override
                                    public void onMeterResult(double meter, String nickname) {
                                        meter = meter / 1000;
                                        String nicknameWithDistance = nickname + (int) meter;
                                        if (otherPassengerMarker != null)
                                            otherPassengerMarker.remove();
                                        otherPassengerMarker = addDistanceMarker(nickname, currentNaviLocation, (float) meter);
                                    }

                                });

                        }


                    }


                }

            } else {
                // Failed fixes only produce a log line; markers and currentNaviLocation stay as
                // they were.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Logger.e(errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map once setLocationSource and setMyLocationEnabled are in place; the
        // client is created only once and delivers high-accuracy fixes to onLocationChanged every
        // 7000 ms.
        mListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(7000);
            locationClient.setLocationOption(mLocationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so a later activate builds a new one.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }


    /**
     * Handles coordinate messages from CoordinateReceiver: message 34 moves the camera to the
     * reported point and makes it the car thread's next target, at most once every 15 seconds. The
     * fragment is reached through a weak reference, and messages are ignored once it has been
     * collected.
     */
    private class LocationHandler extends Handler {
        private WeakReference<MapReceiveOrderFragment> orderFragmentWeakReference;
        /**
         * Time of the last accepted coordinate message, used for the 15-second throttle.
         */
        private long lastUpdateMapTime = 0;

        public LocationHandler(MapReceiveOrderFragment orderFragment) {
            orderFragmentWeakReference = new WeakReference<>(orderFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MapReceiveOrderFragment orderFragment = orderFragmentWeakReference.get();
            if (orderFragment == null) {
                return;
            }
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            switch (msg.what) {
                case 34:
                    //更新经纬度坐标，15秒内最多一次
                    long current = System.currentTimeMillis();
                    // Messages at 0 s, 10 s and 16 s: the first and third are applied and the
                    // second is dropped.
                    if (current - lastUpdateMapTime < 15000) {
                        return;
                    }
                    // The timestamp is updated before the point is checked, so a message without a
                    // point still blocks the next 15 seconds.
                    lastUpdateMapTime = current;
                    LatLonPoint point = bundle.getParcelable("point");
                    if (point != null) {
                        LatLng latLng = MapUtils.toLatLng(point);
                        // Zoom 15 here, against 16 in refreshMap.
                        orderFragment.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                        orderFragment.targetLocation = latLng;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Discounted minimum cost from driverApp plus MIN_COST_OFFSET_ALT or MIN_COST_OFFSET,
     * depending on AppUtils.useHigherMinCost().
     */
    private float getMinCost() {
        return AppUtils.useHigherMinCost() ? driverApp.getDiscdMinCost() + MIN_COST_OFFSET_ALT : driverApp.getDiscdMinCost() + MIN_COST_OFFSET;
    }

    /**
     * Drag listener for one passenger card; it holds the fragment weakly, so once the fragment is
     * collected a drag does nothing. arriveFlag true means boarding and false means drop-off, and
     * both decisions read the shared orderinfoList at drag time.
     */
    private static class PassengerReboundListener implements DragReboundView.OnReboundListener {

        private WeakReference<MapReceiveOrderFragment> orderFragmentWeakReference;
        private String orderMapKey;
        private double preprice;

        public PassengerReboundListener(MapReceiveOrderFragment orderFragment,
                                        String orderMapKey) {
            this.orderFragmentWeakReference = new WeakReference<>(orderFragment);
            this.orderMapKey = orderMapKey;
        }

        public PassengerReboundListener(MapReceiveOrderFragment orderFragment,
                                        String orderMapKey, double preprice) {
            this.orderFragmentWeakReference = new WeakReference<>(orderFragment);
            this.orderMapKey = orderMapKey;
            this.preprice = preprice;
        }

        /**
         * Set only by the four-argument constructor, which addPassengerView uses; it is the
         * fragment's own list, not a copy.
         */
        private List<DriverOrderinfo> orderinfoList;

        public PassengerReboundListener(MapReceiveOrderFragment orderFragment,
                                        String orderMapKey, double preprice,
                                        List<DriverOrderinfo> orderinfos) {
            this.orderFragmentWeakReference = new WeakReference<>(orderFragment);
            this.orderMapKey = orderMapKey;
            this.preprice = preprice;
            this.orderinfoList = orderinfos;
        }

        @Override
        public void onRebound(View view, boolean arriveFlag) {
            MapReceiveOrderFragment orderFragment = orderFragmentWeakReference.get();
            if (orderFragment == null) {
                return;
            }
            if (arriveFlag) {
                //乘客上车
                if (orderinfoList.size() == 1) {
                    orderFragment.reboundType = 1;
                    orderFragment.cancelOrderBtn.setVisibility(View.GONE);
                    orderFragment.cancelOrderBtn.setTag(null);
                    orderFragment.markOrderOnCar(orderMapKey);
                } else if (orderinfoList.size() == 2) {
                    // Two orders both in order_state "5": this is the first to board, so
                    // reboundType 1 and the single cancel button stays visible for the remaining
                    // order. Otherwise one is already aboard and this boarding is number 2.
                    if ("5".equals(orderinfoList.get(0).order_state) && "5".equals(orderinfoList.get(1).order_state)) {
                        orderFragment.reboundType = 1;
                        orderFragment.id_Mapcancelorderlayout.setVisibility(View.GONE);
                        orderFragment.cancelOrderBtn.setVisibility(View.VISIBLE);
                        orderFragment.markOrderOnCar(orderMapKey);
                    } else {
                        orderFragment.reboundType = 2;
                        orderFragment.cancelOrderBtn.setVisibility(View.GONE);
                        orderFragment.cancelOrderBtn.setTag(null);
                        orderFragment.markOrderOnCar(orderMapKey);
                    }
                }
            } else {
                //送乘客下车
                if (orderinfoList.size() == 1) {

                    // Single order: a real-time order goes through loadOrderDetail as the first
                    // boarding, a reservation through loadReservationDetail.
                    if (orderinfoList.get(0).type == 0) {
                        orderFragment.loadOrderDetail(orderMapKey, preprice, 1);
                    } else if (orderinfoList.get(0).type == 1) {
                        orderFragment.loadReservationDetail(orderMapKey);
                    }

                } else if (orderinfoList.size() == 2) {


                    // Two orders: the key stored at the first boarding picks reboundType 1 for
                    // that passenger and 2 for the other; both go through loadOrderDetail,
                    // whatever the order type.
                    String carpoolCount = PrefsUtil.getString(orderFragment.getActivity(), PrefsUtil.CARPOOL_PREFS, PrefsUtil.CARPOOL_ONE_ORDER_NUMBER);
                    if (orderMapKey.equals(carpoolCount)) {
                        orderFragment.loadOrderDetail(orderMapKey, preprice, 1);
                    } else {
                        orderFragment.loadOrderDetail(orderMapKey, preprice, 2);
                    }
                }
            }
        }
    }

    /**
     * 通过起始时间获取里程统计数据
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @return MileData   里程/慢速停车总时长对象
     */
    private MileData fetchMileData(String startTime, String endTime) {
        // Requests mileage for the car's number plate between two epoch-second strings and returns
        // the MileData the response callback fills with kilometres and slow-driving time. It holds
        // server values only after that callback has run, and keeps MileData's defaults when the
        // response is not successful.
        final MileData mileData = new MileData();

        driverService.getKcartorMile(
                startTime,
                endTime,
                driverApp.getDriverInfo().result.numberPlate,
                new Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        KcartorMile_Info kcartorMile_info = (KcartorMile_Info) o;
                        if (kcartorMile_info.isSuccess() && kcartorMile_info.isResultSuccess()) {

                            mileData.setMileTotal(kcartorMile_info.result.getMileTotal()); //服务端里程统计的单位是: 公里
                            mileData.setSlowTime(kcartorMile_info.result.getSlowTime()); //服务端慢速停车总时长
                        }
                        return null;
                    }
                },
                null);
        return mileData;
    }

    @Subscribe
    public void onCancelOrderEvent(CancelOrderEvent event) {
        BaseHXData<CancelOrder_Bean> baseData = event.getData();
        if (baseData != null) {
            if (baseData.getType() == 1 || baseData.getType() == 21) {//要求 type等于1或21
                onNavigationText(2, baseData.getAttache().order_num);
            }
            if (baseData.getType() == 2 || baseData.getType() == 22) {//要求 type等于2或22
                onNavigationText(2, baseData.getAttache().order_num);
            }
        }
    }
}
