/*
 * Lists car plates in a horizontal grid and draws one chosen car's track for a day range on an
 * AMap map. Plates come from the "carListJson" intent extra. A car can be chosen by tapping the
 * grid, by a ValueHolder event or by the plate search, and each choice goes through
 * handlePushMessage, which asks CarBulterProvider for the car and passes the result to
 * showTrackItem. showTrackItem adds the start, end and event markers itself, then queues each
 * track segment and a final camera fit on drawHandler, so drawPath and zoomToBounds run on the
 * main thread. A location client centres the camera on its first good fix and then stops; that fix
 * and the track fit share cameraUpdate.
 */
package com.zalvivio.driver.cst.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvivio.driver.cst.json.TypedGsonParser;
import com.zalvivio.driver.cst.adapter.CarTitle_Adapter;
import com.zalvivio.driver.cst.model.Action_Bean;
import com.zalvivio.driver.cst.model.CarItem;
import com.zalvivio.driver.cst.model.CarItem_Info;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.cst.model.OrbitList_Bean;
import com.zalvivio.driver.cst.model.TrajectoryLng;
import com.zalvivio.driver.cst.util.MapBitmapUtil;
import com.zalvivio.driver.cst.widget.SearchCar_PopupWindow;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.event.ValueHolder;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The screen also serves as the map's LocationSource, so the map hands it the listener that shows
 * the user's position dot.
 */
public class TrackOfCar_Activity extends AppBarActivity implements LocationSource {

    @BindView(R.id.car_gridView2) GridView carGridView;
    @BindView(R.id.carmsg_mapView) MapView mMapView;
    @BindView(R.id.e_time_begin) TextView eTimeBegin;
    @BindView(R.id.e_time_stop) TextView eTimeStop;
    @BindView(R.id.b_search) Button bSearch;
    @BindView(R.id.horscroll) HorizontalScrollView scrollView;
    @BindView(R.id.id_platenameEdit) EditText idPlatenameEdit;
    @BindView(R.id.id_trackofCarBtn) ImageView idTrackOdCarBtn; // 轨迹开关

    /**
     * Raw JSON of the plate list, read from the intent; when it is null, no plates are loaded.
     */
    private String carListJson;
    /**
     * Backs the grid adapter; each bean's flag marks the selected plate, and every selection path
     * clears all flags before setting one.
     */
    private List<CarPlate_Bean> carPlates;
    private Context context;
    private CarTitle_Adapter carTitleAdapter;

    private AMap aMap;
    private LatLng lastLatLng = null;
    /**
     * Shared target for camera moves: the first location fix sets it, and zoomToBounds replaces it
     * with the track's bounds.
     */
    private CameraUpdate cameraUpdate = null;

    private UiSettings uiSettings;
    private AMapLocationClient locationClient;  //amap定位客户端
    private AMapLocationClientOption locationOption;  //amap定位选项
    private OnLocationChangedListener onLocationChangedListener;  //amap定位回调监听器

    /**
     * Together with a null cameraUpdate, limits the centre-on-me camera move to the first fix.
     */
    private boolean firstLocation = true;
    public LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Holds only the event (action) markers from showTrackItem, so the track toggle hides or shows
     * just those and leaves start, end and polylines alone.
     */
    private List<Marker> markers;
    private List<LatLng> latLngList = new ArrayList<>();

    private MarkerOptions startMarkerOptions = null;
    private MarkerOptions endMarkerOptions = null;

    private BitmapDescriptor startIcon;
    private BitmapDescriptor endIcon;
    private BitmapDescriptor carIcon;
    private BitmapDescriptor actionIcon;
    private PolylineOptions polylineOptions = null;
    /**
     * Margin in degrees added on every side of the track bounds in zoomToBounds.
     */
    private double boundsPadding = .00005;
    private static final int RADIUS = 300;

    private boolean trackVisible = true; //轨迹点标记开关
    private DriverInfo driverInfo;

