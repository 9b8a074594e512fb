/*
 * Position snapshot: the constructor sets the coordinates, the accuracy and the two area codes,
 * while bearing and speed start at zero and are added through chained setters.
 */
package com.zalvivio.driver.data.model;

/**
 * 定位信息
 */
public class MapLocation
{
    /** 纬度信息 */
    public double latitude;
    /** 经度信息 */
    public double longitude;
    /** accuracy of the coordinate. */
    public float accuracy;
    /** adCode for position. */
    public String adCode;
    /** cityCode for position. */
    public String cityCode;
    /** provide the bearing information of the device. */
    public float bearing;
    /** 速度 */
    public float speed;

    public MapLocation(double latitude, double longitude, float accuracy, String adCode, String cityCode)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.adCode = adCode;
        this.cityCode = cityCode;
    }

    /**
     * Returns this so calls chain, e.g. new MapLocation(lat, lng, 5f, ad,
     * city).setBearing(90f).setSpeed(12f) yields one object with both values set.
     */
    public MapLocation setBearing(float bearing)
    {
        this.bearing = bearing;
        return this;
    }

    public MapLocation setSpeed(float speed)
    {
        this.speed = speed;
        return this;
    }

    /**
     * Prints all seven fields; the two codes are quoted, so a null code shows as 'null'.
     */
    @Override
    public String toString()
    {
        return "MapLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", accuracy=" + accuracy +
                ", adCode='" + adCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", bearing=" + bearing +
                ", speed=" + speed +
                '}';
    }
}
