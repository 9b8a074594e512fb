/*
 * Hosts a full-screen turn-by-turn navigation screen built on the AMap navigation SDK. initView
 * inflates the layout and passes the saved state to the map view, then initNavi registers
 * listeners and starts either real GPS navigation or a simulated drive. The choice depends on the
 * "gps" intent extra. The activity lifecycle methods forward to the navigation view, and onDestroy
 * stops and destroys the shared navigation manager. Spoken guidance reaches ttsPlayer both as a
 * directly registered listener and through onGetNavigationText; most other SDK callbacks are left
 * empty.
 */
package com.zalvivio.driver.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.navi.AMapNaviView;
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
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 导航功能
 */

public class RouteNaviActivity extends AppBarActivity implements com.amap.api.navi.AMapNaviViewListener, com.amap.api.navi.AMapNaviListener {

    AMapNaviView naviView;
    protected RelativeLayout appBar;
    /**
     * Obtained in initNavi from the SDK's getInstance; it stays null until then, which is why
     * onDestroy checks it before stopping navigation.
     */
    com.amap.api.navi.AMapNavi naviManager;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The content layout must be set before the findViewById calls below, or they would find
        // no views.
        setContentLayout(R.layout.activity_basic_navi);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        appBar = (RelativeLayout) findViewById(R.id.app_bar);
        // The navigation view must receive onCreate with the saved state before listeners are
        // attached or navigation is started.
        naviView.onCreate(savedInstanceState);
        initNavi();
    }

    private void initNavi() {
        app.setIsAppintFlag(1);
        appBar.setVisibility(View.GONE);
        naviView.setAMapNaviViewListener(this);
        naviManager = com.amap.api.navi.AMapNavi.getInstance(app.getApplicationContext());
        // Both this activity and ttsPlayer are added as listeners, so every navigation event
        // reaches each of them independently.
        naviManager.addAMapNaviListener((com.amap.api.navi.AMapNaviListener) this);
        naviManager.addAMapNaviListener(ttsPlayer);
        // 设置导航界面UI
        naviView.setTrafficLine(true);// 设置实况线路显示状态
        naviView.setNaviMode(0);
        // A missing extra defaults to 0, so only an explicit value of 1 gives real GPS navigation;
        // 0, 2 or no extra all run the emulator.
        int gps = getIntent().getIntExtra("gps", 0);
        if (gps == 1) {
            naviManager.startNavi(com.amap.api.navi.AMapNavi.GPS);
        } else {
            // The simulated speed is set before startNavi so the emulated drive begins at 60 from
            // its first update.
            naviManager.setEmulatorNaviSpeed(60);
            naviManager.startNavi(com.amap.api.navi.AMapNavi.EMULATOR);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has its own lifecycle and must be resumed and paused together with the
        // activity.
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
        // Speech is stopped on pause so that prompts do not keep playing while the screen is not
        // in front.
        ttsPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (naviView != null) {
            naviView.onDestroy();
        }
        if (naviManager != null) {
            // Navigation is stopped before the manager is destroyed, so the order of these two
            // calls matters.
            naviManager.stopNavi();
            naviManager.destroy();
        }
        ttsPlayer.stop();
    }

    /**
     * 导航信息播报
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        // All spoken prompts pass through this two-argument callback; the single-argument overload
        // further down does nothing.
        ttsPlayer.onGetNavigationText(type, text);
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] state) {
        // Navigation starts as soon as a multi-route calculation succeeds; the route ids in state
        // are ignored.
        naviManager.startNavi(1);
    }



    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {

    }

    @Override
    public void showCross(com.amap.api.navi.model.AMapNaviCross arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation arg0) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo arg0) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onStartNavi(int state) {

    }

    @Override
    public void onMapTypeChanged(int state) {

    }

    @Override
    public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult nearRouteInfo) {

    }

    @Override
    public void onNaviViewShowMode(int arg0) {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public boolean onNaviBackClick() {
        // Returning false means this activity does not claim the back click.
        return false;
    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Speech is halted before finish so that no prompt outlives the screen when the user
        // cancels navigation.
        ttsPlayer.stop();
        finish();
    }

    @Override
    public void onLockMap(boolean arg0) {

    }

    @Override
    public void onCalculateRouteFailure(int state) {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onGpsOpenStatus(boolean isExpand) {

    }


    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void notifyParallelRoad(int mode) {

    }

    @Override
    public void onPlayRing(int mode) {

    }

    @Override
    public void onNaviMapMode(int arg0) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onArrivedWayPoint(int state) {

    }

    /**
     * Ignored; text that arrives through this overload is never spoken.
     */
    @Override
    public void onGetNavigationText(String text) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo arg0, AMapNaviCameraInfo arg1, int arg2) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {

    }

    @Override
    public void showModeCross(AMapModelCross arg0) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo arg0) {

    }


    /**
     * A single-route success does nothing here; only onCalculateMultipleRoutesSuccess starts
     * navigation after a calculation.
     */
    @Override
    public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult arg0) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {

    }
}
