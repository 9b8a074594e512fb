/*
 * Wraps the passenger token call: the constructor aims a BaseServiceProvider at
 * Config.getBasePassengerUrl with PassengerTokenService, and reqTokenInfo posts a form to
 * /passenger/token and returns the parsed Token.
 */
package com.zalvivio.frame.data.api;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame.Config;
import com.zalvivio.frame.data.model.Token;
import com.squareup.okhttp.OkHttpClient;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class PassengerTokenServiceProvider
        extends BaseServiceProvider<PassengerTokenServiceProvider.PassengerTokenService> {

    /**
     * Keeps the (BaseApplication, OkHttpClient) signature that DataController.createProvider finds
     * by reflection.
     */
    public PassengerTokenServiceProvider(BaseApplication application, OkHttpClient okHttpClient) {
        super(Config.getBasePassengerUrl(application), application, okHttpClient,
                PassengerTokenService.class);
    }

    /**
     * A synchronous Retrofit call, so it blocks the calling thread until the response is parsed.
     */
    public Token reqTokenInfo() {
        return service.reqTokenInfo("");
    }


    public interface PassengerTokenService {

        @FormUrlEncoded
        @POST("/passenger/token")
        Token reqTokenInfo(@Field("placeholder") String placeholder);
    }
}
