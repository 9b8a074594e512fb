/*
 * Shows one vehicle's recorded track on an AMap map for a chosen time window of at most 24 hours,
 * with a grid of event counts whose cells show or hide matching markers. The start and end times
 * live in two text views as "yyyy-MM-dd HH:mm", and editing either one (through the picker
 * dialogs) runs queryOrbit again once both are set. A successful response fills the census grid,
 * places the start and end markers, and posts two messages to drawHandler: what 1 draws the
 * polyline and fits the camera, and what 2 adds a hidden marker for each driving record. Those
 * markers sit in the shared markers list, which updateDrivingMarkers rebuilds from the beans'
 * flags when a grid cell is tapped. A one-shot location fix centres the map only while no camera
 * update is stored yet.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.adapters.CarTrackFaultAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarOrbit_Info;
import com.zalvivio.driver.carmanager.util.DrivingMarkerUtil;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements LocationSource so the map hands its my-location listener to activate(), and fixes
 * from the AMap location client are passed on to that listener.
 */
public class CarTrackActivity extends AppBarActivity implements LocationSource {
    @BindView(R.id.cartrack_mapView)
    MapView mMapView;
    @BindView(R.id.cartrack_startlayout)
    LinearLayout cartrackStartlayout;
    @BindView(R.id.cartrack_starttime)
    TextView cartrackStarttime;
    @BindView(R.id.cartrack_timeFrame)
    FrameLayout cartrackTimeFrame;
    @BindView(R.id.cartrack_endlayout)
    LinearLayout cartrackEndlayout;
    @BindView(R.id.cartrack_endtime)
    TextView cartrackEndtime;
    @BindView(R.id.cartrack_roadcondition)
    Button roadCondition;
    @BindView(R.id.cartrack_gridView)
    GridView cartrackGridView;
    @BindView(R.id.horscroll)
    HorizontalScrollView scrollView;
    private OnLocationChangedListener locationChangedListener;
    private AMap aMap;
    private UiSettings uiSettings;
    private CameraUpdate cameraUpdate = null;
    private List<LatLng> routePoints = new ArrayList<LatLng>();
    private MarkerOptions startMarkerOptions = null;
    private MarkerOptions endMarkerOptions = null;
    private PolylineOptions polylineOptions = null;
    /**
     * Degrees added on each side of the route's box in zoomToRoute; e.g. latitudes 30.1 to 30.3
     * become 30.09995 to 30.30005.
     */
    private double boundsPadding = 0.00005;
    private static final int MAX_POINTS = 300;
    private MapLocationListener mapLocationListener = new MapLocationListener();
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Cleared after the first successful fix; together with cameraUpdate == null it limits the
     * location-driven camera move to one.
     */
    private boolean firstLocation = true;
    private CarManagerInterfaceImplServieProvider carManagerProvider;
    /**
     * Vehicle number sent to getCarOrbit; replaced from the "car_no" extra, which falls back to 1
     * when absent.
     */
    private int carNo = 1;
    /**
     * Same list instance the fault adapter displays, so it is refilled in place rather than
     * reassigned.
     */
    private List<CarOrbit_Info.DataBean.CensusBean> censusList;
    private CarTrackFaultAdapter faultAdapter;
    private BitmapDescriptor outsetIcon;
    private BitmapDescriptor endIcon;
    private BitmapDescriptor carIcon;
    /**
     * Replaced by reference on each response; each bean's flag records whether its marker should
     * stay shown across grid toggles.
     */
    private List<CarOrbit_Info.DataBean.DrivingBean> drivingList;
    /**
     * Markers that the driving toggles manage; the route's start and end markers are never put
     * here.
     */
    private List<Marker> markers;
    /**
     * True means the next tap on the traffic button switches live traffic on; it starts true while
     * initMap turns traffic off, so it always holds the opposite of the map's traffic state.
     */
    private boolean trafficEnabled = true;
    private Thread looperThread;
    /**
     * Bound to the main looper although it is created on the worker thread, so handleMessage and
     * every map call inside it run on the UI thread.
     */
    private Handler drawHandler;
    /**
     * Fires after each change to the start text, including the picker's setText, and queries only
     * when both times are non-empty.
     */
    private TextWatcher startTimeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String startTime = editable.toString();
            String endTime = cartrackEndtime.getText().toString();
            if (!TextUtils.isEmpty(cartrackEndtime.getText())) {
                if (!TextUtils.isEmpty(editable)) {
                    queryOrbit(startTime, endTime);
                }
            }
        }
    };
    private TextWatcher endTimeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Mirror of the start watcher: a new end time queries only if a start time is already
        // present.
        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(cartrackStarttime.getText())) {
                if (!TextUtils.isEmpty(editable)) {
                    String startTime = cartrackStarttime.getText().toString();
                    String endTime = editable.toString();
                    queryOrbit(startTime, endTime);
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before initContent works with the bound views and before initMap
        // uses the MapView.
        setContentLayout(R.layout.activity_cartrack);
        initContent();
        initMap(savedInstanceState);
    }

    protected void initContent() {
        setTitle("车辆轨迹");
        setUpIconResource(R.mipmap.up_icon);
        String lincense = getIntent().getStringExtra("lincense");
        carNo = getIntent().getIntExtra("car_no", 1);
        // The licence extra replaces the fixed title set just above.
        setTitle(lincense);
        // Default window runs from today's midnight to the current time.
        String startDate = DateUtil.getCurrentDate() + " " + "00:00";
        String currentDate = DateUtil.getCurrentTime();
        cartrackStarttime.setText(startDate);
        cartrackEndtime.setText(currentDate);
        // Watchers are attached after the default texts are set, so those two setText calls start
        // no query; the explicit call at the end of this method does.
        cartrackStarttime.addTextChangedListener(startTimeWatcher);
        cartrackEndtime.addTextChangedListener(endTimeWatcher);
        censusList = new ArrayList<>();
        drivingList = new ArrayList<>();
        markers = new ArrayList();
        faultAdapter = new CarTrackFaultAdapter(context, censusList);
        cartrackGridView.setAdapter(faultAdapter);
        // Any focus change in the window scrolls the horizontal strip back to its left edge.
        scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View view2) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
        //点火熄火标记点设置handler设置
        looperThread = new LooperThread();
        // Starting the thread here gives it time to create drawHandler before the first response
        // posts to it.
        looperThread.start();
        //监听gridView
        cartrackGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CarOrbit_Info.DataBean.CensusBean censusBean = (CarOrbit_Info.DataBean.CensusBean) adapterView.getItemAtPosition(i);
                // Toggles the tapped category: the bean's flag drives the cell's look through
                // notifyDataSetChanged and tells updateDrivingMarkers whether to show or hide that
                // type.
                if (censusBean.isFlag()) {
                    censusBean.setFlag(false);
                    updateDrivingMarkers(censusBean.getType(), false);

                } else {
                    censusBean.setFlag(true);
                    updateDrivingMarkers(censusBean.getType(), true);
                }
                faultAdapter.notifyDataSetChanged();
            }
        });
        queryOrbit(startDate, currentDate);
    }

    protected void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        // 获取地图对象
        aMap = mMapView.getMap();
        // 路况开关
        aMap.setTrafficEnabled(false);
        // 是否显示我的位置
        aMap.setMyLocationEnabled(true);
        //激活定位
        aMap.setLocationSource(this);
        // 获取UI设置工具
        uiSettings = aMap.getUiSettings();
        // 设置logo的展示位置
        uiSettings.setLogoPosition(2);
        //隐藏缩放控件
        uiSettings.setZoomControlsEnabled(false);
        //隐藏比例尺控件
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
        //初始化定位参数
        locationClient = new AMapLocationClient(this);
        // 设置定位回调监听
        locationClient.setLocationListener(mapLocationListener);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes are requested every 3 s; the listener stops the client after the first good one,
        // so failed fixes keep it retrying at this rate.
        locationOption.setInterval(1000 * 3);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        app.setIsAppintFlag(1);
    }

    @Override protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @ SuppressWarnings("all")
    @OnClick({R.id.cartrack_endlayout, R.id.cartrack_startlayout, R.id.cartrack_roadcondition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cartrack_endlayout:
                // Seconds ":00" are appended so the "yyyy-MM-dd HH:mm" text parses as a full
                // timestamp to seed the picker.
                long createT = DateUtil.dateToMillis(cartrackEndtime.getText().toString() + ":00");
                new TimePickerDialog.Builder()
                                .setType(Type.ALL)
                                .setTitleStringId("选择结束时间")
                                .setThemeColor(getResources().getColor(R.color.black))
                                .setCyclic(false)
                                .setCurrentMillseconds(createT)
                                .setCallBack(new OnDateSetListener() {
                                    @Override
                                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                        Date date = new Date(millseconds);
                                        // Formatting back to the same pattern keeps the text
                                        // parseable by queryOrbit; setText then fires
                                        // endTimeWatcher, which runs the query.
                                        String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                                .format(date);
                                        cartrackEndtime.setText(timeString);
                                    }
                                })
                                .build().show(getSupportFragmentManager(),
                                "All");
                break;
            case R.id.cartrack_startlayout:
                long startTime = DateUtil.dateToMillis(cartrackStarttime.getText().toString() + ":00");
                new TimePickerDialog.Builder()
                        .setType(Type.ALL)
                        .setTitleStringId("选择开始时间")
                        .setThemeColor(getResources().getColor(R.color.black))
                        .setCyclic(false)
                        .setCurrentMillseconds(startTime)
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                Date date = new Date(millseconds);
                                String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                        .format(date);
                                // Setting the text fires startTimeWatcher, which queries if an end
                                // time is present.
                                cartrackStarttime.setText(timeString);
                            }
                        })
                        .build().show(getSupportFragmentManager(),
                        "All");
                break;
            case R.id.cartrack_roadcondition:
                //切换实时路况显示
                if (trafficEnabled) {
                    trafficEnabled = false;
                    roadCondition.setBackgroundResource(R.mipmap.traffic_btn);
                    aMap.setTrafficEnabled(true);
                } else {
                    trafficEnabled = true;
                    roadCondition.setBackgroundResource(R.mipmap.traffic_off_btn);
                    aMap.setTrafficEnabled(false);
                }
                break;
        }
    }

    public class MapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null or failing fixes return before stopLocation is reached, so the client keeps
            // polling until a fix with error code 0 arrives.
            if (aMapLocation == null || mMapView == null || aMapLocation.getErrorCode() != 0) {
                return;
            }
            Log.e("isfirt", 1 + "" + firstLocation);
            // If zoomToRoute has already stored a route update, the fix does not move the camera,
            // so the route framing is kept.
            if (firstLocation && cameraUpdate == null) {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16);
                aMap.moveCamera(cameraUpdate);
                firstLocation = false;
            }
            // Every fix goes to the listener that activate() supplied, while there is one.
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(aMapLocation);
            }
            Log.e("isfirt", 2 + "" + firstLocation);
            //停止定位
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        mMapView.onDestroy();
        super.onDestroy();
        // carIcon holds only the most recently built marker icon, so only that one is recycled
        // here.
        if (outsetIcon != null) {
            outsetIcon.recycle();
        }
        if (endIcon != null) {
            endIcon.recycle();
        }
        if (carIcon != null) {
            carIcon.recycle();
        }
        // Runs after super.onDestroy(); drops the draw messages still queued on the main looper
        // and ends the worker looper so its thread can exit. Only reached when initContent() ran,
        // since drawHandler is created by that thread.
        drawHandler.removeCallbacksAndMessages(null);
        ((LooperThread) looperThread).looper.quit();
        looperThread = null;
    }

    /**
     * 轨迹查询
     *
     * @param startTime
     * @param endTime
     */
    private void queryOrbit(String startTime, String endTime) {
        // Both texts are "yyyy-MM-dd HH:mm"; seconds are appended before converting them to epoch
        // seconds.
        long start = DateUtil.dateToSeconds(startTime + ":00");
        long end = DateUtil.dateToSeconds(endTime + ":00");
        // Exactly 24 hours is allowed: 00:00 to the next day's 00:00 gives 86400 and passes, while
        // 00:01 gives 86460 and is rejected.
        if (end < start) {
            Toaster.showShort("结束时间不能小于开始时间");
        } else if (end - start > 24 * 60 * 60) {
            Toaster.showShort("时间跨度不能大于24小时");
        } else {
            showLoading();
            // Dropped before the request because aMap.clear() in onNext removes those markers from
            // the map.
            markers.clear();
            int token = CommonPrefs.getInt2(context, AppConstants.KEY_TOKEN);
            // Created on the first accepted query and reused afterwards.
            if (carManagerProvider == null)
                carManagerProvider = new CarManagerInterfaceImplServieProvider();
            carManagerProvider.getCarOrbit(carNo, token, (int) start, (int) end, new ApiSubscriber<ApiResponse<CarOrbit_Info>>() {
                @Override
                public void onNext(ApiResponse<CarOrbit_Info> apiResponse) {
                    super.onNext(apiResponse);
                    hideLoading();
                    // Clears every overlay, including the previous route and markers, before the
                    // success check, so a failed response also leaves an empty map.
                    aMap.clear();
                    if (apiResponse.isSuccess()) {
                        if (apiResponse.data != null) {
                            CarOrbit_Info.DataBean dataBean = apiResponse.data.getData();
                            // Order matters: drawOrbit posts what 1 before showDriving posts what
                            // 2, and the single handler delivers them in that order, so the route
                            // is drawn before the driving markers are added.
                            showCensus(dataBean);
                            //轨迹
                            drawOrbit(dataBean);
                            //标记点
                            showDriving(dataBean);
                        }
                    } else {
                        Toaster.showShort(apiResponse.message);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    hideLoading();
                    Toaster.showShort(t.getMessage());
                }
            });
        }
    }

    /**
     * 车辆故障 统计
     *
     * @param dataBean
     */
    private void showCensus(CarOrbit_Info.DataBean dataBean) {
        // Refilled in place because the adapter holds this list; the grid is resized to one column
        // per entry before the refresh.
        censusList.clear();
        censusList.addAll(dataBean.getCensus());
        setGridColumns(censusList.size());
        faultAdapter.notifyDataSetChanged();
    }

    /**
     * 画轨迹
     *
     * @param dataBean
     */
    private void drawOrbit(CarOrbit_Info.DataBean dataBean) {
        List<CarOrbit_Info.DataBean.OrbitBean> orbitList = dataBean.getOrbit();
        int size = orbitList.size();
        // An empty orbit posts nothing, so the cleared map and the earlier camera update remain.
        if (size > 0) {
            //对原始点初始化
            LatLng start = new LatLng(orbitList.get(0).getGps_latitude(), orbitList.get(0).getGps_longitude());
            LatLng end = new LatLng(orbitList.get(size - 1).getGps_latitude(), orbitList.get(size - 1).getGps_longitude());
            //画点
            outsetIcon = BitmapDescriptorFactory.fromResource(R.mipmap.content_iocn_outset);
            endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.content_iocn_end);
            startMarkerOptions = new MarkerOptions()
                    .position(MapUtils.convertFromGps(start, context))
                    .icon(outsetIcon)
                    .zIndex(11)
                    .draggable(true);
            endMarkerOptions = new MarkerOptions()
                    .position(MapUtils.convertFromGps(end, context))
                    .icon(endIcon)
                    .zIndex(11)
                    .draggable(true);
            if (startMarkerOptions != null) {
                aMap.addMarker(startMarkerOptions);
            }
            if (endMarkerOptions != null) {
                aMap.addMarker(endMarkerOptions);
            }
            //画线
            List<LatLng> newList = new ArrayList<>();
            for (CarOrbit_Info.DataBean.OrbitBean orbit : orbitList) {
                LatLng latLng = new LatLng(orbit.getGps_latitude(), orbit.getGps_longitude());
                newList.add(latLng);
            }
            Message message2 = new Message();
            message2.what = 1;
            message2.obj = newList;
            drawHandler.sendMessage(message2);
        }
    }

    private void showDriving(CarOrbit_Info.DataBean dataBean) {
        // The response's list replaces drivingList, so flags set during an earlier query no longer
        // apply.
        drivingList = dataBean.getDriving();
        Message message1 = new Message();
        message1.what = 2;
        message1.obj = drivingList;
        drawHandler.sendMessage(message1);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Kept until deactivate; MapLocationListener forwards fixes only while this is set.
        locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    /**
     * 根据状态更新标记点
     *
     * @param type
     */
    private void updateDrivingMarkers(int type, boolean btnStatus) {
        // All managed markers are hidden and forgotten first, then the list is rebuilt from the
        // beans' flags.
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.setVisible(false);
            }
            markers.clear();
        }

        // Beans of the tapped type take btnStatus as their flag and get a new marker only when it
        // is true; beans of other types get a new marker if already flagged. E.g. with type A
        // shown and type B tapped on, markers for both A and B are rebuilt.
        for (CarOrbit_Info.DataBean.DrivingBean driving : drivingList) {
            if (driving.getType() == type) {
                if (btnStatus) {
                    driving.setFlag(true);
                    // Each new icon overwrites carIcon, so the field only ever refers to the
                    // latest descriptor.
                    carIcon = BitmapDescriptorFactory.fromBitmap(DrivingMarkerUtil.createBitmap(driving, context));
                    LatLng latLng = new LatLng(driving.getGps_latitude(), driving.getGps_longitude());
                    MarkerOptions endOption = new MarkerOptions().position(MapUtils.convertFromGps(latLng, context))
                            .icon(carIcon).zIndex(9).draggable(true);
                    Marker marker1 = aMap.addMarker(endOption);
                    markers.add(marker1);
                    marker1.setVisible(true);
                } else {
                    driving.setFlag(false);
                }
            } else {
                if (driving.isFlag()) {
                    carIcon = BitmapDescriptorFactory.fromBitmap(DrivingMarkerUtil.createBitmap(driving, context));
                    LatLng latLng = new LatLng(driving.getGps_latitude(), driving.getGps_longitude());
                    MarkerOptions endOption = new MarkerOptions().position(MapUtils.convertFromGps(latLng, context))
                            .icon(carIcon).zIndex(9).draggable(true);
                    Marker marker = aMap.addMarker(endOption);
                    markers.add(marker);
                    marker.setVisible(true);
                }

            }

        }
    }

    private void zoomToRoute(List<LatLng> latLngs) {
        try {
            // After the loop maxJ1 holds the smallest latitude, minJ1 the smallest longitude,
            // maxW1 the largest latitude and minW1 the largest longitude.
            double maxJ1 = latLngs.get(0).latitude;
            double minJ1 = latLngs.get(0).longitude;
            double maxW1 = latLngs.get(0).latitude;
            double minW1 = latLngs.get(0).longitude;
            for (int i = 0; i <= latLngs.size() - 1; i++) {
                if (maxJ1 > latLngs.get(i).latitude) {
                    maxJ1 = latLngs.get(i).latitude;
                }
                if (minJ1 > latLngs.get(i).longitude) {
                    minJ1 = latLngs.get(i).longitude;
                }
                if (maxW1 < latLngs.get(i).latitude) {
                    maxW1 = latLngs.get(i).latitude;
                }
                if (minW1 < latLngs.get(i).longitude) {
                    minW1 = latLngs.get(i).longitude;
                }

            }
            // The box is widened by boundsPadding on every side, and the four corner points are
            // built from the widened values.
            double minJ = maxJ1 - boundsPadding;
            double minW = minJ1 - boundsPadding;
            double maxJ = maxW1 + boundsPadding;
            double maxW = minW1 + boundsPadding;

            LatLng southwestLatLng = new LatLng(minJ, minW);
            LatLng northeastLatLng = new LatLng(maxJ, maxW);
            LatLng southeastLatLng = new LatLng(maxJ, minW);
            LatLng northwestLatLng = new LatLng(minJ, maxW);

            LatLng startLatLng = latLngs.get(0);
            LatLng endLatLng = latLngs.get(latLngs.size() - 1);

            // A padding of 0 makes the camera fit these bounds to the map's edges.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(startLatLng)
                    .include(endLatLng)
                    .include(southwestLatLng)
                    .include(northeastLatLng)
                    .include(southeastLatLng)
                    .include(northwestLatLng)
                    .build();
            int padding = 0;
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        } catch (Exception ex) {

        }
    }

    /**
     * Adds nothing when drawRoute left polylineOptions null, as it does for a single point.
     */
    protected void addRoutePolyline() {
        if (polylineOptions != null) {
            aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Nulls only the stored options; markers already added to the map stay where they are.
     */
    private void clearRouteOptions() {
        startMarkerOptions = null;
        endMarkerOptions = null;
        polylineOptions = null;
    }

    /**
     * One converted point yields no polyline, since a line needs two; an empty or null list shows
     * a toast instead.
     */
    private void drawRoute(List<LatLng> latLngLists) {
        clearRouteOptions();
        if (latLngLists == null || latLngLists.size() == 0) {
            clearRouteOptions();
            Toaster.showLong("当前查询无轨迹点");
        } else if (latLngLists.size() >= 1) {
            if (latLngLists.size() > 1) {
                polylineOptions = new PolylineOptions()
                        .width(13)
                        .color(Color.rgb(99, 201, 0))
                        .addAll(latLngLists);
            }
            addRoutePolyline();
        }
    }

    /**
     * 动态设置 gridView
     *
     * @param numColumns
     */
    private void setGridColumns(int numColumns) {
        // Width is 104 dp per column with 100 dp columns; e.g. 3 columns at density 2 give a 624
        // px wide grid with 200 px columns, which the HorizontalScrollView can scroll.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (numColumns * 104 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        cartrackGridView.setLayoutParams(params);
        cartrackGridView.setColumnWidth((int) (100 * density));
        // Spacing is 5 raw pixels and is not scaled by density.
        cartrackGridView.setHorizontalSpacing((int) (5));
        cartrackGridView.setStretchMode(GridView.NO_STRETCH);
        cartrackGridView.setNumColumns(numColumns);
    }

    /**
     * 处理轨迹与标记点消息的线程
     *
     */
    class LooperThread extends Thread {
        /**
         * Written on the worker thread and read by onDestroy on the main thread, hence volatile;
         * it stays null until run reaches myLooper.
         */
        volatile android.os.Looper looper;

        @Override
        public void run() {

            setName("ChildThread");
            android.os.Looper.prepare();// 1.初始化Looper
            looper = android.os.Looper.myLooper();
            // drawHandler is assigned on the worker thread after start(), so a message posted before
            // this line runs would find it still null; the first queryOrbit is asynchronous, which
            // normally gives the thread time to get here.
            drawHandler = new Handler(android.os.Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // Points are converted here in one batch, and the converted list feeds
                            // both the polyline and the camera bounds.
                            List<LatLng> latLngLists = MapUtils.convertListFromGps((List<LatLng>) msg.obj, context);
                            drawRoute(latLngLists);
                            zoomToRoute(latLngLists);
                            // The update is applied now and again once the map finishes loading,
                            // so a route that arrives before the load still gets framed.
                            if (cameraUpdate != null) {
                                aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                                    @Override
                                    public void onMapLoaded() {
                                        aMap.animateCamera(cameraUpdate);
                                    }
                                });
                                aMap.animateCamera(cameraUpdate);
                            }
                            break;
                        case 2:
                            // Every driving record gets a hidden marker tracked in markers;
                            // nothing shows until a grid cell is toggled.
                            for (CarOrbit_Info.DataBean.DrivingBean driving : (List<CarOrbit_Info.DataBean.DrivingBean>) msg.obj) {
                                carIcon = BitmapDescriptorFactory.fromBitmap(DrivingMarkerUtil.createBitmap(driving, context));
                                LatLng latLng = new LatLng(driving.getGps_latitude(), driving.getGps_longitude());
                                MarkerOptions endOption = new MarkerOptions().position(MapUtils.convertFromGps(latLng, context))
                                        .icon(carIcon).zIndex(9).draggable(true);
                                Marker marker = aMap.addMarker(endOption);
                                marker.setVisible(false);
                                markers.add(marker);
                            }
                            break;
                    }
                }
            };
            // Blocks this thread until onDestroy quits its looper.
            android.os.Looper.loop();// 2.启动消息循环
        }
    }

}
