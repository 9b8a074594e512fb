/*
 * Retry policy for RxJava's retryWhen. Each upstream error is paired with an attempt number and
 * retried after a fixed delay until maxRetries is used up; after that the error is passed
 * downstream.
 */
package com.zalvivio.driver.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;

    /**
     * With maxRetries 0 the first error is passed on, so no retry happens.
     */
    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) throws Exception {
        return throwableObservable
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, Object>() {
                    @Override
                    public Object apply(Throwable throwable, Integer i) throws Exception {
                        return attemptOf(throwable, i);
                    }

                    public Object attemptOf(final Throwable throwable, final Integer i) throws Exception {
                        // A number above maxRetries marks the last allowed error, which is
                        // returned as is so the next step can rethrow it.
                        if (i > maxRetries) {
                            return throwable;
                        }
                        return i;
                    }
                })
                .flatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) throws Exception {
                        return delayFor(o);
                    }

                    public ObservableSource<?> delayFor(final Object object) throws Exception {
                        if (object instanceof Throwable) {
                            return Observable.error((Throwable) object);
                        }
                        // The timer's single emission tells retryWhen to resubscribe after
                        // delayMillis, while the error ends the retries.
                        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                    }
                });
    }
}
