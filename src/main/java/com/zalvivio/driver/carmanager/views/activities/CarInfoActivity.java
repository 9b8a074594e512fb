/*
 * Shows one vehicle's live status: a map marker at its reported position, four gauge readings and
 * a tappable list of alarms. On start it fetches the car by its number and, on success, schedules
 * a refresh through the shared DelayScheduler. Each fetch redraws the map, gauges and list through
 * updateCarInfo, and the timer is cleared before another screen opens and on destroy. A one-shot
 * location request can centre the map on the device at first, and after that the camera is driven
 * by bounds built around the car. Buttons open track and alarm history, collapse the bottom panel
 * and toggle the traffic layer.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.amap.api.maps.model.MarkerOptions;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.utils.CarMarkerFactory;
import com.zalvivio.driver.carmanager.timer.DelayScheduler;
import com.zalvivio.driver.carmanager.adapters.CarInfoAlarmAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarInfo;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情
 */
public class CarInfoActivity extends AppBarActivity implements LocationSource {
    @BindView(R.id.carinfo_mapView)
    MapView mMapView;
    @BindView(R.id.carinfo_fourbtnlayout)
    LinearLayout carInfoFourBtnLayout;
    @BindView(R.id.carinfo_showpopbtn)
    ImageView carinfoShowpopbtn;
    @BindView(R.id.carinfo_roadcondition)
    Button roadCondition;
    @BindView(R.id.carinfo_showtanktext)
    TextView carinfoShowtanktext;
    @BindView(R.id.carinfo_showrotatetext)
    TextView carinfoShowrotatetext;
    @BindView(R.id.carinfo_showvoltagetext)
    TextView carinfoShowvoltagetext;
    @BindView(R.id.carinfo_showspeedtext)
    TextView carinfoShowspeedtext;
    @BindView(R.id.carinfo_mapListView)
    ListView carinfoListView;

    /**
     * Car identity from the launching intent; carNo is the key for every fetch and is passed on to
     * the history screens.
     */
    private String license;
    private int carNo;
    /**
     * Starts at 1, but initUi overwrites it from preferences before any request is sent.
     */
    private int queryType = 1;

    private AMap aMap;
    private UiSettings uiSettings;

    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private MyLocationListener locationListener = new MyLocationListener();

    /**
     * Bitmap of the current marker, kept so the previous one can be recycled before a new marker
     * is drawn and again on destroy.
     */
    private BitmapDescriptor carIcon;
    /**
     * Cleared after the first usable fix, so the device position centres the map at most once.
     */
    private boolean firstLocate = true;
    /**
     * Starts true while the map's traffic layer starts disabled, so the first click on the traffic
     * button turns the layer on and sets this to false.
     */
    private boolean trafficOn = true;
    /**
     * True while the button row and alarm list are visible and the map takes two thirds of the
     * screen height.
     */
    private boolean panelExpanded = true;
    /**
     * Holds the last camera move: the device position on the first fix, then the car bounds on
     * each update. The location listener only centres on the device while this is still null.
     */
    private CameraUpdate cameraUpdate = null;
    private CarManagerInterfaceImplServieProvider carManagerProvider;

    //告警信息
    private List<CarInfo.CarBean.AlarmMsgBean> alarmMsgs;
    /**
     * The adapter wraps alarmMsgs itself, so updateCarInfo refills that same list in place instead
     * of replacing it.
     */
    private CarInfoAlarmAdapter alarmAdapter;

    // 地图显示车辆时移动的距离
    private double boundsPadding = 0.005;

    //地图的屏幕的高度
    private int screenHeight = 0;

    private double pendingDistance = 0;

