package com.autonavi.tbt;

/**
 * Stand-in for AMap navigation's TrafficFacilityInfo (a traffic facility reported by the guidance
 * engine). The navigation stand-in computes no guidance, so it never builds one; the type exists
 * because the app's listeners name it in their callbacks.
 */
public class TrafficFacilityInfo {
}
