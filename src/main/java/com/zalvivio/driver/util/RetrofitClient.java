/*
 * Builds one shared Retrofit instance whose service proxies use an OkHttp client with request
 * signing, response logging, 30-second timeouts and HTTPS limited to a fixed list of host names.
 * The constructor runs once through getInstance and picks the client from sslEnabled, which starts
 * true, so the SSL client is the one built. Response bodies go through the Gson or custom
 * converters, and the call adapter lets service methods return RxJava 2 types.
 */
package com.zalvivio.driver.util;

import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.network.RequestSignInterceptor;
import com.zalvivio.frame1.network.ResponseLogInterceptor;
import com.altetro.zy.http.converter.ResponseConverterFactory;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;

    private Retrofit retrofit;

    private boolean sslEnabled=true;

    private RetrofitClient() {
        // The base URL is read only once here, so later changes to ApiConfig do not reach the
        // cached instance. Retrofit tries converter factories in the order they are added.
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.getBaseUrl())
                .client(sslEnabled?buildSslClient():buildDefaultClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        // The outer null test avoids locking after the first call. The inner test stops two
        // threads that both passed it from each building a client.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null)
                    instance = new RetrofitClient();
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> t) {
        // Each call makes a new proxy, and all proxies share one Retrofit and OkHttp client.
        return retrofit.create(t);
    }

    private OkHttpClient buildDefaultClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(new RequestSignInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    private static OkHttpClient buildSslClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 不输出日志
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The verifier set below is replaced by the one configureSsl installs, because the builder
        // keeps only the last verifier set.
        final String[] hosts=new String[]{"test.host.example","api.host.example","test.host.example","api.host.example"};
        OkHttpClient.Builder builder = new OkHttpClient.Builder().hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                boolean result = false;
                for (String host : hosts)
                    if (host.equals(hostname))
                        result = true;
                return result;
            }
        });

        try {
            // If anything here throws, the trace is printed and null is returned, and the
            // constructor hands that null to the Retrofit builder.
            builder = configureSsl(builder);
            // Application interceptors run in the order they are added, so the response logger
            // wraps the signing interceptor and sees the response to the signed request.
            return builder
                    .addInterceptor(new ResponseLogInterceptor())
                    .addInterceptor(new RequestSignInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder) {
        final String[] hosts=new String[]{"test.host.example","api.host.example","test.host.example","api.host.example"};
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            // Create an ssl socket factory backed by the platform trust store
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // trustManagers[0] is cast to X509TrustManager, and if that cast or any earlier step
            // fails, this call is skipped.
            if (sslSocketFactory != null)
                builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // Keep the builder's default SSL setup
        }
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                boolean result = false;
                for (String host : hosts)
                    if (host.equals(hostname))
                        result = true;
                // A host passes only if it is in the list and the platform verifier also matches
                // it against the server certificate. For example, a listed host whose certificate
                // names another host is rejected, and so is any unlisted host.
                return result && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        return builder;
    }
}
