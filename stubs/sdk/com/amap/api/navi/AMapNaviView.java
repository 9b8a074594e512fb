package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AMap navigation's AMapNaviView: a plain view (no map is drawn here) that keeps the
 * settings and the listener the navigation screen gives it, and follows its owner's lifecycle.
 */
public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;
    private boolean trafficLine;
    private int naviMode;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the real view runs its map from these lifecycle calls.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    public void setNaviMode(int mode) {
        naviMode = mode;
    }
}
