/*
 * Names of push-related permissions, each formed by appending a fixed suffix to
 * AppBuildConfig.APPLICATION_ID, such as the application id followed by ".permission.C2D_MESSAGE".
 */
package com.zalvivio.driver;

/**
 * 推送相关权限
 */
public final class PushPermissions {

    public static final class Permissions {
        public static final String C2D_MESSAGE_PERMISSION = AppBuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
        public static final String MESSAGE_PERMISSION = AppBuildConfig.APPLICATION_ID + ".push.permission.MESSAGE";
        public static final String RECEIVE_MSG_PERMISSION = AppBuildConfig.APPLICATION_ID + ".permission.RECEIVE_MSG";
    }

}
