package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for AMap's Marker: a point kept by the map it was added to, until removed.
 */
public class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private final BitmapDescriptor icon;
    private float rotateAngle;
    private boolean visible = true;
    private Object object;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Takes the marker off its map. */
    public void remove() {
        owner.remove(this);
    }
}
