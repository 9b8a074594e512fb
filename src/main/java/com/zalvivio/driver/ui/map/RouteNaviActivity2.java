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
import com.amap.api.navi.model.ae;
import com.amap.api.navi.model.f;
import com.amap.api.navi.model.g;
import com.amap.api.navi.model.h;
import com.amap.api.navi.model.k;
import com.amap.api.navi.model.q;
import com.amap.api.navi.model.s;
import com.amap.api.navi.model.v;
import com.amap.api.navi.model.x;
import com.amap.api.navi.model.y;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.util.SpeechPlayer;

/**
 * Full-screen navigation screen that listens to the navigation manager and the navigation view.
 * Most callbacks are empty; only the spoken-text callback, a(int[]) and the view callback b() act.
 */
public class RouteNaviActivity2 extends Activity implements com.amap.api.navi.c, com.amap.api.navi.d {

    AMapNaviView naviView;
    com.amap.api.navi.b_2 naviManager;
    protected SpeechPlayer ttsHelper;
    protected DriverApp app;
    private final int defaultMode = 0;

	/**
	 * Handles the answer to the request made in onCreate with request code 0. Only the first grant
	 * result is checked, so navigation starts once coarse location, the first one requested, is
	 * granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Other request codes are ignored because this screen only issues code 0.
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
		// This must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_basic_navi);

		// Kept in a field because the permission callback has no bundle of its own and must hand
		// the same state to initNavi later.
		this.savedInstanceState = savedInstanceState;
		// android 6.0 获取位置权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// All three permissions must already be held to skip the prompt. If any one is
			// missing, all three are requested again.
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

	private Bundle savedInstanceState;

	/**
	 * Runs only once location permission is available, so naviView, naviManager and ttsHelper stay
	 * null until then.
	 */
	private void initNavi(Bundle savedInstanceState) {
    naviView = (AMapNaviView) findViewById(R.id.navi_view);
    // The view receives the saved state before any listener or mode is set on it.
    naviView.a(savedInstanceState);
    naviView.setAMapNaviViewListener(this);
	    app = (DriverApp) DriverApp.get(this);
	    ttsHelper = app.getTtsHelper();
		naviManager = com.amap.api.navi.b_2.a(getApplicationContext());
		// The cast picks the overload taking the c listener, since this class implements both c
		// and d.
		naviManager.a((com.amap.api.navi.c) this);

    naviManager.a(ttsHelper);
        naviView.setTrafficLine(true);
        naviView.setNaviMode(defaultMode);
		// Extra "gps" equal to 1 selects b_2.a. Any other value, including a missing extra
		// (default 0), calls d(60) and then selects b_2.b.
		int gps = this.getIntent().getIntExtra("gps", 0);
		if (gps == 1) {
			naviManager.a(com.amap.api.navi.b_2.a);
		} else {
			naviManager.d(60);
			naviManager.a(com.amap.api.navi.b_2.b);
		}

		app.setIsAppintFlag(1);
    }

	 @Override
    protected void onResume() {
        super.onResume();

        // naviView is still null if the permission prompt is open or was refused.
        if (naviView != null) {
            naviView.b();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (naviView != null) {
            naviView.c();
        }

		// Speech stops on pause so prompts do not keep playing while the screen is hidden.
		if (ttsHelper != null) {
			ttsHelper.stopSpeaking();
		}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(null != naviView) {
            naviView.d();
        }

        // The manager comes from b_2.a(context); both calls run only if initNavi created it.
        if(null != naviManager) {
            naviManager.e();
            naviManager.c();
        }

        if (ttsHelper != null) {
            ttsHelper.stopSpeaking();
        }
    }


    @Override
    public void a(int errorInfo) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void a_(int type) {
	}

    @Override
    public void f() {
	}

    @Override
    public void g() {
	}

    @Override
	public void b(boolean isQualified) {
	}

    @Override
	public void j() {
	}

    @Override
    public void k() {
	}

    @Override
    public void a(s[] arg0) {
	}

    @Override
    public void y_() {
	}

    @Override
    public void z_() {
	}

    @Override
    public void a(com.amap.api.navi.model.a_2 arg0) {

    }

    @Override
    public void a(ae arg0) {

    }

    @Override
    public void a(x aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void a(g[] aMapNaviCameraInfo) {

    }

    @Override
	public void d(int congestion) {
	}

    @Override
	public void h() {
	}

    @Override
	public void i() {
	}

    @Override
	public void e(int wayID) {
	}

    @Override
	public void w_() {
	}

    @Override
    public void f(int wayID) {
	}

    @Override
    public void a(q naviStaticInfo) {
    }

    @Override
    public void a(k naviInfo) {
	}

    @Override
    public void a(h cross) {

    }

    /**
     * This is the only callback that drives the manager, passing 1 to a(int).
     */
    @Override
    public void a(int[] ints) {
	    naviManager.a(1);

    }


    @Override
    public void g(int i) {

    }

    /**
     * Every navigation text is spoken, whatever its code. ttsHelper is assigned in initNavi.
     */
    @Override
    public void a(int code, String data) {
	    ttsHelper.playText(data);
    }

	@Override
	public void A_() {

	}

	@Override
	public boolean x_() {
		return false;
	}

	@Override
	public void a(y naviStaticInfo) {

	}



	@Override
	public void a(s trafficFacilityInfo) {
	}

	/**
	 * Speech stops before finishing so no prompt outlives the screen.
	 */
	@Override
    public void b() {
        ttsHelper.stopSpeaking();
        finish();
    }

    @Override
    public void a() {
    }
    @Override
    public void b(int i) {
    }
    @Override
    public void e() {

    }


    @Override
	public void a(com.amap.api.navi.model.d[] laneInfos, byte[] showType, byte[] showLength) {
	}

    @Override
	public void l() {
	}

    @Override
    public void a(com.amap.api.navi.model.d aMapLaneInfo) {

    }

    @Override
    public void c(int i) {
    }

    @Override
    public void a(boolean z) {
    }

    @Override
    public void a(f aMapNaviTrafficInfo) {
    }

    @Override
    public void a(g first, g second, int i) {
    }

    @Override
    public void a(com.amap.api.navi.model.n location) {
    }

    @Override
    public void a(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void a(String text) {
    }

    @Override
    public void a(v[] naviStaticInfo) {
    }

    @Override
    public void b(com.amap.api.navi.model.a_2 arg0) {
    }
}
