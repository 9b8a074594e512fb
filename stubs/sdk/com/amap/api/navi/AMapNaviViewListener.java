package com.amap.api.navi;

/**
 * Stand-in for AMap navigation's AMapNaviViewListener, the callbacks of {@link AMapNaviView}'s
 * buttons. The stand-in view draws no buttons, so it calls none of them; the app's navigation
 * screens implement them.
 */
public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onMapTypeChanged(int type);

    void onNaviViewShowMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onNaviViewLoaded();

    void onLockMap(boolean locked);
}
