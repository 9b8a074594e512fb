package com.zalvivio.driver.util;

/**
 * Keys of the values that the car-manager screens keep in {@link CommonPrefs}.
 */
public class AppConstants {

    /** The fleet (company) id, stored as an int. */
    public static final String FLEET_ID = "fleet_id";
    public static final String KEY_FLEET_ID = FLEET_ID;
    /** The fleet id of the dashboard, stored as text. */
    public static final String KEY_FID = "fid";
    public static final String FID_KEY = KEY_FID;
    public static final String KEY_USER_ID = "car_user_id";
    public static final String KEY_USER_TYPE = "car_user_type";
    public static final String KEY_TOKEN = "car_token";
    public static final String CAR_QUERY_TYPE = "car_query_type";

    private AppConstants() {
    }
}
