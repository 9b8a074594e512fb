package com.zalvivio.driver.ui.map;

import com.amap.api.navi.model.ae;
import com.amap.api.navi.model.f;
import com.amap.api.navi.model.g;
import com.amap.api.navi.model.h;
import com.amap.api.navi.model.k;
import com.amap.api.navi.model.n;
import com.amap.api.navi.model.q;
import com.amap.api.navi.model.s;
import com.amap.api.navi.model.v;
import com.amap.api.navi.model.x;
import com.amap.api.navi.model.y;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.util.LogUtils;

/**
 * 导航过程中的状态信息输出
 */
public abstract class NaviStatusLogger implements com.amap.api.navi.c {


	@Override
	public void c() {
		// Only the word "Failure" is logged, with no detail from the callback.
		LogUtils.error("=======  Failure");
	}

	@Override
	public void d() {
		LogUtils.error("=======  onInitNaviSuccess");
	}

	@Override
	public void a_(int type) {
		LogUtils.error("=======  onStartNavi");
	}

	@Override
	public void w_() {
		LogUtils.error("=======  onTrafficStatusUpdate");
	}

	@Override
	public void a(n arg0) {

	}

	/**
	 * Only the arrival of text is logged; the code and the text itself are not.
	 */
	@Override
	public void a(int code, String data) {
		LogUtils.error("=======  onGetNavigationText");
	}

	@Override
	public void f() {
		LogUtils.error("=======  onEndEmulatorNavi");
	}

	@Override
	public void g() {
		LogUtils.error("=======  onArriveDestination");
	}

	@Override
	public void d(int congestion) {
		LogUtils.error("=======  onCalculateRouteFailure");
	}

	@Override
	public void h() {
		LogUtils.error("=======  onReCalculateRouteForYaw");
	}

	@Override
	public void i() {
		LogUtils.error("=======  onReCalculateRouteForTrafficJam");
	}

	@Override
	public void e(int wayID) {
		LogUtils.error("=======  onArrivedWayPoint");
	}

	@Override
	public void b(boolean isQualified) {
		LogUtils.error("=======  onGpsOpenStatus");
	}

	@Override
	public void a(k naviInfo) {
		LogUtils.error("=======  onNaviInfoUpdated");

	}

	@Override
	public void a(ae autoNaviInfo) {
		LogUtils.error("=======  onNaviInfoUpdate");

	}

	/**
	 * Three overloads (s, TrafficFacilityInfo, s[]) share this label, so the log does not tell
	 * which one fired.
	 */
	@Override
	public void a(s trafficFacilityInfo) {
		LogUtils.error("=======  OnUpdateTrafficFacility");

	}

	@Override
	public void a(TrafficFacilityInfo trafficFacilityInfo) {
		LogUtils.error("=======  OnUpdateTrafficFacility");

	}

    @Override
    public void g(int i) {

    }

    @Override
    public void a(h cross) {
		LogUtils.error("=======  showCross");
	}

	@Override
	public void j() {
		LogUtils.error("=======  hideCross");
	}

	@Override
	public void a(com.amap.api.navi.model.d[] laneInfos, byte[] showType, byte[] showLength) {
		LogUtils.error("=======  showLaneInfo");
	}

	@Override
	public void l() {
		LogUtils.error("=======  hideLaneInfo");
	}

	@Override
	public void f(int wayID) {
		LogUtils.error("=======  notifyParallelRoad");
	}

	@Override
	public void a(s[] trafficFacilityInfo) {
		LogUtils.error("=======  OnUpdateTrafficFacility");
		
	}

	@Override
	public void a(y ti) {
		LogUtils.error("=======  updateAimlessModeStatistics");
		
	}

	@Override
	public void a(x aimLessModeCongestionInfo) {
		LogUtils.error("=======  updateAimlessModeCongestionInfo");
		
	}
	
	
	@Override
	public void k() {


	}

	@Override
	public void a(q arg0) {

	}

	@Override
	public void a(com.amap.api.navi.model.a_2 arg0) {

	}

	@Override
	public void b(com.amap.api.navi.model.a_2 arg0) {

	}

	@Override
	public void a(g[] arg0) {

	}

	@Override
	public void a(g first, g second, int i) {

	}

	@Override
	public void a(String arg0) {

	}

	@Override
	public void a(com.amap.api.navi.model.d arg0) {

	}

    @Override
    public void a(f aMapNaviTrafficInfo) {

    }

    @Override
    public void a(int[] ints) {

    }

    @Override
	public void a(v[] naviStaticInfo) {
		
	}

}
