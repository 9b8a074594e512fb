/*
 * Shows one vehicle on an AMap map with its trip track and OBD readings. initView sets the layout,
 * starts LooperThread so that drawHandler exists, then initMap sets up the map and a location
 * client and loads the car passed in the intent. loadCarInfo fetches the car's details, and
 * showCarInfo fills the text views, adds start, end and event markers, and posts each GPS segment
 * and then the combined point list to drawHandler. cameraUpdate is shared state: the first
 * successful location fix sets it to centre on the device, and the track bounds later replace it.
 */
package com.zalvivio.driver.cst.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.Action_Bean;
import com.zalvivio.driver.cst.model.CarGpsListBean;
import com.zalvivio.driver.cst.model.CarItem;
import com.zalvivio.driver.cst.model.CarItem_Info;
import com.zalvivio.driver.cst.model.ObdTime_Bean;
import com.zalvivio.driver.cst.model.OrbitList_Bean;
import com.zalvivio.driver.cst.model.TrajectoryLng;
import com.zalvivio.driver.cst.util.MapBitmapUtil;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's LocationSource, so the my-location layer only receives fixes that
 * CarLocationListener forwards through the listener given to activate.
 */
public class CarMsg_Activity extends AppBarActivity implements LocationSource {
    @BindView(R.id.carmsg_mapView)
    MapView mMapView;
    @BindView(R.id.id_carmsg_sudu)
    TextView idCarmsgSudu;
    @BindView(R.id.id_carmsg_todaylicheng)
    TextView idCarmsgTodaylicheng;
    @BindView(R.id.info_daisu_txt)
    TextView infoDaisuTxt;
    @BindView(R.id.info_dianping_txt)
    TextView infoDianpingTxt;


    @BindView(R.id.Layout_info_guzhang)
    RelativeLayout LayoutInfoGuzhang;
    @BindView(R.id.Layout_info_xihuo)
    RelativeLayout LayoutInfoXihuo;
    @BindView(R.id.id_carmsg_zhuansu)
    TextView idCarmsgZhuansu;
    @BindView(R.id.info_xihuo_txt)
    TextView infoXihuoTxt;
    @BindView(R.id.info_guzhang_txt)
    TextView infoGuzhangTxt;

