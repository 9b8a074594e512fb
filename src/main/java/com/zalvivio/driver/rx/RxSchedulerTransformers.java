/*
 * Static helpers that move subscription onto the IO scheduler and delivery onto the Android main
 * thread, leaving every item unchanged.
 */
package com.zalvivio.driver.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the IO threads and delivers its result on the main thread, unchanged.
 */
public class RxSchedulerTransformers {

    /**
     * The private constructor stops instances being made outside this class; only the static
     * methods are used.
     */
    private RxSchedulerTransformers() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * defaultSchedulers, defaultTransformer and transformer each just return applySchedulers, so
     * all four behave the same, and every call builds a new transformer.
     */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }
}
