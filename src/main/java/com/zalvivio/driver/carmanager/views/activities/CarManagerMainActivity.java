/*
 * Shows the driver's vehicles as markers on an AMap map, polls a dashboard endpoint for their
 * positions and an accident banner, and opens detail screens when a marker, button or banner is
 * tapped. initView starts MarkerLooperThread, which creates messageHandler on the main looper,
 * then sets up the map and a one-shot location fix. onStart calls loadDashBoard, which posts
 * message 2 to draw markers and fit the camera, then picks a refresh interval from the vehicle
 * count. Each timer tick runs loadDashBoardPeriodic, which posts message 1 to redraw markers
 * without moving the camera. Opening a child screen or finishing stops the timer.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.MyLocationStyle;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.utils.CarMarkerFactory;
import com.zalvivio.driver.carmanager.timer.DelayScheduler;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;
import com.zalvivio.driver.carmanager.weidget.CarManagerPopWindow;
import com.zalvivio.driver.cst.ui.AddCar_Activity;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 车管家
 */

public class CarManagerMainActivity extends AppBarActivity implements LocationSource {

    @BindView(R.id.carmanagermain_layout)
    RelativeLayout carmanagerMainLayout;
    @BindView(R.id.carmanagermain_text)
    TextView carManagerMainText;
    @BindView(R.id.carmanagermain_locationbtn)
    LinearLayout locationBtn;
    @BindView(R.id.carmanagermain_mapView)
    MapView mMapView;
    @BindView(R.id.carmanagermain_roadcondition)
    Button roadCondition;
    
    private Thread refreshThread;//更新标记线程
    private AMap map;//地图控制器实例
    private UiSettings uiSettings;//地图交互设置实例
    private AMapLocationClient locationClient;//定位客户端
    private AMapLocationClientOption locationOption;//定位设置控制器
    private OnLocationChangedListener locationChangedListener;//地图定位监听器
    private boolean firstLocation = true; //第一次定位的标志
    /**
     * Holds the opposite of the map's traffic layer state: true means traffic is off now and the
     * next tap on the road-condition button turns it on.
     */
    private boolean trafficOn = true; //路况信息显示开关
    private CarManagerPopWindow popWindow;// 接口返回500时弹出的提示
    /**
     * Shared by the location listener, fitCameraToPoints and the message handler; once it is
     * non-null, the location fix no longer moves the camera.
     */
    private CameraUpdate cameraUpdate = null; //地图动画更新
    /**
     * Assigned inside MarkerLooperThread.run but bound to the main looper, so marker drawing runs
     * on the UI thread.
     */
    private Handler messageHandler;//线程通信
    /**
     * Set only by the first dashboard load; the buttons check it to decide whether any vehicle
     * exists.
     */
    private List<DashBoard_Info.GpsBean> gpsList;//实时追踪车辆位置更新信息
    /**
     * Stored by showAccident only when the accident has both a license and a message; the banner
     * click reads its accident.
     */
    private DashBoard_Info dashBoard;//地图实时状态更新信息
    /**
     * Holds only the icon of the last marker built, so recycling covers that one bitmap
     * descriptor.
     */
    private BitmapDescriptor markerIcon; //地图标记图标
    private CarManagerInterfaceImplServieProvider dataProvider;
    private CameraLocationListener locationListener = new CameraLocationListener();
    /**
     * Degrees of latitude and longitude added on every side of the fitted bounds.
     */
    private double boundsPadding = 0.005;//屏幕范围内Padding
    private double extraOffset = 0;

