package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's Polyline: a line kept by the map it was added to.
 */
public class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points);
    }
}
