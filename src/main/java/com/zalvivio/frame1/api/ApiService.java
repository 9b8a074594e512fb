package com.zalvivio.frame1.api;

import com.zalvivio.frame1.network.HttpClientFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import retrofit2.Retrofit;

/**
 * Base of the service providers: holds the Retrofit service S and the subscriptions made through it.
 */
public abstract class ApiService<S> {

    protected final S service;
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ApiService(String baseUrl, Class<S> clazz) {
        // Each call builds its own Retrofit, though all of them share the one HTTP client.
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
        // clear disposes the subscriptions but keeps the container usable, so the provider can
        // subscribe again.
        compositeDisposable.clear();
    }

    /** Whether the provider's host is reached over https (the car butler's host is plain http). */
    protected boolean isHttps() {
        return true;
    }

    /** Hands an error to the caller's error function, when one was given. */
    protected void doError(Function<Throwable, Void> orig, Throwable e) {
        if (isNotNull(orig)) {
            try {
                orig.apply(e);
            } catch (Exception e1) {
                // A failing error function is only printed, never passed on.
                e1.printStackTrace();
            }
        }
    }
}
