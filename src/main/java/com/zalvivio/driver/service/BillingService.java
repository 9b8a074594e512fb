/*
 * Runs the fare meter for the driver's active orders. Both receivers registered in onCreate post
 * into one BillingHandler. Billing broadcasts start or stop an order's Billing, and coordinate
 * broadcasts add the distance and time since the last fix to every unpaused Billing in DriverApp's
 * cache. After each change, the whole cache is written as JSON to CacheKeys.billingInfo, and each
 * accumulated step is also reported to the server.
 */
package com.zalvivio.driver.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.LatLonPoint;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Billing;
import com.zalvivio.driver.data.model.ClientConfig;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.receiver.BillingReceiver;
import com.zalvivio.driver.receiver.CoordinateReceiver;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.frame1.util.Strings;

import io.reactivex.functions.Function;

import com.altetro.zy.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 计费、运营状态管理服务
 */
public class BillingService extends Service {

    // 在线/离线
    public static final String KEY_ONLINE_OFFLINE = "online_offline";

    /**
     * These are the values of the KEY_ONLINE_OFFLINE extra: 1 starts an order's billing at pickup
     * and 2 stops it at arrival; other values are ignored.
     */
    public static final int STATE_ONLINE = 1;
    public static final int STATE_OFFLINE = 2;
    // 订单id
    public static final String KEY_ORDER_ID = "order_id";

    /**
     * Distances are in meters and times in seconds; a step whose average speed is at most 12 km/h
     * also counts as slow travel time.
     */
    private static final float SLOW_SPEED = 12;// km/h
    /**
     * 3000 meters: distance is credited to the fare buckets only once the trip, the carpool start
     * offset or their sum passes it.
     */
    private static final float MAX_DISTANCE = 3000;
    private static final float DAY_RATE = 10;
    private static final float NIGHT_RATE = 11;

    public static final int WHAT_BILLING = 0x0012;

    private DriverApp driverApp;
    /**
     * Refreshed from DriverApp only in accumulateTravel, so currentRate uses 0 as the base until
     * the first coordinate has been processed.
     */
    private int baseCost = 0;

    /**
     * Created along with the service on the main thread, so messages from both receivers run there
     * one at a time.
     */
    private BillingHandler handler = new BillingHandler(this);
    private BillingReceiver billingReceiver = new BillingReceiver(handler);
    private CoordinateReceiver coordinateReceiver = new CoordinateReceiver(handler);

    private DriverInterfaceImplServiec driverInterface = new DriverInterfaceImplServiec();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        driverApp = (DriverApp) DriverApp.get(getApplicationContext());
        // 计费
        IntentFilter orderFilter = new IntentFilter();
        orderFilter.addAction(BillingReceiver.ACTION_BILLING);
        registerReceiver(billingReceiver, orderFilter);
        // 轨迹点
        IntentFilter coorFilter = new IntentFilter();
        coorFilter.addAction(CoordinateReceiver.ACTION_COORDINATE);
        registerReceiver(coordinateReceiver, coorFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(billingReceiver);
        unregisterReceiver(coordinateReceiver);
        driverInterface.release();
    }

    /**
     * Holds the service weakly so queued messages do not keep a destroyed service alive.
     */
    private static class BillingHandler extends Handler {
        private WeakReference<BillingService> serviceRef;

        public BillingHandler(BillingService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BillingService service = serviceRef.get();
            if (msg.what == CoordinateReceiver.WHAT_COORDINATE) {
                // 多计费器支持
                for (Map.Entry<String, Billing> entry : service.driverApp.getBillingCache().entrySet()) {
                    Billing billing = entry.getValue();
                    // Skipped orders keep their prevPoint and prevTime, so the first step after a
                    // pause ends spans the whole pause.
                    if (billing == null || billing.pauseBilling){
                        continue;
                    }
                    service.accumulateTravel(billing);
                }
            } else if (msg.what == WHAT_BILLING) {// 在线、离线
                Bundle data = msg.getData();
                if (data != null) {
                    // getInt returns 0 for a missing state, which matches neither branch.
                    String orderId = data.getString(KEY_ORDER_ID);
                    int stateType = data.getInt(KEY_ONLINE_OFFLINE);
                    if (stateType == STATE_ONLINE) {// 上车时
                        service.startOrderBilling(orderId);
                    } else if (stateType == STATE_OFFLINE) {// 到达目的地
                        service.stopOrderBilling(orderId);
                    }
                }
            }
        }
    }

