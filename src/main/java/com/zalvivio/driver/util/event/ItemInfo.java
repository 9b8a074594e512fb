/*
 * Holds one position of the driver. The constructor sets all nine fields once, and no method in
 * the class reads or changes them. Positions, speed, altitude and codes are kept as strings
 * exactly as passed; onstatus alone is an int.
 */
package com.zalvivio.driver.util.event;

/**
 * One position of the driver, named as the position upload names its fields.
 */
public class ItemInfo {
    private String driver_id;
    private String latitude;
    private String longitude;
    private String citycode;
    private String speed;
    private String altitude;
    private String angle;
    private String address_code;
    private int onstatus;

    public ItemInfo(String driver_id, String latitude, String longitude, String citycode, String speed,
                    String altitude, String angle, String address_code, int onstatus) {
        this.driver_id = driver_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.citycode = citycode;
        this.speed = speed;
        this.altitude = altitude;
        this.angle = angle;
        this.address_code = address_code;
        this.onstatus = onstatus;
    }
}
