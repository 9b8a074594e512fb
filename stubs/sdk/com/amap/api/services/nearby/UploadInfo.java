package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap search's UploadInfo: a user's position for the nearby service.
 */
public class UploadInfo {
    private int coordType;
    private LatLonPoint point;
    private String userId;

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }
}
