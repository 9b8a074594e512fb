package com.zalvivio.driver.ui.map;

import android.util.Log;

import com.amap.api.navi.model.ae;
import com.amap.api.navi.model.h;
import com.amap.api.navi.model.k;
import com.amap.api.navi.model.n;
import com.amap.api.navi.model.s;
import com.amap.api.navi.model.x;
import com.amap.api.navi.model.y;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.data.model.Attache;

/**
 *
 * 多定位情况下的服务
 */
public abstract class AttacheNaviListener implements com.amap.api.navi.c {

    /**
     * All lines from this listener share this tag, so filtering on "MultiAMap" isolates them.
     */
    public static final String TAG = "MultiAMap";

    /**
     * Public and mutable. It stays null when the no-argument constructor is used.
     */
    public Attache attache;

    public AttacheNaviListener() {
        Log.d(TAG,"构造方法");

    }
    public AttacheNaviListener(Attache attache) {
        Log.d(TAG,"构造方法");

        this.attache = attache;
    }

    @Override
    public void c() {
        Log.d(TAG, "onInitNaviFailure");

    }

    @Override
    public void d() {
        Log.d(TAG, "onInitNaviSuccess");

    }

    @Override
    public void a_(int type) {
        Log.d(TAG, "onStartNavi");

    }

    @Override
    public void w_() {
        Log.d(TAG, "onTrafficStatusUpdate");

    }

    @Override
    public void a(n location) {
        Log.d(TAG, "onLocationChange");

    }

    @Override
    public void a(int code, String data) {
        Log.d(TAG, "onGetNavigationText");

    }

    @Override
    public void f() {
        Log.d(TAG, "onEndEmulatorNavi");

    }

    @Override
    public void g() {
        Log.d(TAG, "onArriveDestination");

    }

    @Override
    public void d(int type) {
        Log.d(TAG, "onCalculateRouteFailure");

    }

    @Override
    public void h() {
        Log.d(TAG, "onReCalculateRouteForYaw");

    }

    @Override
    public void i() {
        Log.d(TAG, "onReCalculateRouteForTrafficJam");

    }

    @Override
    public void e(int wayID) {
        Log.d(TAG, "onArrivedWayPoint");

    }

    @Override
    public void b(boolean isCSupued) {
        Log.d(TAG, "onGpsOpenStatus");

    }

    @Override
    public void a(k naviInfo) {
        Log.d(TAG, "onNaviInfoUpdated");

    }

    @Override
    public void a(ae autoNaviInfo) {
        Log.d(TAG, "onNaviInfoUpdate");

    }

    /**
     * The s, TrafficFacilityInfo and s[] overloads log the same label, so the log alone cannot
     * tell them apart.
     */
    @Override
    public void a(s trafficFacilityInfo) {
        Log.d(TAG, "OnUpdateTrafficFacility");

    }

    @Override
    public void a(TrafficFacilityInfo trafficFacilityInfo) {
        Log.d(TAG, "OnUpdateTrafficFacility");

    }

    @Override
    public void a(h h) {
        Log.d(TAG, "showCross");

    }

    @Override
    public void j() {
        Log.d(TAG, "hideCross");

    }

    @Override
    public void a(com.amap.api.navi.model.d[] laneInfos, byte[] backgroundInfo, byte[] recommendedInfo) {
        Log.d(TAG, "showLaneInfo");

    }

    @Override
    public void l() {
        Log.d(TAG, "hideLaneInfo");

    }

    @Override
    public void f(int wayID) {
        Log.d(TAG, "notifyParallelRoad");

    }

    @Override
    public void a(s[] trafficFacilityInfo) {
        Log.d(TAG, "OnUpdateTrafficFacility");

    }

    @Override
    public void a(y info2) {
        Log.d(TAG, "updateAimlessModeStatistics");

    }

    @Override
    public void a(x info) {
        Log.d(TAG, "updateAimlessModeCongestionInfo");

    }
}
