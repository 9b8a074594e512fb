/*
 * Builds Retrofit instances that all share one lazily made OkHttpClient with the log and signing
 * interceptors and 30-second connect, read and write timeouts.
 */
package com.zalvivio.frame1.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and Retrofit services of the app: requests are signed, responses logged.
 */
public class HttpClientFactory {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // ResponseLogInterceptor is added first, so it wraps the signer: it logs the method
            // and URL of the request before signing and sees the response after.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new ResponseLogInterceptor())
                    .addInterceptor(new RequestSignInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static Retrofit createRetrofit(String baseUrl) {
        // Each call builds a new Retrofit; Retrofit rejects a base URL whose path does not end in
        // a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T createService(String baseUrl, Class<T> clazz) {
        return createRetrofit(baseUrl).create(clazz);
    }
}
