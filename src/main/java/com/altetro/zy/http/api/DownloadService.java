/*
 * Declares a Retrofit GET that streams the response body from a full URL and sends the given value
 * as the RANGE header.
 */
package com.altetro.zy.http.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Header("RANGE") String append, @Url String url);
}
