/*
 * Shows the driver's cars as markers on an AMap map, keeps their positions refreshed on a timer,
 * and gathers pushed event messages into an in-memory list for a message screen. initView runs
 * setupScreen, which starts LooperThread so that drawHandler exists, and then initMap, which wires
 * up location and marker clicks. Each onResume calls loadCars, whose callback rebuilds
 * carPlateList, arms a timed refreshCars through DelayScheduler and posts what=2 to drawHandler to
 * redraw markers and fit the camera. refreshCars posts what=1, which only redraws markers. Moving
 * to another screen cancels the pending refresh, and onDestroy tears down location, the map and
 * the looper.
 */
package com.zalvivio.driver.cst.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.timer.DelayScheduler;
import com.zalvivio.driver.cst.model.AnFang_Msg;
import com.zalvivio.driver.cst.model.CarGpsListBean;
import com.zalvivio.driver.cst.model.CarManager;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.cst.model.GetMsg_Bean;
import com.zalvivio.driver.cst.model.Gps_Info;
import com.zalvivio.driver.cst.model.IsDianHuoMsg_Bean;
import com.zalvivio.driver.cst.model.Trouble_EmsBean;
import com.zalvivio.driver.cst.util.MapBitmapUtil;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.event.AnFangMsgHolder;
import com.zalvivio.driver.util.event.DianHuoMsgHolder;
import com.zalvivio.driver.util.event.TroubleHolder;
import com.zalvivio.frame1.base.BaseActivity;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.Gson;

import de.greenrobot.event.Subscribe;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管家
 */
public class CarButlerMain_Activity extends AppBarActivity implements LocationSource {
    private static final String TAG2 = CarButlerMain_Activity.class.getSimpleName();

