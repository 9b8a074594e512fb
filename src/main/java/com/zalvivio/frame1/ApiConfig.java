package com.zalvivio.frame1;

import com.zalvivio.frame.Config;
import com.zalvivio.frame1.network.HttpClientFactory;

import retrofit2.Retrofit;

/**
 * Base URLs of the app's servers and the shared Retrofit. The URLs follow the API environment
 * setting ({@link Config}), so they are read on each call.
 */
public class ApiConfig {

    private static Retrofit retrofit;
    private static String retrofitUrl;

    /** Driver API (/driver/api, /driver/router). */
    public static String getBaseUrl() {
        // The URL is read on every call, so a change of API environment shows on the next request.
        return Config.getBaseDriverUrl(BaseApplication.getInstance());
    }

    /** Uploads go to the driver API as well. */
    public static String getApiUrl() {
        return getBaseUrl();
    }

    /** Coordinate uploads. */
    public static String getDefaultUrl() {
        return getBaseUrl();
    }

    /** Car butler API (/Index/api). */
    public static String getCarApiUrl() {
        return getBaseUrl();
    }

    /** Car manager API (/v1/...). */
    public static String getCarManagerUrl() {
        return getBaseUrl();
    }

    /** The shared Retrofit on the driver API, rebuilt when the environment changes. */
    public static synchronized Retrofit getRetrofit() {
        String url = getBaseUrl();
        // Rebuilt only when the base URL changes, e.g. after switching API environment; otherwise
        // the same Retrofit is reused.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = HttpClientFactory.createRetrofit(url);
            retrofitUrl = url;
        }
        return retrofit;
    }

    /** Configured Retrofit for the services that take it (the same one as getRetrofit). */
    public static Retrofit getConfig() {
        return getRetrofit();
    }
}
