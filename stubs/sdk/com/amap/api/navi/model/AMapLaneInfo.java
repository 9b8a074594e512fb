package com.amap.api.navi.model;

/**
 * Stand-in for AMap navigation's AMapLaneInfo (lane guidance). The navigation stand-in computes no guidance, so it
 * never builds one; the type exists because the app's listeners name it in their callbacks.
 */
public class AMapLaneInfo {
}
