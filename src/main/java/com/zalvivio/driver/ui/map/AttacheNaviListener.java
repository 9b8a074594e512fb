/*
 * Abstract navigation listener whose defined callbacks each write only the event name to the
 * Android log under the "MultiAMap" tag and do nothing else. Both constructors also log a fixed
 * message. The second constructor stores an Attache for subclasses to use, and the no-argument one
 * leaves it null. Because the class is abstract, a concrete subclass has to supply any listener
 * methods not defined here and override the ones it needs to act on.
 */
package com.zalvivio.driver.ui.map;

import android.util.Log;

import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.data.model.Attache;

/**
 *
 * 多定位情况下的服务
 */
public abstract class AttacheNaviListener implements com.amap.api.navi.AMapNaviListener {

    /**
     * Shared log tag for every message written by this class, so filtering the log by it shows the
     * order in which callbacks fired.
     */
    public static final String TAG = "MultiAMap";

    /**
     * Public and mutable. Only the second constructor assigns it, so code reading it after the
     * no-argument constructor sees null.
     */
    public Attache attache;

    public AttacheNaviListener() {
        Log.d(TAG,"构造方法");

    }
    /**
     * Stores the given Attache as is. A null argument is accepted without a check.
     */
    public AttacheNaviListener(Attache attache) {
        Log.d(TAG,"构造方法");

        this.attache = attache;
    }

    /**
     * Like every callback below, this logs only the method name and drops the arguments. A
     * subclass override that skips super loses the log line.
     */
    @Override
    public void onInitNaviFailure() {
        Log.d(TAG, "onInitNaviFailure");

    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(TAG, "onInitNaviSuccess");

    }

    @Override
    public void onStartNavi(int type) {
        Log.d(TAG, "onStartNavi");

    }

    @Override
    public void onTrafficStatusUpdate() {
        Log.d(TAG, "onTrafficStatusUpdate");

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        Log.d(TAG, "onLocationChange");

    }

    @Override
    public void onGetNavigationText(int code, String data) {
        Log.d(TAG, "onGetNavigationText");

    }

    @Override
    public void onEndEmulatorNavi() {
        Log.d(TAG, "onEndEmulatorNavi");

    }

    @Override
    public void onArriveDestination() {
        Log.d(TAG, "onArriveDestination");

    }

    @Override
    public void onCalculateRouteFailure(int type) {
        Log.d(TAG, "onCalculateRouteFailure");

    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.d(TAG, "onReCalculateRouteForYaw");

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.d(TAG, "onReCalculateRouteForTrafficJam");

    }

    @Override
    public void onArrivedWayPoint(int wayID) {
        Log.d(TAG, "onArrivedWayPoint");

    }

    @Override
    public void onGpsOpenStatus(boolean isCSupued) {
        Log.d(TAG, "onGpsOpenStatus");

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
        Log.d(TAG, "onNaviInfoUpdated");

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo autoNaviInfo) {
        Log.d(TAG, "onNaviInfoUpdate");

    }

    /**
     * Three OnUpdateTrafficFacility overloads (here and the two below) log identical text, so the
     * log cannot tell which one fired.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
        Log.d(TAG, "OnUpdateTrafficFacility");

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        Log.d(TAG, "OnUpdateTrafficFacility");

    }

    @Override
    public void showCross(AMapNaviCross h) {
        Log.d(TAG, "showCross");

    }

    @Override
    public void hideCross() {
        Log.d(TAG, "hideCross");

    }

    /**
     * The lane array and both byte arrays are ignored, so nothing about the lanes reaches the log.
     */
    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo[] laneInfos, byte[] backgroundInfo, byte[] recommendedInfo) {
        Log.d(TAG, "showLaneInfo");

    }

    @Override
    public void hideLaneInfo() {
        Log.d(TAG, "hideLaneInfo");

    }

    @Override
    public void notifyParallelRoad(int wayID) {
        Log.d(TAG, "notifyParallelRoad");

    }

    /**
     * Array overload of the traffic-facility callback. It logs the same text as the single-object
     * overloads above.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfo) {
        Log.d(TAG, "OnUpdateTrafficFacility");

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat info2) {
        Log.d(TAG, "updateAimlessModeStatistics");

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
        Log.d(TAG, "updateAimlessModeCongestionInfo");

    }
}