    private void accumulateTravel(Billing billing) {
        long currentTime = System.currentTimeMillis() / 1000;
        MapLocation mapLocation = driverApp.getCurrentPoint();
        ClientConfig clientConfig = driverApp.getClientConfig();
        // The carpool discount defaults to 0.7 and is replaced by the config value when one is set
        // and non-zero; it is stored on every accepted step.
        double discdPoint = 0.7;
        if (clientConfig != null && driverApp.getClientConfig().getCarpoolDiscount() != 0.0f) {
            discdPoint = driverApp.getClientConfig().getCarpoolDiscount();
        }
        baseCost = driverApp.getDiscdMinCost();
        // Needs both a current fix and a previous point; prevPoint is first set when
        // startOrderBilling creates the Billing.
        if (mapLocation != null && billing.prevPoint != null) {
            // Rejecting a fix leaves prevPoint and prevTime unchanged, so the next accurate fix
            // covers the whole gap in one step.
            if (mapLocation.accuracy > 200) {
                return;// 误差大于200米直接跳过
            }
            // Meters over seconds times 3.6 gives km/h. For example, 100 m in 10 s is 36 km/h and
            // not slow, while 30 m in 10 s is 10.8 km/h and slow. Two fixes in the same second
            // give Infinity or NaN, and neither passes the slow test.
            LatLonPoint currentPoint = new LatLonPoint(mapLocation.latitude, mapLocation.longitude);
            // 两点间的直线距离
            float distance = AMapUtils.calculateLineDistance(MapUtils.toLatLng(currentPoint), MapUtils.toLatLng(billing.prevPoint));
            // 时间差
            long deltaTime = currentTime - billing.prevTime;
            // 平均速度           单位km/h
            float speed = (float) ((distance / deltaTime) * 3.6);

            // 计费总行程
            billing.totalTravelDistance += distance;
            // 运营总时间
            billing.totalTravelTime += deltaTime;
            // 保存当前点
            billing.prevPoint = currentPoint;
            billing.prevTime = currentTime;
            billing.discdPoint = discdPoint;
            // totalTravelDistance already includes this step, so the step that crosses 3000 m
            // counts in full: going from 2950 to 3050 m credits all 100 m. With
            // startCarpoolDistance 2500, a 600 m trip already qualifies.
            if (billing.totalTravelDistance > MAX_DISTANCE || billing.startCarpoolDistance > MAX_DISTANCE
                    || billing.totalTravelDistance + billing.startCarpoolDistance > MAX_DISTANCE) {
                // 当前行程、起步行程或两者之和大于3公里时才累计里程
                if (billing.carpool) {// 顺风车
                    if (billing.firstPassenger) {
                        billing.carpoolOneDistance += distance;
                    } else {
                        billing.carpoolTwoDistance += distance;
                    }
                } else {
                    billing.normalDistance += distance;
                }
            }
            // 低速行
            if (speed <= SLOW_SPEED) {
                // 低速运营总时间
                billing.totalSlowTravelTime += deltaTime;
                // Slow time is kept in total and split into the same passenger buckets as
                // distance, with no 3000 m condition.
                if (billing.carpool) {// 顺风车
                    if (billing.firstPassenger) {
                        billing.carpoolOneTravelTime += deltaTime;
                    } else {
                        billing.carpoolTwoTravelTime += deltaTime;
                    }
                } else {
                    billing.normalSlowTravelTime += deltaTime;
                }

            }

            driverApp.addBilling(billing.orderId, billing);
            uploadBilling(billing);
            String mapCache = GsonUtils.toJson(driverApp.getBillingCache());
            CacheKeys.billingInfo.putValue(mapCache, driverApp);
        }
    }

    private float currentRate() {
        // baseCost plus NIGHT_RATE (11) or DAY_RATE (10); with baseCost 8, a daytime start fee is
        // 18.
        float currentRate = isNightTime() ? NIGHT_RATE : DAY_RATE;
        return baseCost + currentRate;
    }

    private boolean isNightTime() {
        // The hour is read in the GMT+08:00 zone, whatever the device's own time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        return 6 >= hourOfDay && hourOfDay < 23;

    }

