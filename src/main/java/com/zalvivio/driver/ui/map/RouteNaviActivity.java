package com.zalvivio.driver.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.navi.AMapNaviView;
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
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 导航功能
 */

public class RouteNaviActivity extends AppBarActivity implements com.amap.api.navi.d, com.amap.api.navi.c {

    AMapNaviView naviView;
    protected RelativeLayout appBar;
    com.amap.api.navi.b_2 naviManager;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_basic_navi);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        appBar = (RelativeLayout) findViewById(R.id.app_bar);
        // Runs on the view with the saved state before any listener or mode is set on it;
        // savedInstanceState is null on a fresh start.
        naviView.a(savedInstanceState);
        initNavi();
    }

    private void initNavi() {
        // The app-wide flag is set to 1 before the navigation manager is obtained or configured.
        AppIntentState.setIsAppintFlag(1);
        appBar.setVisibility(View.GONE);
        naviView.setAMapNaviViewListener(this);
        // The manager is fetched from the application context rather than the activity, and this
        // activity registers itself as its listener.
        naviManager = com.amap.api.navi.b_2.a(AppIntentState.getApplicationContext());
        naviManager.a((com.amap.api.navi.c) this);
        naviManager.a(ttsPlayer);
        // 设置导航界面UI
        naviView.setTrafficLine(true);// 设置实况线路显示状态
        naviView.setNaviMode(0);
        // A missing "gps" extra reads as 0; only the exact value 1 takes the first branch, any
        // other value takes the else branch.
        int gps = getIntent().getIntExtra("gps", 0);
        if (gps == 1) {
            naviManager.a(com.amap.api.navi.b_2.a);
        } else {
            // The value 60 is set only on this branch, before the mode call below.
            naviManager.d(60);
            naviManager.a(com.amap.api.navi.b_2.b);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.b();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.c();
        ttsPlayer.a();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These null checks let teardown run even if initView never assigned the fields.
        if (naviView != null) {
            naviView.d();
        }
        if (naviManager != null) {
            naviManager.e();
            naviManager.c();
        }
        // Same ttsPlayer call as in onPause; it is repeated here without a null check on
        // ttsPlayer.
        ttsPlayer.a();
    }

    /**
     * 导航信息播报
     */
    @Override
    public void a(int type, String text) {
        // Every broadcast text goes to ttsPlayer; the type argument is ignored.
        ttsPlayer.b(text);
    }

    @Override
    public void a(int[] state) {
        // The contents of the state array are ignored; 1 is always passed to the manager.
        naviManager.a(1);
    }



    /**
     * The empty callbacks below exist only to satisfy the two listener interfaces; they react to
     * nothing.
     */
    @Override
    public void a(q arg0) {

    }

    @Override
    public void a(com.amap.api.navi.model.h arg0) {

    }

    @Override
    public void a(s arg0) {

    }

    @Override
    public void a(ae arg0) {

    }

    @Override
    public void a(n arg0) {

    }

    @Override
    public void a(x arg0) {

    }

    @Override
    public void a(y arg0) {

    }

    @Override
    public void a(s[] arg0) {

    }

    @Override
    public void a(TrafficFacilityInfo arg0) {

    }

    @Override
    public void A_() {

    }

    @Override
    public void a_(int state) {

    }

    @Override
    public void b(int state) {

    }

    @Override
    public void b(com.amap.api.navi.model.a_2 nearRouteInfo) {

    }

    @Override
    public void c(int arg0) {

    }

    @Override
    public void e() {

    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    @Override
    public void l() {

    }

    @Override
    public void w_() {

    }

    @Override
    public boolean x_() {
        // Always returns false, whatever the view state.
        return false;
    }

    @Override
    public void y_() {

    }

    @Override
    public void z_() {

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // The player call is made before finish() so it happens while the activity is still
        // running.
        ttsPlayer.a();
        finish();
    }

    @Override
    public void a(boolean arg0) {

    }

    @Override
    public void d(int state) {

    }

    @Override
    public void d() {

    }

    @Override
    public void b(boolean isExpand) {

    }


    @Override
    public void f() {

    }

    @Override
    public void f(int mode) {

    }

    @Override
    public void g(int mode) {

    }

    @Override
    public void a(int arg0) {

    }

    @Override
    public void c() {

    }

    @Override
    public void e(int state) {

    }

    @Override
    public void a(String text) {

    }

    @Override
    public void a(g arg0, g arg1, int arg2) {

    }

    @Override
    public void a(g[] arg0) {

    }

    @Override
    public void a(f arg0) {

    }

    @Override
    public void a(k arg0) {

    }

    @Override
    public void a(com.amap.api.navi.model.d[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void a(com.amap.api.navi.model.d arg0) {

    }


    @Override
    public void a(com.amap.api.navi.model.a_2 arg0) {

    }

    @Override
    public void a(v[] arg0) {

    }
}