    /**
     * initUi must run before initMap because it sets screenHeight, which initMap uses to size the
     * map view; with the order swapped the map would be given zero height.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_carinfo);
        initUi();
        initMap(savedInstanceState);
    }

    protected void initUi() {
        setTitle("车辆详情");
        setUpIconResource(R.mipmap.up_icon);
        // Extra keys must match the ones the launching screen used; car_no falls back to 1 when
        // absent.
        license = getIntent().getStringExtra("lincense");
        carNo = getIntent().getIntExtra("car_no", 1);
        queryType = CommonPrefs.getInt2(context, AppConstants.CAR_QUERY_TYPE);
        setTitle(license);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        alarmMsgs = new ArrayList<>();
        alarmAdapter = new CarInfoAlarmAdapter(context, alarmMsgs);
        carinfoListView.setAdapter(alarmAdapter);
        carinfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CarInfo.CarBean.AlarmMsgBean msgBean =
                    (CarInfo.CarBean.AlarmMsgBean) parent.getItemAtPosition(position);
                Intent intent;
                // Type 1 alarms open the accident detail screen. Every other type opens the fault
                // detail screen, which receives the same alarm note under the dtc_name key.
                if (msgBean.getType() == 1) {
                    intent = new Intent(context, AccidentDetailActivity.class);
                    intent.putExtra("alarm_note", msgBean.getAlarm_note());
                    intent.putExtra("no", msgBean.getNo());
                } else {
                    intent = new Intent(context, FaultDetailActivity.class);
                    intent.putExtra("dtc_name", msgBean.getAlarm_note());
                    intent.putExtra("no", msgBean.getNo());
                }
                startActivity(intent);
                // Polling stops while the detail screen is on top; onStart reloads and re-arms it
                // on return.
                stopRefreshTimer();
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
        LogUtils.error("------> getData onStart");
        // Runs on every return to the screen, so the fetch and, on success, the refresh timer
        // restart after any stopRefreshTimer call.
        loadCarInfo(carNo);
    }

    @Override protected void onResume() {
        super.onResume();
        // The map view's lifecycle is forwarded by hand here and in onPause, initMap and
        // onDestroy, as the AMap MapView requires.
        mMapView.onResume();
        app.setIsAppintFlag(1);
    }

    @Override protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    protected void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setTrafficEnabled(false);
        uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
        // The client reports to locationListener, which passes fixes to the map through the
        // listener stored in activate.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The 3 s interval hardly matters, because the listener stops the client after its first
        // error-free callback.
        locationOption.setInterval(3000);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

        // The map starts at two thirds of the screen height to match the expanded panel; for
        // example, a 1920 px display gives a 1280 px map.
        RelativeLayout.LayoutParams layoutParams2 =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 2 / 3);
        mMapView.setLayoutParams(layoutParams2);
    }

    /**
     * Both history buttons stop polling before leaving; returning triggers onStart, which reloads
     * and restarts it.
     */
    @OnClick({ R.id.carinfo_trackhistorybtn, R.id.carinfo_warnhistorybtn, R.id.carinfo_showpopbtn,
        R.id.carinfo_roadcondition }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carinfo_trackhistorybtn:
                Intent trackIntent = new Intent(context, CarTrackActivity.class);
                trackIntent.putExtra("lincense", license);
                trackIntent.putExtra("car_no", carNo);
                startActivity(trackIntent);
                stopRefreshTimer();
                break;
            case R.id.carinfo_warnhistorybtn:
                Intent intent = new Intent(context, HistoricalAlarmActivity.class);
                intent.putExtra("car_no", carNo);
                startActivity(intent);
                stopRefreshTimer();
                break;
            case R.id.carinfo_showpopbtn:
                // Collapsing hides the buttons and list and lets the map fill its parent;
                // expanding restores the two-thirds height used in initMap.
                if (panelExpanded) {
                    panelExpanded = false;
                    carInfoFourBtnLayout.setVisibility(View.GONE);
                    carinfoListView.setVisibility(View.GONE);
                    carinfoShowpopbtn.setImageResource(R.mipmap.sheet_iocn_shrink);
                    RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    mMapView.setLayoutParams(layoutParams);
                } else {
                    panelExpanded = true;
                    carInfoFourBtnLayout.setVisibility(View.VISIBLE);
                    carinfoListView.setVisibility(View.VISIBLE);
                    carinfoShowpopbtn.setImageResource(R.mipmap.sheet_iocn_expand);
                    RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 2 / 3);
                    mMapView.setLayoutParams(layoutParams);
                }
                break;
            case R.id.carinfo_roadcondition:
                // Each branch flips the flag, swaps the button image and sets the layer together.
                if (trafficOn) {
                    trafficOn = false;
                    roadCondition.setBackgroundResource(R.mipmap.traffic_btn);
                    aMap.setTrafficEnabled(true);
                } else {
                    trafficOn = true;
                    roadCondition.setBackgroundResource(R.mipmap.traffic_off_btn);
                    aMap.setTrafficEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The map calls this when its my-location layer starts; the stored listener is how a fix
     * reaches the blue dot.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // Once this is null, a later fix is no longer passed to the map.
        locationChangedListener = null;
    }

