package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation: a fix from the device's LocationManager, or, with a non-zero
 * error code, the report that there was none. There is no address lookup here, so the street and
 * the region codes are empty.
 */
public class AMapLocation extends Location {
    /** No provider of the device had a fix. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    /** The app may not read the device's position. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 5;

    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** GPS for a fix of the GPS provider, network for any other provider's. */
    public int getLocationType() {
        return "gps".equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_NETWORK;
    }

    public String getStreet() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getCityCode() {
        return "";
    }
}
