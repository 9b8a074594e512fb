/*
 * Wraps the driver token call: the constructor aims a BaseServiceProvider at
 * Config.getBaseDriverUrl with TokenService, and reqTokenInfo posts a form to /driver/token and
 * returns the parsed Token.
 */
package com.zalvivio.frame.data.api;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame.Config;
import com.zalvivio.frame.data.model.Token;
import com.squareup.okhttp.OkHttpClient;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class DriverTokenServiceProvider extends BaseServiceProvider<DriverTokenServiceProvider.TokenService> {

    /**
     * DataController.createProvider looks up this exact (BaseApplication, OkHttpClient) signature
     * reflectively.
     */
    public DriverTokenServiceProvider(BaseApplication app, OkHttpClient client) {
        super(Config.getBaseDriverUrl(app), app, client, TokenService.class);
    }

    public Token reqTokenInfo() {
        return service.reqTokenInfo("");
    }

    public interface TokenService {

        @FormUrlEncoded
        @POST("/driver/token")
        Token reqTokenInfo(@Field("placeholder") String placeholder);
    }
}