    private UiSettings uiSettings;
    private AMap aMap;
    private LatLng currentLatLng = null;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private CameraUpdate cameraUpdate = null;
    private List<LatLng> trackPoints = new ArrayList<LatLng>();
    private MarkerOptions startMarkerOptions = null;
    private MarkerOptions endMarkerOptions = null;
    private PolylineOptions polylineOptions = null;
    /**
     * Degrees added on every side of the track's bounding box; 0.00005 degrees of latitude is
     * about 5.5 m.
     */
    private double boundsPadding = 0.00005D;
    /**
     * Stays true until the first successful fix has moved the camera, so later fixes do not move
     * it again.
     */
    private boolean cameraPending = true;
    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    private BitmapDescriptor actionIcon;
    DriverInfo driverInfo;
    private CarGpsListBean carGpsBean;
    public CarLocationListener locationCallback = new CarLocationListener();
    private CarBulterProvider carProvider = new CarBulterProvider();
    /**
     * Assigned on looperThread and used from the main thread; it stays null until that thread has
     * run far enough to create it.
     */
    private Handler drawHandler;
    private LooperThread looperThread;
    String plateNumber;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.carmsg_layout);
        setupScreen();
        initMap(savedInstanceState);
    }

    private void setupScreen() {
        // The loadCarInfo callback only calls showCarInfo while this value is 1.
        lifecycleState = 1;
        setUpIconResource(R.mipmap.up_icon);
        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This thread creates drawHandler, which queues track drawing and camera moves to the main
        // thread in the order they are sent. The camera message (what 2) always follows all the
        // track messages (what 1).
        looperThread = new LooperThread();
        looperThread.start();
    }

    /**
     * Reads the CarGpsListBean extra; without it the title is not set and no car request is made.
     */
    private void loadCarFromIntent() {
        driverInfo = app.getDriverInfo();
        carGpsBean = (CarGpsListBean) getIntent().getSerializableExtra("CarGpsListBean");
        if (carGpsBean != null) {
            setTitle(carGpsBean.getPlateNumber());
            loadCarInfo(carGpsBean.getPlateNumber());
        }
    }

    private void initMap(Bundle bundleMap) {
        aMap = mMapView.getMap();
        // The MapView also gets onPause, onResume and onDestroy forwarded from this activity's
        // lifecycle methods.
        mMapView.onCreate(bundleMap);
        aMap.setMyLocationEnabled(true);
        // With my-location enabled and this activity as the source, the map calls activate with
        // the listener that receives fixes.
        aMap.setLocationSource(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(locationCallback);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The callback stops the client after its first successful fix, so this interval only
        // matters while fixes keep failing.
        locationOption.setInterval(3000);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks every marker click as handled.
                return true;
            }
        });
        // Location is started before the car request so the camera can centre on the device while
        // the track loads.
        locationClient.startLocation();
        loadCarFromIntent();
    }

    class LooperThread extends Thread {
        /**
         * Written on this thread and read by onDestroy on the main thread to quit the loop, hence
         * volatile.
         */
        volatile Looper looper;

        public void run() {
            this.setName("ChildThread");
            //1.执行Looper.prepare()来初始化这个线程的消息队列
            Looper.prepare();
            looper = Looper.myLooper();
            //2.初始化handler然后立即执行Looper.loop()开始循环处理消息。
            //因为Looper.loop()是阻塞式的，所以这一句代码必须放在整个代码最后
            drawHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1: {
                            List<LatLng> lngLatTabPoints = (List<LatLng>) msg.obj;
                            // Each segment is converted from GPS to map coordinates before it
                            // becomes a polyline.
                            drawTrack(MapUtils.convertListFromGps(lngLatTabPoints,CarMsg_Activity.this));
                            break;
                        }
                        case 2: {
                            List<LatLng> allPoints = (List<LatLng>) msg.obj;
                            // Replaces cameraUpdate with the track bounds; if computing the bounds
                            // fails, the earlier value from the location fix (or null) is kept.
                            computeCameraBounds(allPoints);
                            if (cameraUpdate != null) {
                                // The same animation runs now and again when the map reports that
                                // it has loaded.
                                aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                                    @Override
                                    public void onMapLoaded() {
                                        aMap.animateCamera(cameraUpdate);
                                    }
                                });
                                aMap.animateCamera(cameraUpdate);
                            }
                                break;
                        }
                    }
                }
            };
            //注意！这里Looper.looper()或loop(),必须放在最后一行。
            Looper.loop();//2.开启循环。
        }
    }


    public class CarLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 is AMap's success value; failed fixes are ignored, and the client
            // keeps running.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                if (mMapView != null) {
                    if (cameraPending == true && cameraUpdate == null) {
                        LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        // Only the first usable fix sets the camera, centring it on the device at
                        // zoom level 16.
                        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 16);
                        aMap.moveCamera(cameraUpdate);
                        cameraPending = false;
                    }
                    // Skipped while the map has not called activate yet, because the listener is
                    // still null.
                    if (locationChangedListener != null) {
                        locationChangedListener.onLocationChanged(amapLocation);
                    }
                    // Stopping after a fix is passed on makes location a one-shot lookup.
                    if (locationClient.isStarted()) {
                        locationClient.stopLocation();
                    }
                }
            }
        }
    }

    @OnClick({R.id.Layout_info_guzhang, R.id.Layout_info_xihuo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_info_guzhang:
                break;
            case R.id.Layout_info_xihuo:
                break;
        }
    }

    /**
     * Both the success and the error callback hide the loading view; car data is shown only when
     * the response and its result both report success and lifecycleState is still 1.
     */
    private void loadCarInfo(final String plateNumber) {
        if (app == null) return;
        showLoading();
        carProvider.getoneCar(app.getDriverId(), plateNumber, "", ""
                , new Function<CarItem_Info, Void>() {
                    @Override
                    public Void apply(@NonNull CarItem_Info carItem) throws Exception {
                        hideLoading();
                        if (carItem.isSuccess() && carItem.result.success == 1) {
                            if (lifecycleState == 1) showCarInfo(carItem.result.carInfo);
                        }
                        return null;
                    }
                }, new Function<Void, Void>() {
                    @Override
                    public Void apply(@NonNull Void v) throws Exception {
                        hideLoading();
                        return null;
                    }
                });
    }

    private void showCarInfo(CarItem carInfo) {
        if (carInfo != null) {
            if (carInfo.getDayMile() != null) {
                String todayCishu = carInfo.getDayMile();
                // The day mileage arrives as a string and is truncated, not rounded; "12.8" shows
                // as 12 km.
                int to_Int = (int) Double.parseDouble(todayCishu);
                idCarmsgTodaylicheng.setText("今日里程: "+to_Int + "km");
            } else {
                idCarmsgTodaylicheng.setText("今日里程: "+0 + "km");
            }
            ObdTime_Bean obdTime = carInfo.getObdTime();
            if (obdTime != null) {
                idCarmsgSudu.setText("速度: "+obdTime.getSpeed() + "km/h");
                idCarmsgZhuansu.setText("转速: "+obdTime.getRpm() + "r/min");
                infoGuzhangTxt.setText("故障信息: "+obdTime.getMalfunctionNum() + "个");
                infoDianpingTxt.setText("电瓶: "+obdTime.getBatteryVoltage() + "V");
                // An empty idling time shows a placeholder instead of a number.
                if (!obdTime.getIdlingTime().equals("")) {
                    infoDaisuTxt.setText("怠速时长: "+obdTime.getIdlingTime() + "min");
                }else {
                    infoDaisuTxt.setText("怠速时长: "+"---");
                }
                infoXihuoTxt.setText("熄火次数: "+obdTime.getStalledTime() + "次");
            }
            // Removes markers and polylines from any earlier load before the new track is drawn.
            aMap.clear();
            List<OrbitList_Bean> orbitList = carInfo.getOrbitList();
            if (orbitList != null) {
                // Markers are added only when the first segment has at least one point; start and
                // end come from that segment's first and last points.
                if (orbitList.size() > 0 && orbitList.get(0).getGpsList() != null && orbitList.get(0).getGpsList().size() > 0) {
                    LatLng start = new LatLng(orbitList.get(0).getGpsList().get(0).getLatitude(), orbitList.get(0).getGpsList().get(0).getLongitude());
                    LatLng end = new LatLng(orbitList.get(0).getGpsList().get(orbitList.get(0).getGpsList().size() - 1).getLatitude(),
                            orbitList.get(0).getGpsList().get(orbitList.get(0).getGpsList().size() - 1).getLongitude());

                    startIcon = BitmapDescriptorFactory
                            .fromResource(R.mipmap.cst_platform_map_star_small);
                    // endIcon is built from the car bean, so the end marker shows the car marker
                    // rather than a fixed image.
                    loadCarIcon(carGpsBean);
                    startMarkerOptions = new MarkerOptions().position(MapUtils.convertFromGps(start,CarMsg_Activity.this ))
                            .icon(startIcon).zIndex(11f).draggable(true);
                    endMarkerOptions = new MarkerOptions().position(MapUtils.convertFromGps(end,CarMsg_Activity.this ))
                            .icon(endIcon).zIndex(11f).draggable(true);
                    if (startMarkerOptions != null) {
                        aMap.addMarker(startMarkerOptions);
                    }
                    if (endMarkerOptions != null) {
                        aMap.addMarker(endMarkerOptions);
                    }

                    // Each segment is posted as its own what-1 message and drawn as a separate
                    // line, and all points are collected for one what-2 bounds message; segments
                    // of 3 and 5 points give two lines and bounds over 8 points.
                    List<LatLng> partPoints = new ArrayList<>();
                    for (OrbitList_Bean item : orbitList) {
                        List<LatLng> partPoint = new ArrayList<>();
                        for (TrajectoryLng trajectoryLng : item.getGpsList()) {
                            partPoint.add(new LatLng(trajectoryLng.getLatitude(), trajectoryLng.getLongitude()));
                        }
                        Message m = new Message();
                        m.what = 1;
                        m.obj = partPoint;
                        drawHandler.sendMessage(m);
                        partPoints.addAll(partPoint);
                    }
                    Message m2 = new Message();
                    m2.what = 2;
                    m2.obj = partPoints;
                    drawHandler.sendMessage(m2);

                    // Only event types 0, 1 and 2 get markers, at zIndex 9, below the start and
                    // end markers at 11.
                    List<Action_Bean> actions = carInfo.getAction();
                    for (Action_Bean action : actions) {
                        if (action.getEventType() == 0 || action.getEventType() == 1 || action.getEventType() == 2) {
                            actionIcon = BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.createActionMarker(action, this));
                            LatLng dian = new LatLng(action.getGps().getLatitude(), action.getGps().getLongitude());
                            MarkerOptions actionOptions = new MarkerOptions().position(MapUtils.convertFromGps(dian,this)).icon(actionIcon).zIndex(9f).draggable(true);
                            aMap.addMarker(actionOptions);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        app.setIsAppintFlag(1);
    }

    @Override
    protected void onDestroy() {
        // Stops location, frees the marker bitmaps, disables my-location and destroys the map
        // before the provider and the location client are released.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        if (startIcon != null) {
            startIcon.recycle();
        }
        if (endIcon != null) {
            endIcon.recycle();
        }
        if (actionIcon != null) {
            actionIcon.recycle();
        }
        if (aMap != null) {
            aMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        carProvider.release();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationCallback);
            locationClient.onDestroy();
        }
        // Drops the draw messages still queued on the main looper and stops the track thread.
        // This throws if the thread never created drawHandler.
        drawHandler.removeCallbacksAndMessages(null);
        looperThread.looper.quit();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map supplies this listener; CarLocationListener forwards successful fixes to it
        // while it is set.
        locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    private void loadCarIcon(CarGpsListBean carGpsListBean) {
        // Also used by drawTrack when a segment is empty, to mark the car's current GPS position.
        endIcon = BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.createCarGpsMarker(carGpsListBean, this));
    }

    protected void drawPolyline() {
        // Adds nothing when polylineOptions is null.
        if (polylineOptions != null) {
            aMap.addPolyline(polylineOptions);
        }
    }

    private void clearMarkers() {
        // Only the stored options are reset; markers and lines already on the map stay.
        startMarkerOptions = null;
        endMarkerOptions = null;
        polylineOptions = null;
    }

    /**
     * Finds the minimum and maximum latitude and longitude, pads them, and fits the camera to the
     * four padded corners plus the first and last points, with no pixel padding. For points (30.0,
     * 120.0) and (30.01, 120.02) the box runs 29.99995 to 30.01005 by 119.99995 to 120.02005. The
     * first and last points always lie inside that box, so they do not widen it. An empty list
     * makes get(0) throw, and the catch leaves cameraUpdate unchanged.
     */
    private void computeCameraBounds(List<LatLng> trackPoints) {
        try {
            double minLat = trackPoints.get(0).latitude;
            double minLng = trackPoints.get(0).longitude;
            double maxLat = trackPoints.get(0).latitude;
            double maxLng = trackPoints.get(0).longitude;
            for (int x = 0; x <= trackPoints.size() - 1; x++) {
                if (minLat > trackPoints.get(x).latitude) {
                    minLat = trackPoints.get(x).latitude;
                }
                if (minLng > trackPoints.get(x).longitude) {
                    minLng = trackPoints.get(x).longitude;
                }
                if (maxLat < trackPoints.get(x).latitude) {
                    maxLat = trackPoints.get(x).latitude;
                }
                if (maxLng < trackPoints.get(x).longitude) {
                    maxLng = trackPoints.get(x).longitude;
                }
            }
            minLat = minLat - boundsPadding;
            minLng = minLng - boundsPadding;
            maxLat = maxLat + boundsPadding;
            maxLng = maxLng + boundsPadding;
            LatLng LatLngA = new LatLng(minLat, minLng);
            LatLng LatLngB = new LatLng(maxLat, maxLng);
            LatLng LatLngC = new LatLng(maxLat, minLng);
            LatLng LatLngD = new LatLng(minLat, maxLng);

            LatLng startPosition = trackPoints.get(0);
            LatLng endPosition = trackPoints.get(trackPoints.size() - 1);

            cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds.Builder()
                            .include(startPosition)
                            .include(endPosition)
                            .include(LatLngA)
                            .include(LatLngB)
                            .include(LatLngC)
                            .include(LatLngD)
                            .build(), 0);
        } catch (Exception e) {
        }
    }

    private void drawTrack(List<LatLng> partPoints) {
        // An empty segment shows a toast and moves the camera to the car's current GPS position
        // from the intent bean instead of drawing a line.
        if (partPoints == null || partPoints.size() == 0) {
            clearMarkers();
            Toaster.showLong("当前查询无轨迹点");
            loadCarIcon(carGpsBean);
            LatLng end = new LatLng(carGpsBean.getGps().getLatitude(), carGpsBean.getGps().getLongitude());
            endMarkerOptions = new MarkerOptions().position(MapUtils.convertFromGps(end,CarMsg_Activity.this )).icon(endIcon).zIndex(9f).draggable(true);
            drawPolyline();
            CameraUpdate cameraUpdateF = CameraUpdateFactory.newLatLng(MapUtils.convertFromGps(end,CarMsg_Activity.this ));
            aMap.animateCamera(cameraUpdateF);
        } else if (partPoints.size() < 1) {
        } else {
            // Only segments with two or more points build new polyline options, 10 px wide in a
            // fixed colour.
            if (partPoints.size() > 1) {
                polylineOptions = new PolylineOptions().width(10).color(Color.rgb(65, 111, 0)).addAll(partPoints);
            }
            drawPolyline();
        }
    }
}
