/*
 * Compile-time build constants. APPLICATION_ID prefixes every permission name in PushPermissions,
 * and DEBUG decides which branch DriverApp's MTA setup takes.
 */
package com.zalvivio.driver;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalvivio.driver";
    public static final String BUILD_TYPE = "release";
    public static final String UPDATE_CHANNEL = "update";
    public static final int VERSION_CODE = 15700;
    public static final String VERSION_NAME = "1.5.7";
    public static final String BUILD_TIME = "2019-08-09T02:37Z";
    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    public static final String SHARE_KEY = "YOUR_SHARE_KEY";
}
