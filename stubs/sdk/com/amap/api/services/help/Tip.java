/*
 * Unlike AMap's Tip, this one has no poi id, address or adcode getters.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap search's Tip: one place suggested for typed text.
 */
public class Tip {
    private String name;
    private String district;
    private LatLonPoint point;

    Tip(String name, String district, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