    /**
     * Handles fixes from locationClient and uses only those with error code 0. The camera is
     * centred on the device at zoom 16 only while firstLocation is true and cameraUpdate is null,
     * so if fitBounds has already stored a camera for the cars, the first fix does not move the
     * map. Each accepted fix is forwarded to the map's listener from activate, which draws the
     * my-location dot. The client is then stopped, so the 3000 ms interval set in initMap applies
     * only until the first fix is accepted.
     */
    public class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // A fix that arrives while the map view is null is dropped, and the client is not
                // stopped.
                if (mMapView != null) {
                    Log.e("isfirt","1"+firstLocation);
                    if (firstLocation&&cameraUpdate==null) {
                        LatLng latLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                        cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 16);//定位最初缩放级别
                        aMap.moveCamera(cameraUpdate);
                        firstLocation = false;
                    }
                    if (locationChangedListener != null) {
                        locationChangedListener.onLocationChanged(aMapLocation);
                    }
                    Log.e("isfirt", "2" + firstLocation);
                    if (locationClient.isStarted()) {
                        locationClient.stopLocation();
                    }
                }
            }
        }
    }
    /**
     * Descriptor of the marker icon most recently built by drawHandler. Each loop iteration
     * overwrites it, so this field holds only the last one, which the next draw or onDestroy
     * recycles.
     */
    private BitmapDescriptor markerIcon;
    /**
     * Pushed messages, newest first, because each onEvent inserts at index 0. Opening the message
     * screen hands them over as JSON and then empties the list.
     */
    private List<GetMsg_Bean> msgList;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The layout is set first because setupScreen looks up up_icon and down_text with
        // findViewById, and initMap uses the bound map view.
        setContentLayout(R.layout.carbutler_layout);
        Log.e("aaa",""+firstLocation);
        setupScreen();
        initMap(savedInstanceState);
    }
    /**
     * 按钮点击事件处理
     * Handling keys
     */
     private void setupScreen() {
         // Marks the screen as active. loadCars only stores results and schedules refreshes
         // while this is 1.
         lifecycleState = 1;
         // Keeps the display on while this window is visible. The up icon closes the screen. The
         // right-hand text opens AddCar_Activity and cancels the pending timed refresh, which
         // onResume re-arms through loadCars on return.
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         setUpIconResource(R.mipmap.up_icon);
         setTitle("车辆管家");
         setDownText("添加车辆");

        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 finish();
             }
         });
         findViewById(R.id.down_text).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(CarButlerMain_Activity.this, AddCar_Activity.class);
                 startActivity(intent);
                 cancelRefresh();
             }
         });
         // The looper thread must be started before the first onResume, because the results from
         // loadCars are posted to its handler.
         looperThread = new LooperThread(this);
         msgList = new ArrayList<>();
         idTuisongImg.setVisibility(View.INVISIBLE);
         looperThread.start();
         app.setIsAppintFlag(1);
     }
    /**
     * Source of car lists for both loadCars and refreshCars; each call gets a success callback and
     * an error callback.
     */
    private CarBulterProvider carButlerProvider = new CarBulterProvider();

    /**
     * Every branch except the location button needs a non-empty carPlateList and otherwise shows a
     * toast. Each of those branches cancels the pending refresh whether or not it navigates, and
     * onResume re-arms it. carJson is the whole list serialized by Gson and passed as the
     * carListJson extra, so a child screen receives the cars as of the last load or refresh. It is
     * built even for the location button, which ignores it.
     */
    @Override
    @OnClick({R.id.id_tuisongLayout, R.id.id_readTuisong, R.id.carbutler_btn1, R.id.carbutler_btn2, R.id.carbutler_btn3, R.id.carbutler_btn4, R.id.carbulter_locationbtn})
    public void onClick(View view) {
        String carJson = new Gson().toJson(carPlateList);
        switch (view.getId()) {
            case R.id.carbulter_locationbtn:
                // getMyLocation returns the last fix the map received through the LocationSource
                // listener. Before any fix it can be null, and then the button does nothing.
                Location currentLocation = aMap.getMyLocation();
                if (currentLocation != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 16f);
                    aMap.moveCamera(cameraUpdate);
                }
                break;
            case R.id.carbutler_btn1:
                if (carPlateList.size() > 0) {
                    Intent intent = new Intent(this, CarDetection_Activity.class);
                    intent.putExtra("carListJson", carJson);
                    startActivity(intent);
                } else {
                    Toaster.showLong("您还未添加车辆,请点击右上方添加车辆按钮");
                }
                cancelRefresh();
                break;
            case R.id.carbutler_btn2:
                if (carPlateList.size() > 0) {
                    Intent intent = new Intent(this, DriverBehavior_Activity.class);
                    intent.putExtra("carListJson", carJson);
                    startActivity(intent);
                } else {
                    Toaster.showLong("您还未添加车辆,请点击右上方添加车辆按钮");
                }
                cancelRefresh();
                break;
            case R.id.carbutler_btn3:
                if (carPlateList.size() > 0) {
                    Intent intent = new Intent(this, TrackOfCar_Activity.class);
                    intent.putExtra("carListJson", carJson);
                    startActivity(intent);
                } else {
                    Toaster.showLong("您还未添加车辆,请点击右上方添加车辆按钮");
                }
                cancelRefresh();
                break;
            case R.id.carbutler_btn4:
                if (carPlateList.size() > 0) {
                    Intent intent = new Intent(this, ViolationList_Activity.class);
                    intent.putExtra("carListJson", carJson);
                    startActivity(intent);
                } else {
                    Toaster.showLong("您还未添加车辆,请点击右上方添加车辆按钮");
                }
                cancelRefresh();
                break;
            // The notification bar and the read link behave the same way. msgList is handed over
            // as JSON, then cleared, the dot is hidden and the prompt is reset, so each message
            // reaches the list screen once.
            case R.id.id_tuisongLayout:
                if (carPlateList.size() > 0) {
                    String msgJson = new Gson().toJson(msgList);
                    Intent intent = new Intent(this, GetMsgList_Activity.class);
                    intent.putExtra("msgList", msgJson);
                    startActivity(intent);
                    msgList.clear();
                    idTuisongImg.setVisibility(View.INVISIBLE);
                    idTuisongTxt.setText("暂无消息");
                } else {
                    Toaster.showLong("您还未添加车辆,请点击右上方添加车辆按钮");
                }
                cancelRefresh();
                break;
            case R.id.id_readTuisong:
                if (carPlateList.size() > 0) {
                    String msgJson = new Gson().toJson(msgList);
                    Intent intent = new Intent(this, GetMsgList_Activity.class);
                    intent.putExtra("msgList", msgJson);
                    startActivity(intent);
                    msgList.clear();
                    idTuisongImg.setVisibility(View.INVISIBLE);
                    idTuisongTxt.setText("暂无消息");
                } else {
                    Toaster.showLong("您还未添加车辆,请点击右上方添加车辆按钮");
                }
                cancelRefresh();
                break;
        }
    }

    /**
     * 接收安防消息
     *
     * @param holder 事件的holder类
     */
    @Subscribe
    public void onEvent(AnFangMsgHolder holder) {
        // Event-bus handler for AnFangMsgHolder. The prompt shows the alarm time and text, and the
        // message is stored as type 2 with the bean serialized to JSON, so the list screen can
        // tell the three kinds apart by type. Inserting at index 0 keeps the newest first, and the
        // dot stays visible until the list is opened.
        AnFang_Msg hello = holder.getMsg();
        idTuisongTxt.setText(hello.getAlarm_time() + " " + hello.getMessage());
        GetMsg_Bean getMsg_bean = new GetMsg_Bean();
        getMsg_bean.setType(2);
        String msgJson = new Gson().toJson(hello);
        getMsg_bean.setMsg(msgJson);
        msgList.add(0, getMsg_bean);
        idTuisongImg.setVisibility(View.VISIBLE);
    }

    /**
     * 接收故障消息
     *
     * @param holder 事件的holder类
     */
    @Subscribe
    public void onEvent(TroubleHolder holder) {
        // Fault event, shown as day plus DTC name and stored as type 1, newest first, like the
        // other two handlers.
        Trouble_EmsBean trouble_emsBean = holder.getTrouble();
        String nameStr = trouble_emsBean.getDtcName();
        idTuisongTxt.setText(trouble_emsBean.getDay() + " " + nameStr);
        GetMsg_Bean getMsg_bean = new GetMsg_Bean();
        getMsg_bean.setType(1);
        String msgJson = new Gson().toJson(trouble_emsBean);
        getMsg_bean.setMsg(msgJson);
        msgList.add(0, getMsg_bean);
        idTuisongImg.setVisibility(View.VISIBLE);
    }

    /**
     * 接收是否点火消息
     *
     * @param holder 事件的holder类
     */
    @Subscribe
    public void onEvent(DianHuoMsgHolder holder) {
        // Ignition event, shown as day, plate and message joined by a space and "--", and stored
        // as type 3.
        IsDianHuoMsg_Bean isDianHuoMsg_bean = holder.getDianHuoMsg();
        idTuisongTxt.setText(isDianHuoMsg_bean.getDay() + " " + isDianHuoMsg_bean.getPlateName() + "--" + isDianHuoMsg_bean.getFireMessage());
        GetMsg_Bean getMsg_bean = new GetMsg_Bean();
        getMsg_bean.setType(3);
        String msgJson = new Gson().toJson(isDianHuoMsg_bean);
        getMsg_bean.setMsg(msgJson);
        msgList.add(0, getMsg_bean);
        idTuisongImg.setVisibility(View.VISIBLE);
    }

    /**
     * Cars from the latest load or refresh, rebuilt in full each time. Its size chooses the
     * refresh delay and gates the buttons in onClick.
     */
    List<CarPlate_Bean> carPlateList = new ArrayList<>();
    @BindView(R.id.carbutler_mapView)
    MapView mMapView;
    @BindView(R.id.carbutler_btn1)
    TextView carbutlerBtn1;
    @BindView(R.id.carbutler_btn2)
    TextView carbutlerBtn2;
    @BindView(R.id.carbutler_btn3)
    TextView carbutlerBtn3;
    @BindView(R.id.carbutler_btn4)
    TextView carbutlerBtn4;
    @BindView(R.id.id_tuisongImg)
    ImageView idTuisongImg;
    @BindView(R.id.id_tuisongTxt)
    TextView idTuisongTxt;
    @BindView(R.id.id_tuisongLayout)
    RelativeLayout idTuisongLayout;
    @BindView(R.id.id_readTuisong)
    TextView idReadTuisong;
    @BindView(R.id.carbulter_locationbtn)
    LinearLayout carbulterlocationBtn;
    private AMap aMap;
    private UiSettings uiSettings;
    private LatLng lastLatLng = null;
    private List<LatLng> latLngList = new ArrayList<>();
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Cleared by the location listener after the first camera move and never reset, so later
     * resumes do not recentre on the device.
     */
    private boolean firstLocation = true;
    public LocationListener locationListener = new LocationListener();
    /**
     * Listener handed over by the map in activate and cleared in deactivate. LocationListener
     * forwards fixes to it only while it is set.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * Worker thread that runs its own Looper. Its only work is to create drawHandler, which is
     * bound to the main looper, so drawing still happens on the UI thread.
     */
    public class LooperThread extends Thread {
        private final WeakReference<BaseActivity> activityRef;
        /**
         * Written on the worker thread in run and read on the main thread in onDestroy; volatile
         * makes that write visible across the threads.
         */
        volatile Looper looper;

        public LooperThread(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            setName("ChildThread");
            // Looper.prepare must come before Looper.myLooper, which returns null on a thread
            // without a looper.
            Looper.prepare();
            looper = Looper.myLooper();
            // Created on the worker thread after Looper.prepare(), but posting to the main
            // Looper, so both refresh paths draw on the UI thread. drawHandler stays null until this
            // line runs, so any sendMessage before then would fail.
            drawHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Timed refresh from refreshCars. The map is cleared and every car marker
                        // is rebuilt, but the camera stays where the user left it.
                        case 1:
                            //刷新地图
                            List<CarGpsListBean> gpsList = (List<CarGpsListBean>) msg.obj;
                            aMap.clear();
                            // The icon left from the previous draw is recycled only after the map
                            // is cleared, so no marker still uses it.
                            if (markerIcon != null) {
                                markerIcon.recycle();
                                markerIcon = null;
                                System.gc();
                            }
                            //添加标记
                            List<LatLng> markerPoints = new ArrayList<LatLng>();
                            markerPoints.clear();
                            for (CarGpsListBean gpsBean : gpsList) {
                                Gps_Info gps_info = gpsBean.getGps();
                                LatLng latLng = new LatLng(gps_info.getLatitude(), gps_info.getLongitude());
                                markerPoints.add(MapUtils.convertFromGps(latLng, CarButlerMain_Activity.this));
                                // A bitmap for each car is drawn by MapBitmapUtil from that car's
                                // bean, so each marker carries its own icon.
                                markerIcon = BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.createCarGpsMarker(gpsBean, CarButlerMain_Activity.this));
                                MarkerOptions markerOption = new MarkerOptions()
                                        .position(MapUtils.convertFromGps(latLng, CarButlerMain_Activity.this))
                                        .icon(markerIcon).zIndex(11);
                                Marker makerArray = aMap.addMarker(markerOption);
                                // The bean is attached to the marker so the click listener in
                                // initMap can read it back and pass it to CarMsg_Activity.
                                makerArray.setObject(gpsBean);
                            }
                            break;
                        // First load sent by loadCars: markers are redrawn and the camera is
                        // fitted to every car.
                        case 2:
                            // Same marker building as case 1, but the converted positions are also
                            // collected for fitBounds.
                            List<CarGpsListBean> gpsList2 = (List<CarGpsListBean>) msg.obj;
                            aMap.clear();
                            if (markerIcon != null) {
                                markerIcon.recycle();
                                markerIcon = null;
                                System.gc();
                            }
                            //添加标记
                            List<LatLng> markerPoints2 = new ArrayList<LatLng>();
                            markerPoints2.clear();
                            MarkerOptions markerOption = null;
                            for (CarGpsListBean gpsBean : gpsList2) {
                                Gps_Info gps_info = gpsBean.getGps();
                                LatLng latLng = new LatLng(gps_info.getLatitude(), gps_info.getLongitude());
                                markerPoints2.add(MapUtils.convertFromGps(latLng, CarButlerMain_Activity.this));
                                markerIcon = BitmapDescriptorFactory.fromBitmap(MapBitmapUtil.createCarGpsMarker(gpsBean, CarButlerMain_Activity.this));
                                if (markerIcon != null) {
                                    markerOption = new MarkerOptions()
                                            .position(MapUtils.convertFromGps(latLng, CarButlerMain_Activity.this))
                                            .icon(markerIcon).zIndex(11);
                                }
                                Marker makerArray = aMap.addMarker(markerOption);
                                makerArray.setObject(gpsBean);
                            }
                            // fitBounds stores its result in cameraUpdate. If it fails,
                            // cameraUpdate keeps its previous value, which may be the zoom-16 move
                            // from the first location fix.
                            fitBounds(markerPoints2);
                            // The camera is animated now and again from the map-loaded listener,
                            // so the fit also reaches a map that has not finished loading yet. The
                            // listener is replaced on each first load.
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
                    }
                }
            };
            // Blocks here until onDestroy quits this looper. Nothing after this line in run()
            // executes while the screen is alive.
            Looper.loop();
        }
    }
    /**
     * Created in setupScreen and dropped in onDestroy after its looper has been told to quit.
     */
    private LooperThread looperThread;
    /**
     * Set by LooperThread.run on the worker thread and bound to the main looper; loadCars posts
     * what=2 and refreshCars posts what=1 to it.
     */
    private android.os.Handler drawHandler;

    /**
     * Full load used on each resume. It shows the loader, and on success with a non-null gpsList
     * while the screen is active, it rebuilds carPlateList, arms a timed refresh and posts a
     * what=2 draw. A null gpsList shows the no-cars toast, and a failed result shows errorMsg. The
     * error callback only hides the loader.
     */
    private void loadCars(final String driverId) {
        showLoading();
        carButlerProvider.getAllCar(driverId, new Function<CarManager, Void>() {
            @Override
            public Void apply(@NonNull CarManager carManager) throws Exception {
                hideLoading();
                if (carManager.isSuccess()) {
                    if (carManager.result.gpsList != null) {
                        if (lifecycleState == 1) {
                            carPlateList.clear();
                            for (CarGpsListBean carGpsListBean : carManager.result.gpsList) {
                                CarPlate_Bean carPlate_bean = new CarPlate_Bean();
                                carPlate_bean.setDriver_id(carGpsListBean.getDriver_id());
                                carPlate_bean.setPlateNumber(carGpsListBean.getPlateNumber());
                                carPlate_bean.setLatitude(carGpsListBean.getGps().getLatitude());
                                carPlate_bean.setLongitude(carGpsListBean.getGps().getLongitude());
                                carPlate_bean.setCarState(carGpsListBean.getGps().getCarstate());
                                carPlate_bean.setHeading(carGpsListBean.getGps().getHeading());
                                carPlate_bean.setObdTime(carGpsListBean.getGps().getObdTime());
                                // obdValue is the age of the last OBD report in milliseconds: with
                                // now at 1,000,000 and obdTime "940000" it is 60000. obdTime must
                                // be a decimal number string, or Long.parseLong throws
                                // NumberFormatException.
                                long time = System.currentTimeMillis() - Long.parseLong(carGpsListBean.getGps().getObdTime());
                                carPlate_bean.setObdValue(time);
                                carPlateList.add(carPlate_bean);
                            }
                            // The delay grows with fleet size: 0 to 10 cars gives 10 s, 11 to 29
                            // gives 25 s, 30 to 99 gives 35 s, 100 to 199 gives 45 s, and 200 or
                            // more gives 120 s. For example, 29 cars fall in the second branch and
                            // refresh after 25 s.
                            if (carPlateList.size() < 10 || carPlateList.size() == 10) {
                                scheduleRefresh(10 * 1000);
                            } else if (carPlateList.size() > 10 && carPlateList.size() < 30) {
                                scheduleRefresh(25 * 1000);
                            } else if (carPlateList.size() > 29 && carPlateList.size() < 100) {
                                scheduleRefresh(35 * 1000);
                            } else if (carPlateList.size() > 99 && carPlateList.size() < 200) {
                                scheduleRefresh(45 * 1000);
                            } else {
                                scheduleRefresh(120 * 1000);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            // The message carries the provider's gpsList rather than carPlateList,
                            // because the draw needs each full CarGpsListBean for icons and marker
                            // objects.
                            msg.obj = carManager.result.gpsList;
                            drawHandler.sendMessage(msg);
                        }
                    } else {
                        Toaster.showLong("您还没有车辆，请点击右上方按钮添加");
                    }
                } else {
                    Toaster.showShort(carManager.errorMsg);
                }
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(@NonNull Void aVoid) throws Exception {
                hideLoading();
                return null;
            }
        });
    }

    /**
     * Timer-driven reload. It rebuilds carPlateList the same way loadCars does, but shows no
     * loader, has no lifecycleState check, and posts a what=1 draw that keeps the camera. It does
     * not call scheduleRefresh, so the timer is armed only from loadCars. Its error callback hides
     * the loader.
     */
    private void refreshCars(String driverId) {
        carButlerProvider.getAllCar(driverId, new Function<CarManager, Void>() {
            @Override
            public Void apply(@NonNull CarManager carManager) throws Exception {
                if (carManager.isSuccess()) {
                    if (carManager.result.gpsList != null) {
                        carPlateList.clear();
                        for (CarGpsListBean carGpsListBean : carManager.result.gpsList) {
                            CarPlate_Bean carPlate_bean = new CarPlate_Bean();
                            carPlate_bean.setDriver_id(carGpsListBean.getDriver_id());
                            carPlate_bean.setPlateNumber(carGpsListBean.getPlateNumber());
                            carPlate_bean.setLatitude(carGpsListBean.getGps().getLatitude());
                            carPlate_bean.setLongitude(carGpsListBean.getGps().getLongitude());
                            carPlate_bean.setCarState(carGpsListBean.getGps().getCarstate());
                            carPlate_bean.setHeading(carGpsListBean.getGps().getHeading());
                            carPlate_bean.setObdTime(carGpsListBean.getGps().getObdTime());
                            long time = System.currentTimeMillis() - Long.parseLong(carGpsListBean.getGps().getObdTime());
                            carPlate_bean.setObdValue(time);
                            carPlateList.add(carPlate_bean);
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = carManager.result.gpsList;
                        drawHandler.sendMessage(msg);
                    } else {
                        Toaster.showLong("您还没有车辆，请点击右上方按钮添加");
                    }
                } else {
                    Toaster.showShort(carManager.errorMsg);
                }
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(@NonNull Void aVoid) throws Exception {
                hideLoading();
                return null;
            }
        });
    }
    private void initMap(Bundle savedInstanceState) {

        // The map lifecycle starts here with mMapView.onCreate, which runs before getMap;
        // onResume, onPause and onDestroy forward the rest. setLocationSource(this) makes the map
        // call activate and deactivate, and setMyLocationEnabled(true) makes it use them.
        mMapView.onCreate(savedInstanceState);
        aMap=mMapView.getMap();
        aMap.setMyLocationEnabled(true);
        aMap.setLocationSource(this);//设置定位监听
        uiSettings=aMap.getUiSettings();
        uiSettings.setLogoPosition(2);
        uiSettings.setZoomControlsEnabled(false);// 设置是否显示地图放大缩小按钮,显示 true  不显示 false
        uiSettings.setScaleControlsEnabled(false);// 设置是否显示比例尺控件,显示 true  不显示 false
        uiSettings.setRotateGesturesEnabled(true);// 设置地图是否可以旋转，可以 true  不显示 false

        // The client asks for high-accuracy fixes with an address every 3000 ms, but
        // LocationListener stops it after the first accepted fix.
        locationClient =new AMapLocationClient(this);//初始化定位
        locationClient.setLocationListener(locationListener);
        locationOption =new AMapLocationClientOption();//设置定位
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        locationOption.setInterval(3000);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

        // Tapping a car marker opens CarMsg_Activity with the bean stored by setObject in the draw
        // handler and cancels the pending refresh. Returning true consumes the tap.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                CarGpsListBean carList= (CarGpsListBean) marker.getObject();
                Intent intent=new Intent(CarButlerMain_Activity.this,CarMsg_Activity.class);
                intent.putExtra("CarGpsListBean",carList);
                startActivity(intent);
                cancelRefresh();
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed before the reload. setInCarButler is set to false here and to
        // true in onDestroy.
        mMapView.onResume();
        // Each return to the screen triggers a full reload through loadCars, which shows the
        // loader and re-fits the camera.
        resumeOffset = 0.0;
        if (app != null){
            loadCars(app.getDriverId());
        }
        app.setInCarButler(false);
        app.setIsAppintFlag(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only forwards the pause to the map. The pending refresh keeps running, and refreshCars
        // redraws its result without checking lifecycleState.
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the map is destroyed, and the listener is unregistered before
        // the client is destroyed. State and the pending refresh are then cleared.
        super.onDestroy();
        if (locationClient != null) {//停止定位
            locationClient.stopLocation();
        }
        if (markerIcon!=null){
            markerIcon.recycle();
            markerIcon=null;
        }
        if (aMap != null) {
            aMap.setMyLocationEnabled(false);
            aMap.clear();
        }
        mMapView.onDestroy();
        if (locationClient!=null){
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
        carPlateList.clear();
        msgList.clear();
        cancelRefresh();
        app.setInCarButler(true);
        // Drops the draw messages still queued on the main looper, then ends the worker thread's
        // loop.
        drawHandler.removeCallbacksAndMessages(null);
        looperThread.looper.quit();
        looperThread = null;
        System.gc();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        // Called by the map after setLocationSource; the listener is kept so fixes reach the
        // my-location layer.
        this.locationChangedListener=onLocationChangedListener;

    }

    @Override
    public void deactivate() {

        locationChangedListener=null;
    }

    /**
     * Degrees added on every side of the cars' box in fitBounds, so edge markers do not sit on the
     * screen border.
     */
    private double boundsPadding = 0.005;
    private double resumeOffset = 0.0;
    /**
     * Shared between the first location fix and fitBounds. A non-null value stops the location
     * listener from moving the camera.
     */
    private CameraUpdate cameraUpdate = null;

    /**
     * Takes the minimum and maximum latitude and longitude over the points, pads each by
     * boundsPadding, and builds bounds from the four padded corners plus the first and last
     * points, with zero padding in the camera update. Cars at (30.00, 120.00) and (30.02, 120.05)
     * give corners (29.995, 119.995) and (30.025, 120.055). A single car gives a 0.01-degree box
     * around it. An empty list throws at point.get(0); the catch swallows the exception and
     * cameraUpdate keeps its old value.
     */
    private void fitBounds(List<LatLng> point) {
        try {
            double latMin = point.get(0).latitude;
            double lonMin = point.get(0).longitude;
            double latMax = point.get(0).latitude;
            double lonMax = point.get(0).longitude;
            for (int i=0;i<=point.size()-1;i++){
                if (latMin >point.get(i).latitude){
                    latMin = point.get(i).latitude;
                }
                if (lonMin>point.get(i).longitude){
                    lonMin = point.get(i).longitude;
                }
                if (latMax<point.get(i).latitude){
                    latMax=point.get(i).latitude;
                }
                if (lonMax<point.get(i).longitude){
                    lonMax=point.get(i).longitude;
                }
            }
            double left = latMin -boundsPadding ;
            double bottom = lonMin -boundsPadding ;
            double right = latMax + boundsPadding ;
            double top = lonMax + boundsPadding ;
            LatLng southwest = new LatLng(left, bottom);//西南
            LatLng northeast = new LatLng(right, top);//东北
            LatLng southeast= new LatLng(right,bottom);
            LatLng northwest= new LatLng(left,top);
            LatLng last=point.get(0);
            LatLng next=point.get(point.size()-1);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(last)
                    .include(next)
                    .include(southwest)
                    .include(northeast)
                    .include(southeast)
                    .include(northwest)
                    .build();
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Arms a delay of mesc milliseconds in DelayScheduler whose tick calls refreshCars with the
     * current driver id. If app is null at tick time, nothing is reloaded.
     */
    private void scheduleRefresh(int mesc) {
        DelayScheduler.getInstance().schedule(mesc, new DelayScheduler.TimerCallback() {
            @Override
            public void onTick(long created) {
                // 定时任务逻辑
                LogUtils.error("-----> doNext ");
                if (app != null) refreshCars(app.getDriverId());
            }
        });
    }

    /**
     * Cancels only the DelayScheduler's pending task.
     */
    private void cancelRefresh() {
        // getInstance is called before the static cancel. The refresh is re-armed only by the next
        // loadCars.
        DelayScheduler.getInstance();
        DelayScheduler.cancel();
    }

}
