/*
 * Gives every AMapNaviListener callback a default body, so subclasses override only the events
 * they need. Every default except onLocationChange logs a fixed tag for its callback at error
 * level through Timber. None of the defaults reads its arguments. The class is abstract despite
 * having no abstract methods, so it can only be used through a subclass, including an anonymous
 * one.
 */
package com.zalvivio.driver.ui.map;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import timber.log.Timber;

public abstract class MultiAMapNaviListener implements AMapNaviListener {
	@Override
	public void onInitNaviFailure() {
		// The tag here is just "Failure", not the method name, so search the logs for that word.
		Timber.e("=======  Failure");
    }

	@Override
	public void onInitNaviSuccess() {
		Timber.e("=======  onInitNaviSuccess");
    }

	@Override
	public void onStartNavi(int type) {
		Timber.e("=======  onStartNavi");
    }

	@Override
	public void onTrafficStatusUpdate() {
		Timber.e("=======  onTrafficStatusUpdate");
    }

	/**
	 * Location updates are deliberately left silent, with no logging.
	 */
	@Override
	public void onLocationChange(AMapNaviLocation location) {

    }

	@Override
	public void onGetNavigationText(int type, String text) {
		Timber.e("=======  onGetNavigationText");
    }

	@Override
	public void onEndEmulatorNavi() {
		Timber.e("=======  onEndEmulatorNavi");
    }

	@Override
	public void onArriveDestination() {
		Timber.e("=======  onArriveDestination");
    }

	@Override
	public void onCalculateRouteSuccess() {
		Timber.e("=======  onCalculateRouteSuccess");
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		Timber.e("=======  onCalculateRouteFailure");
	}

	@Override
	public void onReCalculateRouteForYaw() {
		Timber.e("=======  onReCalculateRouteForYaw");
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		Timber.e("=======  onReCalculateRouteForTrafficJam");
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
		Timber.e("=======  onArrivedWayPoint");
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
		Timber.e("=======  onGpsOpenStatus");
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
		Timber.e("=======  onNaviInfoUpdated");
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
		Timber.e("=======  onNaviInfoUpdate");
	}

	/**
	 * OnUpdateTrafficFacility has three overloads, taking a single SDK info object, a single tbt
	 * info object, or an array. All three log the same tag, so the log line alone cannot tell them
	 * apart.
	 */
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
		Timber.e("=======  OnUpdateTrafficFacility");
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
		Timber.e("=======  OnUpdateTrafficFacility");
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
		Timber.e("=======  showCross");
	}

	@Override
	public void hideCross() {
		Timber.e("=======  hideCross");
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] pics, byte[] pics1) {
		Timber.e("=======  showLaneInfo");
	}

	@Override
	public void hideLaneInfo() {
		Timber.e("=======  hideLaneInfo");
	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] ints) {
		Timber.e("=======  onCalculateMultipleRoutesSuccess");
	}

	@Override
	public void notifyParallelRoad(int i) {
		Timber.e("=======  notifyParallelRoad");
	}

	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
		Timber.e("=======  OnUpdateTrafficFacility");
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
		Timber.e("=======  updateAimlessModeStatistics");
	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
		Timber.e("=======  updateAimlessModeCongestionInfo");
	}
}
