/*
 * Setters only store values; unlike AMap, no map control or gesture changes.
 */
package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings: the map's controls and gestures, kept as set.
 */
public class UiSettings {
    private int logoPosition;
    private boolean rotateGestures = true;
    private boolean scaleControls;
    private boolean zoomControls = true;
    private boolean myLocationButton;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
