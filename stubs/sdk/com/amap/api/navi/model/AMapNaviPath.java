package com.amap.api.navi.model;

import java.util.List;

/**
 * Stand-in for AMap navigation's AMapNaviPath: one planned route, its points in driving order and
 * its length in metres.
 */
public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final int length;

    public AMapNaviPath(List<NaviLatLng> coords, int length) {
        this.coords = coords;
        this.length = length;
    }

    public int getAllLength() {
        return length;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }
}
