/*
 * Logs each call's method, URL, status and body head through Logger once the response arrives.
 */
package com.zalvivio.frame1.network;

import com.altetro.zy.utils.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the start of its response body.
 */
public class ResponseLogInterceptor implements Interceptor {

    private static final long MAX_LOGGED = 4096;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // peekBody copies at most 4096 bytes without consuming the body, so callers still read it
        // whole.
        Logger.i(request.method() + " " + request.url() + " -> " + response.code() + " "
                + response.peekBody(MAX_LOGGED).string());
        return response;
    }
}
