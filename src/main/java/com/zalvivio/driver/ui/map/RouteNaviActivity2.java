/*
 * Activity that hosts a navigation view. Once location and phone-state permissions are granted, it
 * registers itself and the app's speech player on the shared navigation manager and starts either
 * GPS or emulated guidance. On API 23 and above, onCreate checks the permissions: if all are
 * granted it calls initNavi directly, and otherwise it requests them with code 0 and
 * onRequestPermissionsResult calls initNavi if the first result is granted. Lifecycle methods
 * forward to the view when it exists and stop speech. onDestroy also stops and destroys the
 * manager.
 */
package com.zalvivio.driver.ui.map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.util.SpeechPlayer;

/**
 * Full-screen navigation screen that listens to the navigation manager and the navigation view.
 * Most callbacks are empty; only the spoken-text callback, onCalculateMultipleRoutesSuccess and the view callback onNaviCancel act.
 */
public class RouteNaviActivity2 extends Activity implements com.amap.api.navi.AMapNaviListener, com.amap.api.navi.AMapNaviViewListener {

    /**
     * Stays null until initNavi runs, which is why onResume, onPause and onDestroy check it before
     * forwarding.
     */
    AMapNaviView naviView;
    /**
     * Obtained in initNavi. This activity adds two listeners to it, and onDestroy stops and
     * destroys it.
     */
    com.amap.api.navi.AMapNavi naviManager;
    /**
     * Taken from the application in initNavi. It is also added to the manager as a listener, so it
     * receives manager events directly besides the text forwarded by onGetNavigationText.
     */
    protected SpeechPlayer ttsHelper;
    protected DriverApp app;
    /**
     * Passed once to setNaviMode in initNavi.
     */
    private final int defaultMode = 0;

	/**
	 * Code 0 matches the request made in onCreate. Only the first result, coarse location,
	 * decides. On denial a toast asks the user to enable the permission by hand, and the activity
	 * stays open with no navigation. The Bundle comes from the field set in onCreate, since this
	 * callback does not receive it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 0)
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
				initNavi(savedInstanceState);
			else 
				Toast.makeText(this.getApplicationContext(), 
						"获取位置权限失败，请手动开启", Toast.LENGTH_SHORT)
				.show();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_navi);

		// Stored so the later permission callback can hand the same Bundle to initNavi.
		this.savedInstanceState = savedInstanceState;
		// android 6.0 获取位置权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// All three permissions must already be granted to start at once. If any is missing,
			// all three are requested together with code 0. Below API 23 the else branch starts
			// navigation without checking.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				initNavi(this.savedInstanceState);
			} else {
				Toast.makeText(this.getApplicationContext(), "没有权限,请手动开启定位权限",
						Toast.LENGTH_SHORT).show();
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.READ_PHONE_STATE }, 0);
			}
		} else
			initNavi(this.savedInstanceState);
    }

	/**
	 * Holds the Bundle from onCreate, which is null on a fresh launch, until initNavi runs.
	 */
	private Bundle savedInstanceState;

	/**
	 * Sets up and registers the view before the manager starts. The view's onCreate receives the
	 * saved Bundle. The app flag is set only after startNavi has been called on either path.
	 */
	private void initNavi(Bundle savedInstanceState) {
    naviView = (AMapNaviView) findViewById(R.id.navi_view);
    naviView.onCreate(savedInstanceState);
    naviView.setAMapNaviViewListener(this);
	    app = (DriverApp) DriverApp.get(this);
	    ttsHelper = app.getTtsHelper();
		naviManager = com.amap.api.navi.AMapNavi.getInstance(getApplicationContext());
		// The cast picks the overload taking the navigation listener, since this class implements both
		// listeners.
		naviManager.addAMapNaviListener((com.amap.api.navi.AMapNaviListener) this);

    // Second listener on the same manager, so every manager event reaches both this activity and
    // the speech player.
    naviManager.addAMapNaviListener(ttsHelper);
        naviView.setTrafficLine(true);
        naviView.setNaviMode(defaultMode);
		// Extra "gps" equal to 1 selects GPS. Any other value, including a missing extra
		// (default 0), sets the emulator speed to 60 and then selects EMULATOR.
		int gps = this.getIntent().getIntExtra("gps", 0);
		if (gps == 1) {
			naviManager.startNavi(com.amap.api.navi.AMapNavi.GPS);
		} else {
			naviManager.setEmulatorNaviSpeed(60);
			naviManager.startNavi(com.amap.api.navi.AMapNavi.EMULATOR);
		}

		app.setIsAppintFlag(1);
    }

