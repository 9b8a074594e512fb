package com.zalvivio.frame1.api;

import com.zalvivio.frame1.network.HttpClientFactory;

import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Retrofit;

/**
 * Base of the service providers: holds the Retrofit service S and the subscriptions made through it.
 */
public abstract class ApiService<S> {

    protected final S service;
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ApiService(String baseUrl, Class<S> clazz) {
        this(HttpClientFactory.createRetrofit(baseUrl), clazz);
    }

    public ApiService(Retrofit retrofit, Class<S> clazz) {
        service = retrofit.create(clazz);
    }

    protected boolean isNotNull(Object object) {
        return object != null;
    }

    /** Disposes every subscription made through this provider (its screen is going away). */
    public void release() {
        compositeDisposable.clear();
    }
}