    /**
     * Starts the marker thread before the map is configured and before onStart requests data,
     * giving the thread time to create messageHandler, which both loaders and onDestroy use.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_carmanagermain);
        initTitleAndThread();
        initMap(savedInstanceState);
    }

    protected void initTitleAndThread() {
        setTitle("车辆管理");
        setUpIconResource(R.mipmap.up_icon);
        refreshThread = new MarkerLooperThread();
        refreshThread.start();
    }

    /**
     * The map view must receive onCreate before getMap; the location client is separate from the
     * map and feeds it through CameraLocationListener.
     */
    protected void initMap(Bundle savedInstanceState) {
        //创建地图视图
        mMapView.onCreate(savedInstanceState);
        //实例化地图控制器
        map = mMapView.getMap();
        //显示定位蓝色小点
        map.setMyLocationEnabled(true);
        //设置定位监听
        map.setLocationSource(this);
        //重置路源现实情况
        map.setTrafficEnabled(false);
        //实例化地图交互设置
        uiSettings = map.getUiSettings();
        //设置LOGO标志位置
        uiSettings.setLogoPosition(2);
        //设置缩放按钮不显示
        uiSettings.setZoomControlsEnabled(false);
        //设置比例尺不显示
        uiSettings.setScaleControlsEnabled(false);
        //设置可以旋转
        uiSettings.setRotateGesturesEnabled(true);
        //初始化定位客户端
        locationClient = new AMapLocationClient(this);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        // Requests a fix every 3000 ms, but CameraLocationListener stops the client after its
        // first successful fix.
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(3000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        // The map's own location marker is hidden, so the activity's location source only drives
        // the one initial camera move.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);
        map.setMyLocationStyle(myLocationStyle);
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The object comes from setObject in the message handler, so every marker drawn
                // here carries its GpsBean.
                DashBoard_Info.GpsBean gps = (DashBoard_Info.GpsBean) marker.getObject();
                Intent intent = new Intent(mContext, CarInfoActivity.class);
                intent.putExtra("lincense", gps.getCar_lincense());
                intent.putExtra("car_no", gps.getCar_no());
                startActivity(intent);
                // Returning true consumes the tap so the map does not run its default marker
                // handling; the timer stops while the info screen is open and onStart starts
                // polling again.
                stopRefreshTimer();
                return true;
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.error("------> getData onStart");
        // Without driver info no request is made, so no markers are drawn and no timer is started.
        if (app.getDriverInfo()!=null&&app.getDriverInfo().result!=null) {
            loadDashBoard(app.getDriverInfo().result.driverPhone);
        }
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

    /**
     * Called by the map after setLocationSource(this); the stored listener receives fixes from
     * CameraLocationListener until deactivate clears it.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    @OnClick({R.id.carbutler_btn1, R.id.carbutler_btn2, R.id.carbutler_btn3, R.id.carmanagermain_addcar, R.id.carbutler_btn5, R.id.carbutler_btn4, R.id.carmanagermain_layout, R.id.carmanagermain_roadcondition})
    public void onViewClicked(View view) {
        // Every branch that opens another screen also stops the refresh timer.
        switch (view.getId()) {
            case R.id.carmanagermain_addcar://添加车辆

                startActivity(new Intent(mContext, AddCar_Activity.class));
                stopRefreshTimer();
                break;
            case R.id.carmanagermain_roadcondition://交通拥堵状况显示
                // Example: on first tap trafficOn is true, so the traffic layer is enabled and the
                // flag becomes false; the next tap reverses both.
                if (trafficOn) {
                    trafficOn = false;
                    roadCondition.setBackgroundResource(R.mipmap.traffic_btn);
                    map.setTrafficEnabled(true);
                } else {
                    trafficOn = true;
                    roadCondition.setBackgroundResource(R.mipmap.traffic_off_btn);
                    map.setTrafficEnabled(false);
                }
                break;
            case R.id.carbutler_btn1:
                // gpsList is null before the first load and may be empty; either case shows a
                // toast instead of opening the plate picker with type 1.
                if (gpsList != null && gpsList.size() > 0) {
                    startActivity(new Intent(mContext, ChoosePlateNumActivity.class).putExtra("type", 1));
                    stopRefreshTimer();
                } else {
                    Toaster.showShort("请先添加车机");
                }
                break;
            case R.id.carbutler_btn2:
                if (gpsList != null && gpsList.size() > 0) {
                    startActivity(new Intent(mContext, ChoosePlateNumActivity.class).putExtra("type", 2));
                    stopRefreshTimer();
                } else {
                    Toaster.showShort("请先添加车机");
                }
                break;
            case R.id.carbutler_btn3:
                if (gpsList != null && gpsList.size() > 0) {
                    startActivity(new Intent(mContext, ChoosePlateNumActivity.class).putExtra("type", 3));
                    stopRefreshTimer();
                } else {
                    Toaster.showShort("请先添加车机");
                }
                break;
            case R.id.carbutler_btn4:
                if (gpsList != null && gpsList.size() > 0) {
                    startActivity(new Intent(mContext, ChoosePlateNumActivity.class).putExtra("type", 4));
                    stopRefreshTimer();
                } else {
                    Toaster.showShort("请先添加车机");
                }
                break;
            case R.id.carbutler_btn5://司机评级
                if (gpsList != null && gpsList.size() > 0) {
                    openActivity(mContext, DriverRatedListActivity.class);
                    stopRefreshTimer();
                } else {
                    Toaster.showShort("请先添加车机");
                }
                break;
            // Nothing opens when the stored dashboard has no accident.
            case R.id.carmanagermain_layout://事件
                DashBoard_Info.AccidentBean accidentBean = dashBoard.getAccident();
                if (accidentBean != null) {
                    Intent intent = new Intent(this, AccidentDetailActivity.class);
                    intent.putExtra("alarm_note", accidentBean.getAcc_msg());
                    intent.putExtra("no", accidentBean.getNo());
                    startActivity(intent);
                    stopRefreshTimer();
                }
                break;

        }
    }

    /**
     * 接口调用
     */
    private void loadDashBoard(String phone) {
        // Unlike the periodic load, this one shows and hides a loading indicator and schedules the
        // refresh timer.
        showLoading();
        if (dataProvider == null) {
            dataProvider = new CarManagerInterfaceImplServieProvider();
        }
        // This is the first dashboard load. It shows a loading indicator and starts the refresh
        // timer. It runs on every onStart, so coming back from a child screen restarts polling
        // after stopRefreshTimer stopped it.
        dataProvider.getDashBoard(phone, new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                // The subscriber is untyped, so the result is cast to the dashboard response here.
                onDashBoardResult((ApiResponse<DashBoard_Info>) o);
            }

            public void onDashBoardResult(ApiResponse<DashBoard_Info> response) {
                super.onNext(response);
                hideLoading();
                // The fid is saved before the success check, so it is written on failed responses
                // as well.
                CommonPrefs.putIntCommit(mContext, AppConstants.KEY_FID, response.data.getFid());
                if (response.isSuccess()) {
                    gpsList = response.data.getGps();
                    if (gpsList != null) {
                        // what 2 tells the handler to redraw markers and also fit the camera to
                        // them.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = gpsList;
                        messageHandler.sendMessage(msg);
                        showAccident(response.data);
                        // Tiers by vehicle count: up to 10 gives 5 s, 11 to 29 gives 10 s, 30 to
                        // 99 gives 20 s, 100 to 199 gives 30 s, 200 or more gives 60 s. Example:
                        // 25 vehicles schedule a refresh every 10000 ms; an empty list still gets
                        // 5000 ms.
                        if (gpsList.size() < 11) {
                            LogUtils.error("------> getData " + GsonUtils.toJson(response));
                            //时间间隔为5秒
                            scheduleRefresh(5000);
                        } else if (gpsList.size() > 10 && gpsList.size() < 30) {
                            //时间间隔重置为10秒
                            scheduleRefresh(10000);
                        } else if (gpsList.size() > 29 && gpsList.size() < 100) {
                            //时间间隔重置为20秒
                            scheduleRefresh(20000);
                        } else if (gpsList.size() > 99 && gpsList.size() < 200) {
                            //时间间隔重置为30秒
                            scheduleRefresh(30000);
                        } else {
                            //时间间隔重置为60秒
                            scheduleRefresh(60000);
                        }
                    }
                } else {
                    Toaster.showShort(response.message);
                    // A 500 code shows the popup, creating it once and reusing it on later
                    // failures.
                    if (response.code == 500) {
                        if (popWindow == null) {
                            popWindow = new CarManagerPopWindow(mContext);
                        }
                        popWindow.showAtLocation(carmanagerMainLayout, Gravity.CENTER, 0, 0);
                    }
                    // A 501 code closes the screen; the finish override then stops the timer.
                    if (response.code == 501) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                Toaster.showShort(e.getMessage());
            }
        });
    }

    /**
     * 接口调用
     */
    private void loadDashBoardPeriodic(String phone) {
        // Runs from the timer with no loading indicator, and neither calls scheduleRefresh nor
        // updates gpsList.
        if (dataProvider == null) {
            dataProvider = new CarManagerInterfaceImplServieProvider();
        }
        dataProvider.getDashBoard(phone, new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onDashBoardResult((ApiResponse<DashBoard_Info>) o);
            }

            public void onDashBoardResult(ApiResponse<DashBoard_Info> response) {
                super.onNext(response);
                // As in the first load, the fid is saved before the success check.
                CommonPrefs.putIntCommit(mContext, AppConstants.KEY_FID, response.data.getFid());
                if (response.isSuccess()) {
                    List<DashBoard_Info.GpsBean> list = response.data.getGps();
                    if (list != null) {
                        Message msg = new Message();
                        // what 1 redraws markers only, so the user's pan and zoom are kept between
                        // refreshes.
                        msg.what = 1;
                        msg.obj = list;
                        messageHandler.sendMessage(msg);
                    }
                    // Called even when the gps list is null, so the banner still tracks the latest
                    // accident.
                    showAccident(response.data);
                } else {
                    Toaster.showShort(response.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toaster.showShort(e.getMessage());
            }
        });
    }

    /**
     * 用指定的点集合填充地图屏幕
     */
    private void fitCameraToPoints(List<LatLng> pointlist) {
        // An empty list makes get(0) throw; the exception is caught and cameraUpdate keeps its
        // previous value.
        try {
            double smallLatitude = pointlist.get(0).latitude;
            double smallLongitude = pointlist.get(0).longitude;
            double largeLatitude = pointlist.get(0).latitude;
            double largeLongitude = pointlist.get(0).longitude;
            for (int i = 0; i <= pointlist.size() - 1; i++) {
                if (smallLatitude > pointlist.get(i).latitude) {
                    smallLatitude = pointlist.get(i).latitude;
                }
                if (smallLongitude > pointlist.get(i).longitude) {
                    smallLongitude = pointlist.get(i).longitude;
                }
                if (largeLatitude < pointlist.get(i).latitude) {
                    largeLatitude = pointlist.get(i).latitude;
                }
                if (largeLongitude < pointlist.get(i).longitude) {
                    largeLongitude = pointlist.get(i).longitude;
                }
            }
            // Example: points at (30.0, 120.0) and (30.1, 120.2) give bounds from 29.995 to 30.105
            // latitude and 119.995 to 120.205 longitude.
            smallLatitude -= boundsPadding;
            smallLongitude -= boundsPadding;
            largeLatitude +=boundsPadding;
            largeLongitude +=boundsPadding;

            LatLng southwest = new LatLng(smallLatitude, smallLongitude);
            LatLng northeast = new LatLng(largeLatitude, largeLongitude);
            LatLng northwest = new LatLng(largeLatitude, smallLongitude);
            LatLng southeast = new LatLng(smallLatitude, largeLongitude) ;
            LatLng first = pointlist.get(0);
            LatLng last = pointlist.get(pointlist.size() - 1);
            // The four padded corners already enclose the first and last points, so the bounds
            // equal the padded box.
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(first)
                    .include(last)
                    .include(southwest)
                    .include(northeast)
                    .include(northwest)
                    .include(southeast)
                    .build();
            // A padding of 0 pixels puts the bounds edge to edge on the map view.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 显示事件信息
     */
    private void showAccident(DashBoard_Info data) {
        // The banner shows only when the license and the message are both non-empty; the text is
        // the two joined with no separator.
        DashBoard_Info.AccidentBean accidentBean = data.getAccident();
        if (accidentBean != null && !TextUtils.isEmpty(accidentBean.getCar_lincense()) && !TextUtils.isEmpty(accidentBean.getAcc_msg())) {
            carmanagerMainLayout.setVisibility(View.VISIBLE);
            carManagerMainText.setText(accidentBean.getCar_lincense() + accidentBean.getAcc_msg());
            dashBoard = data;
        } else {
            carmanagerMainLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Stopping the timer here covers every exit path, including the 501 response.
        super.finish();
        stopRefreshTimer();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped, the icon recycled and the map cleared before the client
        // and map view are destroyed.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        if (markerIcon != null) {
            markerIcon.recycle();
            markerIcon = null;
        }
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Drops the marker messages still queued on the main looper, then quitting its looper ends
        // MarkerLooperThread. This assumes the thread has already created messageHandler.
        messageHandler.removeCallbacksAndMessages(null);
        ((MarkerLooperThread) refreshThread).looper.quit();
        refreshThread = null;
        // Only a hint to the runtime; collection is not guaranteed.
        System.gc();
    }

    /**
     * DelayScheduler is a shared instance, so this clears whatever timer is currently set on it.
     */
    private void stopRefreshTimer() {
        LogUtils.error("-----> doNext clearTimer");
        DelayScheduler.getInstance().clearTimer();
    }

    /**
     * onTick reloads only while driver info is present; otherwise the tick does nothing.
     */
    private void scheduleRefresh(int timeMillis) {
        DelayScheduler.getInstance().startTimer(timeMillis, new DelayScheduler.TimerCallback() {
            @Override
            public void onTick(long time) {
                LogUtils.error("-----> doNext ");
                if (app.getDriverInfo()!=null&&app.getDriverInfo().result!=null) {
                    loadDashBoardPeriodic(app.getDriverInfo().result.driverPhone);
                }
            }
        });
    }

    /**
     * 车辆实时信息线程更新(图标)
     */
    class MarkerLooperThread extends Thread {
        /**
         * Volatile because it is written on this thread and read on the main thread in onDestroy.
         */
        volatile Looper looper;

        @Override
        public void run() {
            // The prepared looper exists so onDestroy can quit it and end the thread; the handler
            // below is bound to the main looper, so messages are handled on the UI thread.
            setName("ChildThread");
            Looper.prepare();
            looper = Looper.myLooper();
            messageHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1://车辆实时动态
                            List<DashBoard_Info.GpsBean> gpsBeans = (List<DashBoard_Info.GpsBean>) msg.obj;
                            // Clearing the map removes every previous marker, so each message
                            // fully replaces the drawn set.
                            map.clear();
                            if (markerIcon != null) {
                                markerIcon.recycle();
                                markerIcon = null;
                                System.gc();
                            }
                            MarkerOptions markerOptions = null;
                            // Each coordinate string is parsed with Double.parseDouble, so a
                            // non-numeric value throws here. Points are converted from GPS into
                            // the map's coordinate system before placing.
                            for (DashBoard_Info.GpsBean gpsBean : gpsBeans) {
                                LatLng latLng = new LatLng(Double.parseDouble(gpsBean.getGps_latitude()), Double.parseDouble(gpsBean.getGps_longitude()));
                                // One bitmap is built per vehicle; zIndex 11 keeps car markers
                                // above lower map overlays.
                                markerIcon = BitmapDescriptorFactory.fromBitmap(CarMarkerFactory.createMarkerBitmap(gpsBean, mContext));
                                markerOptions = new MarkerOptions()
                                        .position(MapUtils.convertFromGps(latLng, mContext))
                                        .icon(markerIcon)
                                        .zIndex(11);
                                Marker marker = map.addMarker(markerOptions);
                                // Attaching the bean lets the marker click listener open that
                                // vehicle's details.
                                marker.setObject(gpsBean);
                            }
                            break;

                        case 2://刚进入页面时的车辆
                            List<DashBoard_Info.GpsBean> gpsBeanList = (List<DashBoard_Info.GpsBean>) msg.obj;
                            map.clear();
                            if (markerIcon != null) {
                                markerIcon.recycle();
                                markerIcon = null;
                                System.gc();
                            }
                            MarkerOptions markerOptions1 = null;
                            // Collects the same converted points the markers use, so the fitted
                            // camera covers every marker.
                            List<LatLng> latlngList = new ArrayList<>();
                            latlngList.clear();
                            for (DashBoard_Info.GpsBean gpsBean : gpsBeanList) {
                                LatLng latLng = new LatLng(Double.parseDouble(gpsBean.getGps_latitude()), Double.parseDouble(gpsBean.getGps_longitude()));
                                latlngList.add(MapUtils.convertFromGps(latLng, mContext));
                                markerIcon = BitmapDescriptorFactory.fromBitmap(CarMarkerFactory.createMarkerBitmap(gpsBean, mContext));
                                if (markerIcon != null) {
                                    markerOptions1 = new MarkerOptions()
                                            .position(MapUtils.convertFromGps(latLng, mContext))
                                            .icon(markerIcon)
                                            .zIndex(11);
                                }
                                Marker marker = map.addMarker(markerOptions1);
                                marker.setObject(gpsBean);
                            }
                            // If the fit fails, the previous cameraUpdate, which may be the
                            // location zoom, is animated instead.
                            fitCameraToPoints(latlngList);
                            if (cameraUpdate != null) {
                                // Animating both now and on map load covers data arriving before
                                // the map has finished loading.
                                map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                                    @Override
                                    public void onMapLoaded() {
                                        // 设置所有maker显示在View中
                                        map.animateCamera(cameraUpdate);
                                    }
                                });
                                map.animateCamera(cameraUpdate);
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            Looper.loop();
        }
    }

    /**
     * 地图更新动画
     */
    public class CameraLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes with a nonzero error code are ignored, so the client keeps running until a
            // good fix arrives.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                if (CarManagerMainActivity.this.mMapView == null) {
                    return;
                }
                Log.e("isfirt", "1" + firstLocation);
                //地图动画更新
                if (firstLocation && cameraUpdate == null) {
                    LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, 16);
                    map.moveCamera(cameraUpdate);
                    firstLocation = false;
                }
                // The listener activate gave the map is null before activate and after deactivate.
                if (locationChangedListener != null) {
                    locationChangedListener.onLocationChanged(aMapLocation);
                }
                Log.e("isfirt", "2" + firstLocation);
                //停止地图定位
                if (locationClient.isStarted()) {
                    locationClient.stopLocation();
                }
            }
        }
    }
}