	 /**
	  * naviView can still be null here if the permission request is pending, because onResume
	  * follows onCreate before the user answers.
	  */
	 @Override
    protected void onResume() {
        super.onResume();

        if (naviView != null) {
            naviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (naviView != null) {
            naviView.onPause();
        }

		// Silences speech whenever the screen pauses. The manager is not paused here, so
		// navigation itself keeps running.
		if (ttsHelper != null) {
			ttsHelper.stop();
		}

    }

    @Override
    protected void onDestroy() {
        // Tears down in order: first the view, then the manager (stopped before it is destroyed),
        // then speech.
        super.onDestroy();

        if(null != naviView) {
            naviView.onDestroy();
        }

        // The manager comes from AMapNavi.getInstance(context); both calls run only if initNavi created it.
        if(null != naviManager) {
            naviManager.stopNavi();
            naviManager.destroy();
        }

        if (ttsHelper != null) {
            ttsHelper.stop();
        }
    }


    @Override
    public void onNaviMapMode(int errorInfo) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
	}

    @Override
    public void onEndEmulatorNavi() {
	}

    @Override
    public void onArriveDestination() {
	}

    @Override
	public void onGpsOpenStatus(boolean isQualified) {
	}

    @Override
	public void hideCross() {
	}

    @Override
    public void hideModeCross() {
	}

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
	}

    @Override
    public void onScanViewButtonClick() {
	}

    @Override
    public void onNaviViewLoaded() {
	}

    @Override
    public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult arg0) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfo) {

    }

    @Override
	public void onCalculateRouteFailure(int congestion) {
	}

    @Override
	public void onReCalculateRouteForYaw() {
	}

    @Override
	public void onReCalculateRouteForTrafficJam() {
	}

    @Override
	public void onArrivedWayPoint(int wayID) {
	}

    @Override
	public void onTrafficStatusUpdate() {
	}

    @Override
    public void notifyParallelRoad(int wayID) {
	}

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData naviStaticInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    /**
     * This is the only callback that drives the manager, passing 1 to startNavi.
     */
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
	    // Uses the literal 1 instead of the named constants used in initNavi. naviManager must
	    // already have been set by initNavi when this fires.
	    naviManager.startNavi(1);

    }


    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onGetNavigationText(int code, String data) {
	    // Forwards the code and text unchanged to the speech player, which initNavi must have set.
	    ttsHelper.onGetNavigationText(code, data);
    }

	@Override
	public void onNaviTurnClick() {

	}

	/**
	 * Returning false does not claim the back click, so the view handles it itself.
	 */
	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat naviStaticInfo) {

	}



	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
	}

	@Override
    public void onNaviCancel() {
        // Stops speech before finishing so nothing more is spoken. onPause and onDestroy will call
        // stop again afterwards.
        ttsHelper.stop();
        finish();
    }

    @Override
    public void onNaviSetting() {
    }
    @Override
    public void onMapTypeChanged(int i) {
    }
    @Override
    public void onNextRoadClick() {

    }


    @Override
	public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo[] laneInfos, byte[] showType, byte[] showLength) {
	}

    @Override
	public void hideLaneInfo() {
	}

    @Override
    public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void onNaviViewShowMode(int i) {
    }

    @Override
    public void onLockMap(boolean z) {
    }

    @Override
    public void showModeCross(AMapModelCross aMapNaviTrafficInfo) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo first, AMapNaviCameraInfo second, int i) {
    }

    @Override
    public void onLocationChange(com.amap.api.navi.model.AMapNaviLocation location) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    /**
     * Ignores the text. Speech is driven only by the two-argument overload above.
     */
    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] naviStaticInfo) {
    }

    @Override
    public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult arg0) {
    }
}
