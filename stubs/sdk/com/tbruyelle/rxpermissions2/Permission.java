package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission: one permission and whether the user granted it.
 */
public class Permission {
    public final String name;
    /**
     * Unlike RxPermissions' Permission, this has no shouldShowRequestPermissionRationale field.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
