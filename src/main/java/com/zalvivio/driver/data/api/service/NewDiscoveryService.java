/*
 * Retrofit declaration of the discovery request: a form-encoded POST to /driver/api carrying the
 * method name and the is_new flag.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.DiscoverInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewDiscoveryService {

    @FormUrlEncoded()
    @POST("/driver/api")
    Observable<DiscoverInfo> getDiscoveryInfo(@Field("method") String method,
                                     @Field("is_new") int is_new);

}
