package com.zalvivio.frame.data.config;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import retrofit.client.OkClient;

/**
 * Retrofit 1 client of the frame's providers, on the shared OkHttp client.
 */
public class ApiClient extends OkClient {

    public ApiClient(OkHttpClient client, Context context) {
        // Every call goes through the given OkHttp client.
        super(client);
    }
}