    /**
     * 格式化金额
     *
     * @param money 原始金额
     * @return 保留两位小数的金额字符串
     */
    private String formatMoney(String money) {
        try {
            // Formats to two decimals in the Chinese locale, so a value parsed as 4.5 becomes
            // "4.50"; any exception from parsing or formatting gives "0.00".
            return String.format(Locale.CHINESE, "%.2f", Strings.parseDouble(money));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 运营数据上报
     */
    private void uploadBilling(@NonNull Billing billing) {
        // Seconds become minutes and meters become kilometers: 4500 m is sent as "4.50" after
        // formatMoney.
        String totalTime = String.valueOf(billing.totalTravelTime / 60);//分钟
        String totalDistance = String.valueOf(billing.totalTravelDistance / (float) 1000);//千米
        String totalCost = String.valueOf(billing.getTotalCost());
        driverInterface.requestUpdateBilling(billing.orderId, totalTime, formatMoney(totalDistance),
                formatMoney(totalCost), new Function() {
                    @Override
                    public Object apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        return checkResult((BaseBody) o);
                    }

                    public Void checkResult(@io.reactivex.annotations.NonNull BaseBody result) throws Exception {
                        result.isResultSuccess();
                        return null;
                    }
                }, null);
    }

    /**
     * 开始一个订单计费(上车时)
     *
     * @param orderId 订单id
     */
    private void startOrderBilling(String orderId) {
        driverApp.startBilling(orderId);
        // At most two orders are billed at once; a third pickup creates no Billing, though
        // DriverApp has already been told to start it.
        if (driverApp.getBillingCache().size() >= 2) {
            return;
        }
        // 不存在才创建
        if (!driverApp.containsKey(orderId)) {

            // Runs only for an order not yet cached, so a repeated pickup broadcast keeps the
            // running totals. A current fix must exist here, since its coordinates are read
            // without a check.
            long currentTime = System.currentTimeMillis() / 1000;
            MapLocation currentLocation = driverApp.getCurrentPoint();
            LatLonPoint currentPoint = new LatLonPoint(currentLocation.latitude, currentLocation.longitude);

            Billing billing = new Billing();
            billing.orderId = orderId;
            billing.prevTime = currentTime;
            billing.prevPoint = currentPoint;
            billing.carpool = driverApp.getBillingCache().size() == 1;
            if (billing.carpool) {
                //更新其他的计费
                Billing otherBill = null;
                for (Map.Entry<String, Billing> billingTemp :
                        driverApp.getBillingCache().entrySet()) {
                    otherBill = billingTemp.getValue();
                }

                if (otherBill != null) {
                    // If the first order is still under 3 km, the start fee is shared by valuation
                    // type, and that order is removed and re-added with its new minCost.
                    if (otherBill.getTotalDistance() < 3000) {
                        driverApp.removeBilling(otherBill.orderId);

                        double travelK = otherBill.getTotalDistance() / 1000;
                        float currentRate = currentRate();

                        otherBill.firstPassenger = true;

                        otherBill.carpool = true;

                        if (driverApp.getValuationType() == 1) {
                            // For a type 1 example, take a first order at 1.5 km and a rate of 18:
                            // its minCost is 1.5 / 3 * 18 + 2 * 1.5 = 12, and the new order's is 2
                            // * 1.5 = 3.
                            otherBill.minCost = (travelK / 3 * currentRate) + (2 * (3 - travelK));
                            billing.minCost = 2 * (3 - travelK);
                        }
                        // Types 2 to 4 give the first order the full current rate; type 2 waives
                        // the new order's start fee, while types 3 and 4 charge it the same rate.
                        if (driverApp.getValuationType() == 2) {
                            otherBill.minCost = currentRate;
                            billing.minCost = 0;
                        }
                        if (driverApp.getValuationType() == 3) {
                            otherBill.minCost = currentRate;
                            billing.minCost = otherBill.minCost;
                        }
                        if (driverApp.getValuationType() == 4) {
                            otherBill.minCost = currentRate;
                            billing.minCost = otherBill.minCost;
                        }

                        driverApp.addBilling(otherBill.orderId, otherBill);
                    } else {
                        // At 3 km or more, the new order becomes the second passenger with no
                        // start fee. Its startCarpoolDistance takes the first order's distance so
                        // far, which counts toward the 3000 m threshold in accumulateTravel.
                        billing.minCost = 0;// 跳过起步价计费
                        billing.firstPassenger = false;
                        billing.startCarpoolDistance = otherBill.totalTravelDistance;
                    }
                }
            } else {// 订单第一次进行
                // A lone order pays the full start fee and is the first passenger.
                billing.minCost = currentRate();// 设置起步价并加入累计总额
                billing.firstPassenger = true;
                billing.startCarpoolDistance = 0;
            }

            driverApp.addBilling(orderId, billing);
            String mapCache = GsonUtils.toJson(driverApp.getBillingCache());
            Logger.debug("============" + mapCache);
            CacheKeys.billingInfo.putValue(mapCache, driverApp);
        }
    }

    /**
     * 停止一个订单计费(到达目的地)
     *
     * @param orderId 订单id
     */
    private void stopOrderBilling(String orderId) {
        // If one order remains after removal, it becomes the sole, non-carpool first passenger, so
        // later distance goes to normalDistance again.
        driverApp.removeBilling(orderId);
        if (driverApp.getBillingCache().size() == 1) {
            Billing billing = null;
            for (Map.Entry<String, Billing> billingTemp :
                    driverApp.getBillingCache().entrySet()) {
                billing = billingTemp.getValue();
            }
            if (billing != null) {
                billing.firstPassenger = true;
                billing.carpool = false;
                driverApp.addBilling(billing.orderId, billing);
            }
        }
        // The cache is persisted even when it is now empty.
        String mapCache = GsonUtils.toJson(driverApp.getBillingCache());
        CacheKeys.billingInfo.putValue(mapCache, driverApp);
    }


}
