/*
 * Signs form bodies in the OkHttp chain: copies the fields into a ParamHashMap, adds stored tokens
 * and request metadata, hashes the map's string form with MD5 and rebuilds the body from the map.
 * Requests without a FormBody go on untouched.
 */
package com.zalvivio.frame1.network;

import android.content.Context;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.random.RandomStrings;
import com.zalvivio.frame1.util.ParamHashMap;
import com.zalvivio.frame1.util.TokenCache;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each form POST: adds the tokens, timestamp, once, format and version to its fields and
 * an MD5 sign of all of them (sorted by name, see {@link ParamHashMap}), as the uploaders do.
 * Other requests pass unchanged.
 */
public class RequestSignInterceptor implements Interceptor {

    private final RandomStrings randomStrings = new RandomStrings();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody body = (FormBody) request.body();
        ParamHashMap params = new ParamHashMap();
        for (int i = 0; i < body.size(); i++) {
            params.put(body.name(i), body.value(i));
        }
        // Before the application has been created the instance is null and all three tokens are
        // sent empty.
        Context context = BaseApplication.getInstance();
        params.put("access_token", context == null ? "" : TokenCache.API_ACCESS_TOKEN.getValue(context));
        params.put("secret_token", context == null ? "" : TokenCache.API_SECRET_TOKEN.getValue(context));
        params.put("user_token", context == null ? "" : TokenCache.API_USER_TOKEN.getValue(context));
        // Milliseconds, and a fresh 12-character nonce below, make each signed string differ
        // between calls.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("once", randomStrings.randomAlphanumeric(12));
        params.put("format", "JSON");
        params.put("version", "1.0");
        // The sign is taken before sign_type and sign are added, so neither is part of the hashed
        // string.
        String sign = md5(params.toString());
        params.put("sign_type", "MD5");
        params.put("sign", sign);

        FormBody.Builder signed = new FormBody.Builder();
        for (String name : params.keySet()) {
            signed.add(name, params.get(name));
        }
        // Method, URL and headers stay as they were; only the body is replaced.
        return chain.proceed(request.newBuilder().method(request.method(), signed.build()).build());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // The %032x pad restores leading zeros that BigInteger drops, so a digest starting
            // with byte 0x0a still prints as 32 hex digits beginning "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