    SearchCar_PopupWindow beginPopup;
    SearchCar_PopupWindow endPopup;
    private CarBulterProvider carButlerProvider = new CarBulterProvider();
    private CarPlate_Bean selectedCar;
    /**
     * Index into carPlates used by the date search; it starts at 0, the plate loadCarList selects
     * first.
     */
    private int selectedIndex = 0;
    /**
     * curMonth is 1-based (Calendar.MONTH + 1), and the date pickers compare their month against
     * it on the same scale.
     */
    private int curYear, curMonth, curDay;

    /**
     * yyyyMMdd form of the picked date; the search button builds its own value from the label text
     * instead.
     */
    private String beginTimeParam;
    private long beginMillis;
    private String endTimeParam;
    private long endMillis;
    /**
     * Created inside MessageLoopThread.run but bound to the main looper, so its messages run on
     * the UI thread.
     */
    private Handler drawHandler;
    private Thread messageThread;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.trackofcar_layout);
        setupScreen();
        initMap(savedInstanceState);
        setTodayAndLoadCars();
    }

    /**
     * Runs before the car list loads, so the adapter, lists and draw thread exist before the first
     * track request.
     */
    private void setupScreen() {
        context = this;
        lifecycleState = 1;
        carPlates = new ArrayList<>();
        markers = new ArrayList<>();
        // May be null; loadCarList then does nothing and the grid stays empty.
        carListJson = getIntent().getStringExtra("carListJson");

        setUpIconResource(R.mipmap.up_icon);
        setTitle("车辆轨迹");

        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        carTitleAdapter = new CarTitle_Adapter(context, carPlates);
        carGridView.setAdapter(carTitleAdapter);
        carGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first so that only the tapped plate ends up highlighted.
                for (CarPlate_Bean bean : carPlates) {
                    bean.setFlag(false);
                }
                selectedCar = (CarPlate_Bean) parent.getItemAtPosition(position);
                selectedCar.setFlag(true);
                eTimeBegin.setHint("选择时间");
                eTimeStop.setHint("选择时间");
                selectedIndex = position;
                carTitleAdapter.setItems(carPlates);
                // Empty begin and end times are passed, so a tap asks for the car's default range
                // rather than the dates on screen.
                handlePushMessage(selectedCar.getPlateNumber(), "","");//更新点击车辆数据
            }
        });
        messageThread = new MessageLoopThread();
        messageThread.start();
    }

    /**
     * Both labels start at today's date in yyyy-MM-dd form, e.g. year, 3 and 5 give "…-03-05",
     * which the search button later parses.
     */
    private void setTodayAndLoadCars() {
        driverInfo = app.getDriverInfo();
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);
        eTimeBegin.setText(curYear + "-" + twoDigits(curMonth) + "-" + twoDigits(curDay));
        eTimeStop.setText(curYear + "-" + twoDigits(curMonth)+ "-" + twoDigits(curDay));
        loadCarList();
        // Whenever focus moves anywhere in the window, the plate strip scrolls back to its left
        // edge.
        scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver
                .OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Parses the plate list, sizes the grid, selects the first plate and requests its track; the
     * finally block refreshes the adapter even when parsing fails.
     */
    private void loadCarList() {
        if (carListJson != null) {
            Type listType = new TypeToken<List<CarPlate_Bean>>() {}.getType();
            TypedGsonParser<CarPlate_Bean> listParser = new TypedGsonParser<>(listType);
            try {
                List<CarPlate_Bean> list = listParser.parseList(carListJson);
                carPlates.clear();
                carPlates.addAll(list);
                // With fewer than three plates the grid is sized for that many columns and then
                // set to 3 columns; with exactly three, setGridColumns is not called at all.
                if (list != null && list.size() < 3) {
                    setGridColumns(list.size());
                    carGridView.setNumColumns(3);
                }
                if (list != null && list.size() > 3) {
                    setGridColumns(list.size());
                }
                // carPlates is never null here, so an empty list reaches get(0), which throws; the
                // catch logs it and the finally still refreshes the adapter.
                if (carPlates != null) {
                    selectedCar = carPlates.get(0);
                    selectedCar.setFlag(true);
                    handlePushMessage(selectedCar.getPlateNumber(),"","");
                }
                // Only the parsed list is cleared; carPlates already holds its own references to
                // the beans.
                list.clear();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                carTitleAdapter.setItems(carPlates);
            }
        }
    }

    /**
     * Sets up the map view, its UI controls and a high-accuracy location client that reports to
     * locationReceiver.
     */
    private void initMap(Bundle savedInstanceState) {
        aMap = mMapView.getMap();
        mMapView.onCreate(savedInstanceState);
        // Turning on the location layer makes the map call activate() below with its listener.
        aMap.setMyLocationEnabled(true); //可触发地位切换定位
        aMap.setLocationSource(this);//设置定位监听
        uiSettings = aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setZoomControlsEnabled(false);//地图默认的缩放控件隐藏
        uiSettings.setScaleControlsEnabled(false);//地图默认的比例尺隐藏
        uiSettings.setRotateGesturesEnabled(true);//可旋转

        locationClient = new AMapLocationClient(this);//初始化定位
        locationClient.setLocationListener(locationReceiver);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes are asked for every 3000 ms, but LocationReceiver stops the client after the first
        // good one.
        locationOption.setInterval(3000);
        locationOption.setNeedAddress(true);//设置是否返回地址描述
        locationClient.setLocationOption(locationOption);//给定位客户端对象设置定位参数
        // Returning true marks a marker click as handled; the second registration below replaces
        // this one with the same behaviour.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {// 对marker标注点击响应事件
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
        locationClient.startLocation();//启动定位
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {// 对marker标注点击响应事件
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
    }

    /**
     * Requests one car's track for a plate and time range, resetting the track toggle to visible
     * and emptying the event-marker list first.
     */
    private void handlePushMessage(String cph, String beginTime, String endTime) {
        if (app != null) {
            idTrackOdCarBtn.setImageResource(R.mipmap.icon_cartracksan_lack);//打开开关
            // Only the list is emptied here; the markers stay on the map until aMap.clear() in the
            // result callback.
            markers.clear();
            trackVisible = true;
            showLoading();
            // The first callback handles the car data; the second only hides the loading
            // indicator.
            carButlerProvider.getoneCar(app.getDriverId(), cph, beginTime, endTime,
                    new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return toVoid((CarItem_Info) o);
                        }
                        public Void toVoid(@NonNull CarItem_Info carItem) throws Exception {
                            hideLoading();
                            // Drops segment and camera messages still queued from an earlier
                            // request, so an old track is not drawn after the map is cleared
                            // below.
                            drawHandler.removeCallbacksAndMessages(null);
                            if (carItem.isSuccess()) {
                                aMap.clear();
                                // isSuccess() and result.success == 1 both have to hold before
                                // anything is drawn; otherwise the map stays cleared and only the
                                // error message is shown.
                                if (carItem.result.success == 1) {
                                    // The track is drawn only when lifecycleState is 1, which
                                    // setupScreen sets at start-up.
                                    if (lifecycleState == 1) {
                                        if (carItem.result.carInfo != null) {
                                            showTrackItem(carItem.result.carInfo);
                                        } else {
                                            aMap.clear();
                                            Toaster.showLong("本段时间内无数据");
                                        }
                                    }
                                }
                            } else {
                                Toaster.showLong("" + carItem.errorMsg);
                                aMap.clear();
                            }
                            return null;
                        }
                    },
                    new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return finishLoading((Void) o);
                        }
                        public Void finishLoading(@NonNull Void param) throws Exception {
                            hideLoading();
                            return null;
                        }
                    });
        }
    }

    /**
     * Selects the plate whose number matches the event value, ignoring case, then requests its
     * track and scrolls the strip to it. The loop does not stop at a match, so duplicate plates
     * would each start a request.
     */
    @Subscribe
    public void onPlateEvent(ValueHolder valueHolder) {
        String cph = valueHolder.getValue();
        for (CarPlate_Bean bean : carPlates) {
            bean.setFlag(false);
        }
        for (int i = 0; i < carPlates.size(); i++) {
            CarPlate_Bean bean = carPlates.get(i);
            if (bean.getPlateNumber().equalsIgnoreCase(cph)) {
                bean.setFlag(true);
                carGridView.setSelection(i);
                selectedIndex = i;
                carTitleAdapter.setItems(carPlates);
                handlePushMessage(bean.getPlateNumber(),"","");
                // The scroll goes to one item before the match, 305 px per item, so index 3
                // scrolls to 610 and index 0 to 0.
                if (i > 0) {
                    scrollView.smoothScrollTo((i - 1) * 305, 0);
                } else {
                    scrollView.smoothScrollTo(i * 305, 0);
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
        super.onDestroy();//界面关闭定位关闭
        // Location updates stop before the listener is unregistered and the client destroyed; the
        // icons are recycled before the map view is torn down.
        if (null != locationClient) locationClient.stopLocation();//停止定位
        if (startIcon != null) startIcon.recycle();
        if (endIcon != null) endIcon.recycle();
        if (carIcon != null) carIcon.recycle();
        if (actionIcon != null) actionIcon.recycle();
        if (aMap != null) aMap.setMyLocationEnabled(false);//关闭定位
        carButlerProvider.release();
        if (locationClient != null) locationClient.unRegisterLocationListener(locationReceiver);
        if (locationClient != null) locationClient.onDestroy();
        mMapView.onDestroy();
        // Drops draw messages still queued on the main looper, then ends the helper thread's
        // looper.
        drawHandler.removeCallbacksAndMessages(null);
        ((MessageLoopThread) messageThread).looper.quit();//退出线程
        messageThread = null;
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    public String twoDigits(int n) {
        return (n < 10) ? "0" + n : n + "";
    }

    /**
     * Handles the two date pickers, the date search, the plate search and the event-marker toggle.
     */
    @Override
    @OnClick({R.id.e_time_begin, R.id.e_time_stop, R.id.b_search, R.id.id_searchBtn,R.id.id_trackofCarBtn})
    public void onClick(View anchor) {
        switch (anchor.getId()) {
            case R.id.e_time_begin:
                if (beginPopup == null) {
                    beginPopup = new SearchCar_PopupWindow(this, true, null);
                    // The begin picker gets 1 as its default day and the end picker gets today's
                    // day of the month.
                    beginPopup.setDefaultDay(1);
                    beginPopup.setOnDatePickListener(new SearchCar_PopupWindow.DatePickListener() {
                        @Override
                        public void onDatePicked(int year, int month, int day) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day);
                            LogUtils.debug("-->onClickDate is " + year + " month is " + month + " day is " + day);
                        LogUtils.debug("-->month - curMonth is " + (month - curMonth) + "  curYear : " + curYear + " , curMonth : " + curMonth + " , curDay : " + curDay);
                            // Months between the picked month and the current one when the pick
                            // lies in an earlier year: with curMonth 1 and picked month 11, this
                            // gives 2.
                            int monthDis = (12 - month) + curMonth;
                            LogUtils.debug("----month Dis is " + monthDis);
                            // Rejects future dates and older picks. With curMonth 3 and curDay 15
                            // in the same year, month 1 day 15 passes (gap 2, day not earlier)
                            // while month 1 day 14 and month 12 of that year are refused.
                            if ((curYear > year && monthDis > 2) || (curYear > year && (12-month) + curMonth == 2 && day < curDay )|| (curYear == year && curMonth - month > 2) || (curYear == year && curMonth - month == 2 && day < curDay) || year > curYear || curYear == year && curMonth < month || (curYear == year && curMonth == month && day > curDay)) {
                                Toast.makeText(context, "目前只支持最近两月接单时长查询", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only an accepted date reaches the label, the millis value and
                                // the parameter, and the popup closes only then.
                                eTimeBegin.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                                beginMillis = calendar.getTimeInMillis();
                                beginTimeParam = year + twoDigits(month) + twoDigits(day);
                                beginPopup.dismiss();
                            }
                        }
                    });
                }
                beginPopup.showPopup();
                break;
            case R.id.e_time_stop:
                if (endPopup == null) {
                    endPopup = new SearchCar_PopupWindow(this, true, null);
                    Calendar calendar = Calendar.getInstance();
                    endPopup.setDefaultDay(calendar.get(Calendar.DAY_OF_MONTH));
                    endPopup.setOnDatePickListener(new SearchCar_PopupWindow.DatePickListener() {
                        @Override
                        public void onDatePicked(int year, int month, int day) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day);
                            LogUtils.debug("-->onClickDate is " + year + " month is " + month + " day is " + day);
                            // Same gap calculation and acceptance rule as the begin picker,
                            // applied to the end date.
                            int monthDis = (12 - month) + curMonth ;
                            LogUtils.debug("----month Dis is " + monthDis);
                            if ((curYear > year && monthDis > 2) || (curYear > year && (12-month) + curMonth == 2 && day < curDay )|| (curYear == year && curMonth - month > 2) || (curYear == year && curMonth - month == 2 && day < curDay) || year > curYear || curYear == year && curMonth < month || (curYear == year && curMonth == month && day > curDay)) {
                                Toast.makeText(context, "目前只支持最近两月接单时长查询", Toast.LENGTH_SHORT).show();
                            } else {
                                endTimeParam = year + twoDigits(month) + twoDigits(day);
                                endMillis = calendar.getTimeInMillis();
                                eTimeStop.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                                endPopup.dismiss();
                            }
                        }
                    });
                }
                endPopup.showPopup();
                break;
            case R.id.b_search:
                if (TextUtils.isEmpty(eTimeBegin.getText().toString()) || TextUtils.isEmpty(eTimeStop.getText().toString())) {
                    Toaster.showLong("请选择起止时间");
                } else {
                    // Removing the dashes from yyyy-MM-dd gives a yyyyMMdd number, and because the
                    // parts are fixed width with zero padding, a later date always gives a larger
                    // number.
                    int eTimeBeginInt = Integer.parseInt(eTimeBegin.getText().toString().replace("-", ""));
                    int eTimeStopInt = Integer.parseInt(eTimeStop.getText().toString().replace("-", ""));
                    // A begin date after the end date is refused; equal dates are allowed and
                    // query a single day.
                    if (eTimeBeginInt > eTimeStopInt) {
                        Toaster.showLong("起始时间不能大于结束时间");
                    } else if (selectedIndex < carPlates.size()) {
                        // The selected index comes from a grid tap or a plate event; the search
                        // runs only when it lies within the plate list.
                        handlePushMessage(carPlates.get(selectedIndex).getPlateNumber(), eTimeBeginInt + "", eTimeStopInt + "");
                    }
                }
                break;
            case R.id.id_searchBtn:
                // The trimmed plate text must have exactly seven characters before the
                // plate-format check runs.
                if (getEditTextTrimmed(idPlatenameEdit).equals("") || getEditTextTrimmed(idPlatenameEdit).length() != 7) {
                    Toaster.showLong(R.string.search_text);
                } else {
                    if (AppUtils.isCarPlate(getEditTextTrimmed(idPlatenameEdit))) {
                        for (CarPlate_Bean bean : carPlates) {
                            if (getEditTextTrimmed(idPlatenameEdit).equalsIgnoreCase(bean.getPlateNumber())) {
                                // Posting the event reaches onPlateEvent, a ValueHolder
                                // subscriber, and return skips the "not found" message that
                                // follows the loop.
                                EventBus.getDefault().post(new ValueHolder(bean.getPlateNumber()));//发送eventbus
                                return;
                            }
                        }
                        Toaster.showLong(R.string.searchyoursure_text);
                    } else {
                        Toaster.showLong(R.string.searchsure_text);
                    }
                }
                break;
            case R.id.id_trackofCarBtn:
                // Flips trackVisible and the button image, then sets the visibility of every event
                // marker to match.
                if (trackVisible == true) {//不可见（灰色）
                    idTrackOdCarBtn.setImageResource(R.mipmap.icon_cartracksanji_rey);
                    trackVisible = false;

                    if (markers != null && markers.size() > 0) {
                        for (Marker marker : markers) {
                            marker.setVisible(false);
                        }
                    }
                } else {
                    idTrackOdCarBtn.setImageResource(R.mipmap.icon_cartracksan_lack);//可见（黑色）
                    trackVisible = true;

                    if (markers != null && markers.size() > 0) {
                        for (Marker marker : markers) {
                            marker.setVisible(true);
                        }
                    }
                }
                break;
        }
    }

    //定位接口
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map supplies this listener when its location layer starts, and LocationReceiver
        // forwards fixes to it.
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        this.onLocationChangedListener = null;
    }

    //定位回调
    public class LocationReceiver implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Only error code 0 counts as a fix; any other code leaves the camera and the dot
            // unchanged.
            if (loc != null && mMapView != null && loc.getErrorCode() == 0) {
                // If a track fit has already set cameraUpdate, the first fix does not move the
                // camera.
                if (firstLocation && cameraUpdate == null) {//第一次定位，移动镜头到我的所在地
                    LatLng myLl = new LatLng(loc.getLatitude(), loc.getLongitude());
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(myLl, 16);
                    aMap.moveCamera(cameraUpdate);
                    firstLocation = false;
                }
                if (onLocationChangedListener != null) {
                    onLocationChangedListener.onLocationChanged(loc);// 显示系统小蓝点
                }
                // Stopping after the first good fix means the 3000 ms interval yields at most one
                // dot update per start.
                if (locationClient.isStarted()) {
                    locationClient.stopLocation();
                }
            }
        }
    }

    /**
     * Draws one car's data: start and end markers from the first segment, every segment as a
     * queued polyline, a camera fit, and markers for event types 0, 1 and 2.
     */
    private void showTrackItem(CarItem carItem) {//针对车来描轨迹点
        aMap.clear();// 去掉标记
        List<OrbitList_Bean> orbitList = carItem.getOrbitList();
        if (orbitList == null || orbitList.size() <= 0) {
            aMap.clear();
        } else {
            // Both the start and end markers come from the first segment: its first point and its
            // last point.
            if (orbitList.get(0).getGpsList() != null && orbitList.get(0).getGpsList().size() > 0) {
                //起点 gps(纬度 latitude  经度longitude)
                LatLng start = new LatLng(orbitList.get(0).getGpsList().get(0).getLatitude(), orbitList.get(0).getGpsList().get(0).getLongitude());
                //终点 gps
                LatLng end = new LatLng(orbitList.get(0).getGpsList().get(orbitList.get(0).getGpsList().size() - 1).getLatitude(), orbitList.get(0).getGpsList().get(orbitList.get(0).getGpsList().size() - 1).getLongitude());
                startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.cst_platform_map_star_small);
                endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.cst_platform_map_end_small);
                // Markers are placed after converting the GPS point with MapUtils.convertFromGps;
                // z-index 11 keeps them above the event markers at 9.
                startMarkerOptions = new MarkerOptions().position(MapUtils.convertFromGps(start, this)).icon(startIcon).zIndex(11).draggable(true);
                endMarkerOptions = new MarkerOptions().position(MapUtils.convertFromGps(end, this)).icon(endIcon).zIndex(11).draggable(true);
                if (startMarkerOptions != null) {
                    aMap.addMarker(startMarkerOptions);
                }
                if (endMarkerOptions != null) {
                    aMap.addMarker(endMarkerOptions);
                }
                // listNew is cleared on each pass, so after the loop it holds only the last
                // segment's raw points, and those points are what the camera fit receives.
                List<LatLng> listNew = new ArrayList<>();
                for (OrbitList_Bean bean : orbitList) {
                    List<LatLng> latList = new ArrayList<>();
                    latList.clear();
                    LogUtils.error("TrackOfCar_Activity -- > latList数组长度0 " + latList.size());
                    for (TrajectoryLng gps : bean.getGpsList()) {
                        latList.add(new LatLng(gps.getLatitude(), gps.getLongitude()));
                    }
                    LogUtils.error("TrackOfCar_Activity -- > latList数组长度1 " + latList.size());
                    // Each segment is sent separately so drawPath runs once per segment on the
                    // main thread and adds one polyline each; the what == 2 message is queued
                    // after all of them, so the camera fit runs only after every segment has been
                    // handled.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = latList;
                    drawHandler.sendMessage(message);
                    // The same list object is handed to the handler; it is never touched
                    // again here, since listNew copies it rather than reusing it.
                    LogUtils.error("TrackOfCar_Activity -- > latList数组长度2 " + latList.size());
                    listNew.clear();
                    listNew.addAll(latList);
                }
                Message message = new Message();
                message.what = 2;
                message.obj = listNew;
                drawHandler.sendMessage(message);
                // Each event of type 0, 1 or 2 gets its own bitmap marker at its converted GPS
                // position and is recorded in markers for the toggle; other types are skipped.
                if (carItem.getAction() != null && carItem.getAction().size() > 0) {
                    for (Action_Bean bean : carItem.getAction()) {//创建车轨迹旁的车标，
                        if (bean.getEventType() == 0 || bean.getEventType() == 1 || bean.getEventType() == 2) {
                            // actionIcon is overwritten for each event, so only the last
                            // descriptor remains in the field for onDestroy.
                            actionIcon = BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.createActionMarker(bean, this));
                            LatLng actionLat = new LatLng(bean.getGps().getLatitude(), bean.getGps().getLongitude());
                            MarkerOptions actionMk = new MarkerOptions().position(MapUtils.convertFromGps(actionLat, this)).icon(actionIcon).zIndex(9).draggable(true);
                            Marker marker = aMap.addMarker(actionMk);
                            markers.add(marker);
                        }
                    }
                }
            }
        }
    }

    /**
     * 在地图上添加运动轨迹线
     */
    protected void drawPolyline() {
        // Adds a line only when drawPath has just built polylineOptions; after clearPending it
        // adds nothing.
        if (polylineOptions != null) {
            aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Resets the pending marker and line options so that each drawPath call starts from nothing.
     */
    private void clearPending() {
        startMarkerOptions = null;
        endMarkerOptions = null;
        polylineOptions = null;
    }

    /**
     * @param latlonglist 轨迹点的数组
     * @see 地图镜头边界显示
     */
    private void zoomToBounds(List<LatLng> latlonglist) {
        // Finds the min and max latitude and longitude, widens them by boundsPadding, and builds
        // bounds from the four corners plus the first and last point. An empty list throws on
        // get(0), and the catch leaves cameraUpdate as it was.
        try {
            double x_max = 0;
            double y_max = 0;
            double x_min = 0;
            double y_min = 0;
            x_max = latlonglist.get(0).latitude; // 纬度
            y_max = latlonglist.get(0).longitude; // 经度
            x_min = latlonglist.get(0).latitude;
            y_min = latlonglist.get(0).longitude;
            for (int i = 0; i <= latlonglist.size() - 1; i++) {
                if (x_max < latlonglist.get(i).latitude) {
                    x_max = latlonglist.get(i).latitude;
                }

                if (y_max < latlonglist.get(i).longitude) {
                    y_max = latlonglist.get(i).longitude;
                }

                if (x_min > latlonglist.get(i).latitude) {
                    x_min = latlonglist.get(i).latitude;
                }

                if (y_min > latlonglist.get(i).longitude) {
                    y_min = latlonglist.get(i).longitude;
                }

            }
            // Example: latitudes from 30.1 to 30.2 become 30.09995 to 30.20005 once the 0.00005
            // margin is added.
            double leftBottomLatitude = x_min - boundsPadding;
            double leftBottomLongitude = y_min - boundsPadding;
            double rightTopLatitude = x_max + boundsPadding;
            double rightTopLongitude = y_max + boundsPadding;
            LatLng leftbottom = new LatLng(leftBottomLatitude,
                    leftBottomLongitude);
            LatLng righttop = new LatLng(rightTopLatitude, rightTopLongitude);
            LatLng lefttop = new LatLng(rightTopLatitude, leftBottomLongitude);
            LatLng rightbottom = new LatLng(leftBottomLatitude,
                    rightTopLongitude);
            LatLng start = latlonglist.get(0);
            LatLng end = latlonglist.get(latlonglist.size() - 1);
            LatLngBounds bounds = new LatLngBounds.Builder().include(start)
                    .include(end).include(leftbottom).include(righttop)
                    .include(lefttop).include(rightbottom).build();
            // Zero padding, so the bounds fill the whole view; the margin comes only from
            // boundsPadding.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);// 更新镜头到画出的点的高度
        } catch (Exception e) {
        }
    }

    /**
     * Builds the car icon from the selected plate's bean, replacing any earlier descriptor held in
     * carIcon.
     */
    private void createCarIcon(CarPlate_Bean mCarItem) {
        carIcon = BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.createCarPlateMarker(mCarItem, this.context));
    }

    private void drawPath(List<LatLng> latList) {
        clearPending();
        // On an empty list a toast is shown and end-marker options are built at the selected car's
        // stored position, and the drawPolyline call then adds nothing because clearPending has
        // nulled the line.
        if (latList == null || latList.size() == 0) {
            Toaster.showLong("当前查询无轨迹点");
            createCarIcon(selectedCar);
            LatLng end = new LatLng(selectedCar.getLatitude(), selectedCar.getLongitude());
            endMarkerOptions = new MarkerOptions()
                    .position(end)
                    .icon(carIcon)
                    .zIndex(9).draggable(true);
            drawPolyline();
        } else if (latList.size() >= 1) {
            LogUtils.error("TrackOfCar_Activity -- > latList数组长度5 " + latList.size());
            polylineOptions = new PolylineOptions().width(10)
                    .color(Color.rgb(65, 111, 0)).addAll(latList);
            drawPolyline();// 画轨迹线
        }
    }

    /**
     * @param count GridView的列数
     */
    private void setGridColumns(int count) {
        // Sizes the grid as one row: each column is 100 dp plus 4 dp of slack. Example: 4 plates
        // at density 2 give a width of 832 px and columns 200 px wide.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (count * (100 + 4) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        carGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        carGridView.setColumnWidth((int) (100 * density)); // 设置列表项宽
        carGridView.setHorizontalSpacing(5); // 设置列表项水平间距
        carGridView.setStretchMode(GridView.NO_STRETCH);
        carGridView.setNumColumns(count); // 设置列数量=列表集合数
    }

    /**
     * Creates drawHandler, which posts to the main Looper; track drawing and camera moves from
     * showTrackItem are run on the main thread.
     */
    class MessageLoopThread extends Thread { // 子线程
        /**
         * Written on the helper thread and read by onDestroy on the main thread, hence volatile.
         */
        volatile Looper looper;

        /**
         * The thread prepares and runs its own looper so that it stays alive until onDestroy quits
         * it, but the handler it creates serves the main looper.
         */
        @Override
        public void run() {
            setName("ChildThread");//子线程名称
            Looper.prepare(); // 使当前线程成为一个消息循环
            looper = Looper.myLooper();

            // drawHandler is assigned on the looper thread, so it stays null until run() reaches
            // here; showTrackItem and onDestroy dereference it and rely on this having happened
            // first.
            drawHandler = new Handler(Looper.getMainLooper()) { // 创建消息处理器对象
                @Override
                public void handleMessage(Message msg) { // 处理消息
                    switch (msg.what) {
                        case 1: {
                            // Copies the segment out of the message, then converts it from GPS to
                            // map coordinates before drawPath adds the line.
                            List<LatLng> latList = new ArrayList<>();
                            latList.clear();
                            LogUtils.error("TrackOfCar_Activity -- > latList数组长度3 " + latList.size());
                            latList.addAll((List<LatLng>) msg.obj);
                            drawPath(MapUtils.convertListFromGps(latList, TrackOfCar_Activity.this));
                            LogUtils.error("TrackOfCar_Activity -- > latList数组长度4 " + latList.size());
                        }
                        break;
                        // Computes the bounds from the points sent with the message and animates
                        // to them at once. The map-loaded listener repeats the animation in case
                        // the map had not finished loading.
                        case 2: {
                            List<LatLng> listNew = new ArrayList<>();
                            listNew.clear();
                            listNew.addAll((List<LatLng>) msg.obj);
                            zoomToBounds(listNew);
                            // If zoomToBounds threw, cameraUpdate still holds its previous value,
                            // such as the first-fix view, and that view is animated instead.
                            if (cameraUpdate != null) {
                                aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() { // 设置当amap加载完成时侦听
                                    @Override
                                    public void onMapLoaded() {
                                        aMap.animateCamera(cameraUpdate);
                                    }
                                });
                                aMap.animateCamera(cameraUpdate);// 改变可视区域为指定的经纬度范围
                            }
                        }
                        break;

                    }
                }
            };
            Looper.loop(); // 开始消息循环
        }
    }
}
