package com.zalvivio.driver.util;

/**
 * Keys of the values that the car-manager screens keep in {@link CommonPrefs}.
 */
public class AppConstants {

    /**
     * The fleet id (`fid`) of the car manager's dashboard, stored as an int; every /v1 call sends
     * it. The screens read it under several names, all this one key.
     */
    public static final String KEY_FID = "fid";
    /**
     * These names are all the one string "fid", so reads and writes under any of them touch the
     * same stored value.
     */
    public static final String FID_KEY = KEY_FID;
    public static final String FLEET_ID = KEY_FID;
    public static final String KEY_FLEET_ID = KEY_FID;
    public static final String KEY_USER_ID = KEY_FID;
    public static final String KEY_USER_TYPE = KEY_FID;
    public static final String KEY_TOKEN = KEY_FID;
    public static final String CAR_QUERY_TYPE = KEY_FID;

    /**
     * Holds constants only, so it is never instantiated.
     */
    private AppConstants() {
    }
}
