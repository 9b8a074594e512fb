/*
 * Abstract navigation listener that traces the navigation lifecycle by writing most events through
 * LogUtils.error as "=======" followed by the event name. onLocationChange, onPlayRing and every
 * callback from hideModeCross to the end are empty, so those events leave no trace. Arguments are
 * never logged. Subclasses extend it and override only the events they act on, calling super where
 * they still want the trace line.
 */
package com.zalvivio.driver.ui.map;

import com.amap.api.navi.model.NaviInfo;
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
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.util.LogUtils;

/**
 * 导航过程中的状态信息输出
 */
public abstract class NaviStatusLogger implements com.amap.api.navi.AMapNaviListener {


	/**
	 * Writes the shorter text "Failure" instead of the method name, so searching the log for
	 * onInitNaviFailure finds nothing.
	 */
	@Override
	public void onInitNaviFailure() {
		LogUtils.error("=======  Failure");
	}

	@Override
	public void onInitNaviSuccess() {
		LogUtils.error("=======  onInitNaviSuccess");
	}

	@Override
	public void onStartNavi(int type) {
		LogUtils.error("=======  onStartNavi");
	}

	@Override
	public void onTrafficStatusUpdate() {
		LogUtils.error("=======  onTrafficStatusUpdate");
	}

	/**
	 * Left empty, so position updates produce no log lines at all.
	 */
	@Override
	public void onLocationChange(AMapNaviLocation arg0) {

	}

	/**
	 * Only the event name is written. The code and the spoken text are dropped, so the guidance
	 * wording never shows up in this trace.
	 */
	@Override
	public void onGetNavigationText(int code, String data) {
		LogUtils.error("=======  onGetNavigationText");
	}

	@Override
	public void onEndEmulatorNavi() {
		LogUtils.error("=======  onEndEmulatorNavi");
	}

	@Override
	public void onArriveDestination() {
		LogUtils.error("=======  onArriveDestination");
	}

	/**
	 * The int parameter is ignored. Only this int overload logs route failures; the
	 * AMapCalcRouteResult overload further down is empty.
	 */
	@Override
	public void onCalculateRouteFailure(int congestion) {
		LogUtils.error("=======  onCalculateRouteFailure");
	}

	@Override
	public void onReCalculateRouteForYaw() {
		LogUtils.error("=======  onReCalculateRouteForYaw");
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		LogUtils.error("=======  onReCalculateRouteForTrafficJam");
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
		LogUtils.error("=======  onArrivedWayPoint");
	}

	@Override
	public void onGpsOpenStatus(boolean isQualified) {
		LogUtils.error("=======  onGpsOpenStatus");
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		LogUtils.error("=======  onNaviInfoUpdated");

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo autoNaviInfo) {
		LogUtils.error("=======  onNaviInfoUpdate");

	}

	/**
	 * This overload, the TrafficFacilityInfo one below and the array overload all log identical
	 * text.
	 */
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
		LogUtils.error("=======  OnUpdateTrafficFacility");

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
		LogUtils.error("=======  OnUpdateTrafficFacility");

	}

    /**
     * Empty, so ring events are not traced.
     */
    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void showCross(AMapNaviCross cross) {
		LogUtils.error("=======  showCross");
	}

	@Override
	public void hideCross() {
		LogUtils.error("=======  hideCross");
	}

	/**
	 * The lane array and both byte arrays are not inspected; only the event name is logged.
	 */
	@Override
	public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo[] laneInfos, byte[] showType, byte[] showLength) {
		LogUtils.error("=======  showLaneInfo");
	}

	@Override
	public void hideLaneInfo() {
		LogUtils.error("=======  hideLaneInfo");
	}

	@Override
	public void notifyParallelRoad(int wayID) {
		LogUtils.error("=======  notifyParallelRoad");
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfo) {
		LogUtils.error("=======  OnUpdateTrafficFacility");
		
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat ti) {
		LogUtils.error("=======  updateAimlessModeStatistics");
		
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
		LogUtils.error("=======  updateAimlessModeCongestionInfo");
		
	}
	
	
	/**
	 * From here to the end of the class every callback is empty. Route calculation results, camera
	 * updates, service-area updates and the single-lane and single-string overloads produce no
	 * output unless a subclass overrides them.
	 */
	@Override
	public void hideModeCross() {


	}

	@Override
	public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {

	}

	/**
	 * Successful route calculation is never logged, and neither is failure reported through the
	 * result object. Only the int failure overload above writes a line.
	 */
	@Override
	public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult arg0) {

	}

	@Override
	public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult arg0) {

	}

	@Override
	public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {

	}

	@Override
	public void updateIntervalCameraInfo(AMapNaviCameraInfo first, AMapNaviCameraInfo second, int i) {

	}

	@Override
	public void onGetNavigationText(String arg0) {

	}

	@Override
	public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo arg0) {

	}

    @Override
    public void showModeCross(AMapModelCross aMapNaviTrafficInfo) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
	public void onServiceAreaUpdate(AMapServiceAreaInfo[] naviStaticInfo) {
		
	}

}
