/*
 * Runs the driver's location tracking: an AMap location client delivers a fix every seven seconds
 * to onLocationChanged. That method compares each fix with the last accepted one and passes points
 * whose computed speed stays under 80 km/h to handleValidLocation. Accepted points are broadcast
 * to CoordinateReceiver, stored on the app and, at most once per seven seconds, sent to the server
 * through CoordinateServiceProvider; NearbySearch separately auto-uploads lastPoint on its own
 * timer through OnUploadInfoCallback. A connectivity receiver feeds ServiceHandler, which stops
 * tracking on message 2 and otherwise restarts the client, while car-state events from EventBus
 * set the suffix of the nearby-upload user ID.
 */
package com.zalvivio.driver.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import com.amap.api.services.nearby.UploadInfoCallback;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.MyAidlInterface;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.CoordinateServiceProvider;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.EventBus_CarState;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.receiver.CoordinateReceiver;
import com.zalvivio.driver.receiver.NetworkConnectedReceiver;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.event.ItemInfo;
import com.zalvivio.driver.util.event.TextItemHolder;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.NetworkUtils;

import com.altetro.zy.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 采集定位点，校验后广播并上传司机位置.
 */
public class CoordinateCollectService extends Service implements AMapLocationListener, UploadInfoCallback {

    /**
     * When a binding made with this connection comes up, it starts CoorService and binds to it
     * again with the same connection object and BIND_IMPORTANT; a disconnect only logs.
     */
    class CoorServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.e("传点服务进程启动成功");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            startService(new Intent(CoordinateCollectService.this, CoorService.class));
            bindService(new Intent(CoordinateCollectService.this, CoorService.class), connection, Context
                    .BIND_IMPORTANT);
        }
    }

    /**
     * Log files go to the external storage root, one file per hour, because the file name is built
     * from hourFormat.
     */
    private static final String STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();
    private static final String LOG_FILE_SUFFIX = "CollectLog.txt";

    /**
     * timeFormat stamps each log line, while hourFormat names the file, so lines written at 14:05
     * and 14:55 on the same day land in the same "yyyy-MM-dd 14_CollectLog.txt".
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);

    public static final String TAG = "CoordinateCollectService";
    /**
     * Used as the location interval, as the NearbySearch auto-upload interval, and, divided by
     * 1000 (7 s), as the minimum gap between server uploads.
     */
    private static final int INTERVAL_MS = 7000;
    private LocationBinder serviceBinder;
    private AMapLocationClient locationClient;
    /**
     * Latest successful fix, whether or not it passes validation; the nearby callback, the
     * broadcast and the server upload all read it.
     */
    private LatLonPoint lastPoint;

    private DriverApp app;

    private NearbySearch nearbySearch;
    /**
     * Must be initialised before networkReceiver, whose field initializer passes this handler in.
     */
    private ServiceHandler handler = new ServiceHandler(this);
    private final NetworkConnectedReceiver networkReceiver = new NetworkConnectedReceiver(handler);
    /**
     * 上一次计算的行驶角度，用于判断角度是否正常.
     */
    private double lastBearing;

    /**
     * 上一次记录点的时间戳，单位：秒.
     */
    private long lastTime;

    /**
     * 最近一次上传点的时间戳，单位：秒.
     */
    private long lastUploadTime = System.currentTimeMillis() / 1000;

    /**
     * Reference point for distance and bearing: set by the first fix and afterwards only by
     * accepted points.
     */
    private LatLng lastLatLng;

    private CoorServiceConnection connection;

    private CoordinateServiceProvider serviceProvider = new CoordinateServiceProvider();

    /**
     * Holds the service only weakly, so once the service has been collected, incoming messages are
     * ignored.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<CoordinateCollectService> serviceRef;

        public ServiceHandler(CoordinateCollectService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            final CoordinateCollectService service = this.serviceRef.get();
            if (service != null) {
                // Message 2 is handled as network loss: toast, then tear down the client. Any
                // other message rebuilds the client if stopLocating nulled it, then starts
                // locating.
                if (message.what == 2) {
                    Toaster.showShort("您的网络异常，请注意");
                    service.stopLocating();
                    return;
                }
                if (service.locationClient == null) {
                    service.initLocationClient();
                }
                service.locationClient.startLocation();
            }
        }
    }

    /**
     * Appended to the nearby-upload user ID as is, so driver 12 in the default state uploads as
     * "d_12a".
     */
    private String driverState = "a";

    /**
     * Appends one timestamped line per call in append mode; an IOException is printed and
     * swallowed, so logging never interrupts the caller.
     */
    private static void writeLog(String log) {
        Date date = new Date();
        String timeStr = hourFormat.format(date);
        String logContent = timeFormat.format(date) + "   " + log;
        File fileName = new File(STORAGE_PATH, timeStr + "_" + LOG_FILE_SUFFIX);
        try {
            if (fileName.exists()) {
                fileName.mkdir();
            }
            FileWriter fileWriter = new FileWriter(fileName, true);
            BufferedWriter bw = new BufferedWriter(fileWriter);
            bw.write(logContent);
            bw.newLine();
            bw.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The connectivity receiver is registered first so that later network changes reach the
     * handler. Locating starts here only if the network is up; otherwise locationClient stays null
     * until the handler creates it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        app = (DriverApp) DriverApp.get(this.getApplicationContext());
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.networkReceiver, localIntentFilter);
        if (NetworkUtils.isConnected(app)) {
            initLocationClient();
            locationClient.startLocation();
        } else {
            Toaster.showLong(R.string.network_is_disable);
        }
        EventBus.getDefault().register(this);
        // onBind returns this binder, so it has to exist before any client binds.
        this.serviceBinder = new LocationBinder();
        if (connection == null) {
            this.connection = new CoorServiceConnection();
        }
        LogUtils.error("CoordinateCollectService onCreate");
    }

    private void initLocationClient() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置高精度定位模式
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔
        locationClientOption.setInterval(INTERVAL_MS);
        // 设置定位参数
        locationClient.setLocationOption(locationClientOption);
    }

    /**
     * Nulling both fields is what lets the handler's null check rebuild the client and the next
     * successful fix restart the nearby auto-upload.
     */
    private void stopLocating() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (nearbySearch != null) {
            nearbySearch.stopUploadNearbyInfoAuto();
            nearbySearch = null;
        }
    }

    /**
     * After releasing the client, receiver, provider and EventBus registration, CoorService is
     * started; any exception from startService is logged instead of propagating out of onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocating();
        this.unregisterReceiver(this.networkReceiver);
        serviceProvider.release();
        EventBus.getDefault().unregister(this);

        try {
            startService(new Intent(this, CoorService.class));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("-->startService exception is " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return this.serviceBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /* 使用START_STICKY 表示服务可能被打断后自动启动,但启动时会丢失intent */
        return Service.START_STICKY;
    }

    /**
     * Only successful fixes are processed. The first one seeds the reference point, and each later
     * one is judged against the last accepted point.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) { // 定位成功
                lastPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // NearbySearch starts lazily on the first successful fix, so lastPoint is already
                // set when OnUploadInfoCallback first asks for it.
                if (nearbySearch == null) {
                    // 每INTERVAL_MS毫秒自动上传一次当前坐标，注意上传的服务不要停掉
                    nearbySearch = NearbySearch.getInstance(this);
                    nearbySearch.startUploadNearbyInfoAuto(this, INTERVAL_MS);
                }
                // 获取当前有效位置的时间戳
                long currentTime = System.currentTimeMillis() / 1000;
                // 定位类型
                int locationType = location.getLocationType();
                // 精度
                float accuracy = location.getAccuracy();
                LatLng currentPoint = MapUtils.toLatLng(lastPoint);
                // The first fix only sets lastTime and lastLatLng; nothing is broadcast or
                // uploaded for it.
                if (lastTime > 0 && lastLatLng != null) { // 第一个点不产生分析结果
                    // 两点间时间差
                    long timeInterval = currentTime - lastTime;
                    // 行驶距离
                    float distance = AMapUtils.calculateLineDistance(lastLatLng, currentPoint);
                    // 计算行驶时速
                    double speed = distance / timeInterval;
                    // 计算行驶角度
                    double bearing = MapUtils.calculateBearing(lastLatLng, currentPoint);

                    String cityCode = location.getAdCode();
                    double altitude = location.getAltitude();

                    // Mixes the SDK-reported speed (m/s × 3.6) and bearing with the computed
                    // distance; the validation verdict is appended below.
                    String logMsg = "时间差： " + timeInterval + "s "
                                    + ", "
                                    + " 本次行驶时间：" + (timeInterval) + "秒"
                                    + " , "
                                    + "行驶距离：" + distance + "米"
                                    + " , "
                                    + "行驶时速：" + (double) location.getSpeed() * 3.6 + "km/h"
                                    + " , " + "经度："
                                    + location.getLongitude()
                                    + " , "
                                    + "纬度："
                                    + location.getLatitude()
                                    + "" + " , " + "道路名："
                                    + location.getStreet() + " , "
                                    + "角度：" + location.getBearing()
                                    + ", " + "城市区域编号：" + cityCode + ", "
                                    + "海拔高度：" + altitude + "米, "
                                    + "定位时间：" + currentTime
                                    + "   精度："
                                    + accuracy
                                    + "   定位类型:"
                                    + locationType;

                    // 判断角度是否正常
                    boolean bearingFine = timeInterval < 8 && bearing - lastBearing < 50 && bearing - lastBearing > -50;
                    // 判断计算出的速度是否正常
                    boolean speedFine = speed * 3.6 < 80;

                    // Both branches with speedFine accept the point, so bearing only changes the
                    // log text. Example: 150 m in 7 s is 21.4 m/s, or 77.1 km/h, and is accepted;
                    // 160 m gives 82.3 km/h and is dropped. A rejected point leaves lastTime
                    // untouched, so the next interval is measured from the last accepted fix and
                    // can reach 8 s, which alone marks the bearing abnormal. For bearings, a move
                    // from 30° to 70° is within ±50, but one from 30° to 90° is not.
                    if (bearingFine) {
                        // 角度正常
                        if (speedFine) {
                            //速度正常
                            logMsg += " , 角度正确，速度正确";
                            handleValidLocation(location, bearing, currentTime, currentPoint);
                        } else {
                            // 速度异常
                            logMsg += " , 角度正确，速度废弃";
                        }
                    } else {
                        // 角度异常
                        if (speedFine) {
                            logMsg += " , 角度废弃，速度正确";
                            handleValidLocation(location, bearing, currentTime, currentPoint);
                        } else {
                            logMsg += " , 角度废弃，速度废弃";
                        }
                    }

                } else {
                    // Only reached while no reference exists; afterwards the references change
                    // only in handleValidLocation.
                    lastTime = currentTime;
                    lastLatLng = currentPoint;
                }

            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                String msg = "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo();
                // A failed fix is logged only; the references and lastPoint are unchanged.
                Log.i("定位失败", "------> " + msg);
            }
        }
    }

    /**
     * Delivered only because onCreate registers this service with EventBus.
     */
    @Subscribe
    public void onCarStateChanged(EventBus_CarState message) {
        driverState = message.getState();
    }


    /**
     * Answers getMessage with a fixed service name for clients bound through onBind.
     */
    class LocationBinder extends MyAidlInterface.MyAidlStub {
        @Override
        public String getMessage() throws RemoteException {
            return "CoordinateCollectService";
        }

    }


    /**
     * Called by NearbySearch on each auto-upload tick; the ID combines the driver ID with the
     * latest driverState from EventBus.
     */
    @Override
    public UploadInfo OnUploadInfoCallback() {
        UploadInfo info = new UploadInfo();
        info.setCoordType(1);
        info.setPoint(lastPoint);
        info.setUserID("d_" + this.app.getDriverId() + driverState);
        return info;
    }

    /**
     * 处理正确点.
     */
    private void handleValidLocation(AMapLocation location, double bearing, long currentTime, LatLng
            currentPoint) {
        // Updating the references makes this point the baseline for judging the next fix.
        lastBearing = bearing;
        lastTime = currentTime;
        lastLatLng = currentPoint;
        String state;
        // Status comes from the app cache and falls back to "2" when it is missing or empty.
        if (TextUtils.isEmpty(app.getAcache().getAsString("status"))) {
            state = "2";
        } else {
            state = app.getAcache().getAsString("status");
        }
        Intent intent = new Intent();
        // Sent for every accepted point, without the upload throttle below.
        intent.setAction(CoordinateReceiver.ACTION_COORDINATE);
        intent.putExtra("point", lastPoint);
        sendBroadcast(intent);
        // 不用保存误差点
        long now = System.currentTimeMillis() / 1000;
        // Integer division makes the gap 7 s. lastUploadTime starts at service creation, so a
        // service created at second 100 first saves and uploads at second 107 or later.
        if (now - lastUploadTime >= INTERVAL_MS / 1000) {
            //保存坐标到本地
            app.setCurrentPoint(new MapLocation(location.getLatitude(),
                location.getLongitude(), location.getAccuracy(), location.getAdCode(), location.getCityCode())
                    .setBearing(location.getBearing())
                    .setSpeed(location.getSpeed()));
            lastUploadTime = now;
            uploadPoint(location, state);
        }
    }

    /**
     * Sends the same fields as uploadPoint, but as an EventBus event, with speed converted from
     * m/s to km/h; it does nothing when there is no driver ID.
     */
    private void postPosition(AMapLocation aMapLocation, int statue) {
        if (TextUtils.isEmpty(app.getDriverId())) {
            return;
        }
        ItemInfo itemInfo = new ItemInfo(app.getDriverId(),
                String.valueOf(lastPoint.getLatitude()), String.valueOf(lastPoint.getLongitude()),
                aMapLocation.getCityCode(), (aMapLocation.getSpeed() * 3.6) + "", (aMapLocation.getAltitude()) + "",
                aMapLocation.getBearing() + "", aMapLocation.getAdCode(), statue);
        EventBus.getDefault().post(new TextItemHolder("driver.updatePosition", itemInfo));
        Logger.e("===== CoordinateCollectService21 "
                + GsonUtils.toJson(new TextItemHolder("driver.updatePosition", itemInfo)));
    }

    /**
     * 上传点.
     */
    private void uploadPoint(AMapLocation aMapLocation, String driverState) {
        // The current point has already been stored on the app by the caller, so only the server
        // upload is skipped when there is no driver ID.
        if (TextUtils.isEmpty(app.getDriverId())) {
            return;
        }
        // The driverState parameter shadows the field, and handleValidLocation passes the cached
        // status. All numbers are sent as strings, with speed in km/h.
        serviceProvider.uploadCurrentPoint(app.getDriverId(), String.valueOf(lastPoint.getLatitude()), String.valueOf
                (lastPoint.getLongitude()), aMapLocation.getCityCode(), (aMapLocation.getSpeed() * 3.6) + "", (
                aMapLocation.getAltitude()) + "", aMapLocation.getBearing() + "", aMapLocation.getAdCode(),
                driverState, new ApiSubscriber<BaseBody>() {
                    @Override
                    public void onNext(BaseBody basebody) {
                        onBodyReceived(basebody);
                    }

                    // Calls the base onNext first so ApiSubscriber's own handling still runs
                    // before the log.
                    public void onBodyReceived(BaseBody basebody) {
                        super.onNext(basebody);
                        Log.i("传点", "-----> updatepoint " + GsonUtils.toJson(basebody));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Base error handling runs first, then the message is logged.
                        super.onError(throwable);
                        LogUtils.error("----->num 5 onError " + throwable.getMessage());
                    }
                });
    }
}
