package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Stand-in for AMap navigation's AMapNaviListener, the callbacks of {@link AMapNavi}. The app
 * implements it under two builds' names (the readable MultiAMapNaviListener and the obfuscated
 * ones since mended to these names). The stand-in engine calls onCalculateRouteSuccess,
 * onCalculateMultipleRoutesSuccess, onCalculateRouteFailure, onStartNavi, onArriveDestination and
 * onEndEmulatorNavi; the others are there for the app's implementations.
 */
public interface AMapNaviListener {
    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int type);

    void onTrafficStatusUpdate();

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(int type, String text);

    void onGetNavigationText(String text);

    void onEndEmulatorNavi();

    void onArriveDestination();

    /** Only MultiAMapNaviListener implements it, so it has an empty body here. */
    default void onCalculateRouteSuccess() {
    }

    void onCalculateRouteSuccess(AMapCalcRouteResult result);

    void onCalculateMultipleRoutesSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onCalculateRouteFailure(AMapCalcRouteResult result);

    void onReCalculateRouteForYaw();

    void onReCalculateRouteForTrafficJam();

    void onArrivedWayPoint(int wayId);

    void onGpsOpenStatus(boolean enabled);

    void onNaviInfoUpdated(AMapNaviInfo info);

    void onNaviInfoUpdate(NaviInfo info);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    void OnUpdateTrafficFacility(TrafficFacilityInfo info);

    void showCross(AMapNaviCross cross);

    void hideCross();

    void showModeCross(AMapModelCross cross);

    void hideModeCross();

    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] backgrounds, byte[] recommended);

    void showLaneInfo(AMapLaneInfo laneInfo);

    void hideLaneInfo();

    void notifyParallelRoad(int type);

    void updateAimlessModeStatistics(AimLessModeStat stat);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);

    void updateCameraInfo(AMapNaviCameraInfo[] infos);

    void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);

    void onNaviRouteNotify(AMapNaviRouteNotifyData data);

    void onPlayRing(int type);
}