    /**
     * Handles fixes from locationClient: it skips null or failed results, centres the map once,
     * forwards the fix to the map and then stops the client.
     */
    public class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null || mMapView == null || location.getErrorCode() != 0) {
                return;
            }
            Log.e("isfirt", "1" + firstLocate);
            // 进行第一次定位
            if (firstLocate && cameraUpdate == null) {
                // 设置当前可以所在的位置为地图的中心位置
                LatLng es = new LatLng(location.getLatitude(), location.getLongitude());
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(es, 16);
                aMap.moveCamera(cameraUpdate);
                firstLocate = false;
            }
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
            }
            Log.e("isfirt", "2" + firstLocate);
            // One fix is enough. Location is stopped after any error-free callback, including one where the
            // first-fix block was skipped.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
    }

    /**
     * Initial fetch: shows the loading indicator and draws the car. Only a successful response
     * with data arms the 3.5 s refresh; a failed response or an error just shows a toast and
     * leaves polling off.
     */
    private void loadCarInfo(final int carId) {
        showLoading();
        // The provider is created lazily and then shared by loadCarInfo and refreshCarInfo.
        if (carManagerProvider == null) {
            carManagerProvider = new CarManagerInterfaceImplServieProvider();
        }
        carManagerProvider.getCarInfo(carId, queryType, new ApiSubscriber<ApiResponse<CarInfo>>() {
            @Override
            public void onNext(ApiResponse<CarInfo> response) {
                super.onNext(response);
                hideLoading();
                if (response.isSuccess()) {
                    if(response.data != null){
                        updateCarInfo(response.data.getCar());
                        startRefreshTimer(3500);
                    }
                } else {
                    Toaster.showShort(response.message);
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
     * Timer-driven fetch. It sends the same request as loadCarInfo but shows no loading indicator
     * and does not call startRefreshTimer again.
     */
    private void refreshCarInfo(final int carId) {
        if (carManagerProvider == null) {
            carManagerProvider = new CarManagerInterfaceImplServieProvider();
        }
        carManagerProvider.getCarInfo(carId, queryType, new ApiSubscriber<ApiResponse<CarInfo>>() {
            @Override
            public void onNext(ApiResponse<CarInfo> response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    if(response.data != null){
                        updateCarInfo(response.data.getCar());
                    }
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
     * Redraws everything from one car record: it clears all map overlays, replaces the marker,
     * recomputes the camera, rewrites the four gauges and swaps the alarm list contents.
     */
    private void updateCarInfo(CarInfo.CarBean car) {

        // Clearing first removes the previous marker, so repeated refreshes do not pile markers
        // up.
        aMap.clear();
        if(carIcon != null){
            carIcon.recycle();
            carIcon = null;
            System.gc();
        }
        // 上图
        List<LatLng> centers = new ArrayList<>();
        centers.clear();

        // Latitude and longitude arrive as strings. A value that is not a decimal number makes
        // parseDouble throw here, after the map was cleared and before the new marker is drawn.
        LatLng point = new LatLng(Double.parseDouble(car.getGps_latitude()), Double.parseDouble(car.getGps_longitude()));
        // The GPS point is converted into the map's coordinate system for both the camera bounds
        // and the marker position.
        centers.add(MapUtils.convertFromGps(point, context));

        carIcon = BitmapDescriptorFactory.fromBitmap(CarMarkerFactory.createMarkerBitmap(car, context));
        if (carIcon != null) {
            MarkerOptions markerOption = new MarkerOptions().position(MapUtils.convertFromGps(point, context))
                    .icon(carIcon)
                    .zIndex(11);
            // The car record is attached to the marker so marker handlers can read it back.
            aMap.addMarker(markerOption).setObject(car);
            }

        // 更新镜头
        updateCameraBounds(centers);
        // The map-loaded callback replays the move in case the map has not finished loading; the
        // direct call covers a map that has already loaded.
        if (cameraUpdate != null && aMap != null) {
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    aMap.animateCamera(cameraUpdate);
                }
            });
            aMap.animateCamera(cameraUpdate);
        }

        // The gauges show coolant temperature, engine speed, voltage and vehicle speed, each with
        // its unit appended.
        carinfoShowtanktext.setText(car.getCool_temp() + "度");
        carinfoShowrotatetext.setText(car.getRpm() + "r");
        carinfoShowvoltagetext.setText(car.getVoltage() + "V");
        carinfoShowspeedtext.setText(car.getVehicle_speed() + "km/h");

        alarmMsgs.clear();
        // The record's alarm list must not be null, since addAll throws on a null collection.
        alarmMsgs.addAll(car.getAlarm_msg());
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a bounds camera move around the given points, widened by boundsPadding degrees on
     * every side. With one point at lat 30.0, lon 120.0 the corners become 29.995/119.995 and
     * 30.005/120.005, a box 0.01 degrees wide centred on the car. An empty list throws inside the
     * try and leaves cameraUpdate unchanged.
     */
    private void updateCameraBounds(List<LatLng> centers) {
        try {
            double minLat = centers.get(0).latitude;
            double minLon = centers.get(0).longitude;
            double maxLat = centers.get(0).latitude;
            double maxLon = centers.get(0).longitude;
            // Scans every point for the minimum and maximum of each axis.
            for (int i = 0; i <= centers.size() - 1; i++) {
                if (minLat > centers.get(i).latitude) minLat = centers.get(i).latitude;
                if (minLon > centers.get(i).longitude) minLon = centers.get(i).longitude;
                if (maxLat < centers.get(i).latitude) maxLat = centers.get(i).latitude;
                if (maxLon < centers.get(i).longitude) maxLon = centers.get(i).longitude;
            }

            minLat -= boundsPadding;
            minLon -= boundsPadding;
            maxLat += boundsPadding;
            maxLon += boundsPadding;

            LatLng southwest = new LatLng(minLat, minLon);
            LatLng northeast = new LatLng(maxLat, maxLon);

            // The other two corners and the first and last points already lie inside the box, so
            // including them does not change the bounds.
            LatLng northwest = new LatLng(maxLat, minLon);
            LatLng southeast = new LatLng(minLat, maxLon);

            LatLng start = centers.get(0);
            LatLng end = centers.get(centers.size() - 1);

            LatLngBounds bounds = LatLngBounds.builder()
                    .include(start)
                    .include(end)
                    .include(southwest)
                    .include(northeast)
                    .include(northwest)
                    .include(southeast)
                    .build();

            // No pixel padding; the margin comes entirely from boundsPadding.
            int padding = 0;

            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        } catch (Exception ee) {

        }
    }

    /**
     * Tears down in order: stop location, free the marker bitmap, disable and clear the map,
     * destroy the map view, and release the location client. Polling is cancelled last, so no
     * later tick fetches into a destroyed screen.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        if(carIcon != null){
            carIcon.recycle();
            carIcon = null;
        }
        if (aMap != null) {
            aMap.setMyLocationEnabled(false);
            aMap.clear();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
        stopRefreshTimer();
        System.gc();
    }

    /**
     * Acts on the shared singleton scheduler instance rather than on a timer owned by this screen.
     */
    private void stopRefreshTimer() {
        LogUtils.error("-----> doNext2 clearTimer");
        DelayScheduler.getInstance().clearTimer();
    }

    /**
     * Each tick calls refreshCarInfo for the current carNo; loadCarInfo passes 3500 as the
     * interval.
     */
    private void startRefreshTimer(final int newInterval) {
        DelayScheduler.getInstance().schedule(newInterval, new DelayScheduler.TimerCallback() {
            @Override public void onTick(long l) {
                LogUtils.error("-----> doNext2 ");
                refreshCarInfo(carNo);
            }
        });
    }
}
