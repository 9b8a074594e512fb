/*
 * Stores the signed-in account and its token as two strings in one private preferences file. Each
 * setter writes with a synchronous commit, and each getter returns null for a key that was never
 * saved.
 */
package com.zalvivio.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvivio.frame1.BaseApplication;

public class AccountStore{

    private static final String accountKey = "account_d";
    private static final String tokenKey = "token_d";

    public static void setAccount(String val) {
        saveString(accountKey, val);
    }

    public static String getAccount() {
        return readString(accountKey);
    }

    public static void setToken(String val) {
        saveString(tokenKey, val);
    }

    public static String getToken() {
        return readString(tokenKey);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static String readString(String key) {
        return getPrefs().getString(key, null);
    }


    /**
     * Looks up the file through the application singleton on every call, so no Context is passed
     * in, but BaseApplication must already be created.
     */
    static SharedPreferences getPrefs() {
        return BaseApplication.getInstance().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
