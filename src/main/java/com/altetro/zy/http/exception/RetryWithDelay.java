/*
 * Provides the handler for RxJava's retryWhen. Each upstream error is paired with an attempt
 * number starting at 1. Connection and timeout errors are answered with a timer, and the timer's
 * emission makes retryWhen resubscribe. Any other error, or an error that arrives after the retry
 * limit is used up, is passed on and ends the stream. The delay grows by retryIncrement on each
 * attempt, so the defaults wait 3000, 6000 and then 9000 ms.
 */
package com.altetro.zy.http.exception;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 功能：{重试逻辑}<br/>
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Counts retries, not total attempts, so 3 allows up to four subscriptions in all.
     */
    private int maxRetries = 3;   //最大重试次数
    private long retryDelay = 3000; //每次需要延迟的时间
    /**
     * The two-argument constructor leaves this at its 3000 ms default.
     */
    private long retryIncrement = 3000; //叠加延迟


    /**
     * 构造函数
     */
    public RetryWithDelay() {
    }

    /**
     * 构造函数
     *
     * @param maxRetries 最大重试次数
     * @param retryDelay 每次需要延迟的时间
     */
    public RetryWithDelay(final int maxRetries, final long retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    /**
     * 构造函数
     *
     * @param maxRetries     最大重试次数
     * @param retryDelay     每次需要延迟的时间
     * @param retryIncrement 每次叠加延迟的时间
     */
    public RetryWithDelay(final int maxRetries, final long retryDelay, final long retryIncrement) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.retryIncrement = retryIncrement;
    }

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> throwableObservable) throws Exception {
        return buildRetry(throwableObservable);
    }


    /**
     * The range emits 1..maxRetries+1. zipWith pairs the n-th error with n, which lets attempt
     * maxRetries+1 reach retryOrFail and be rejected instead of being silently dropped when the
     * range runs out.
     */
    public Observable<?> buildRetry(@NonNull Observable<? extends Throwable> throwableObservable) throws Exception {
        return throwableObservable //
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        return toRetryInfo(throwable, integer);
                    }

                    public RetryInfo toRetryInfo(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        return new RetryInfo(throwable, integer);
                    }
                }) //
                .flatMap(new Function<RetryInfo, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull RetryInfo retryInfo) throws Exception {
                        return retryOrFail(retryInfo);
                    }

                    public ObservableSource<?> retryOrFail(@NonNull RetryInfo retryInfo) throws Exception {
                        // The retryCount < maxRetries + 1 guard rejects only the last paired
                        // attempt. With maxRetries 3, attempts 1 to 3 retry and the fourth error
                        // is rethrown.
                        if (((retryInfo.throwable instanceof ConnectException) ||
                                (retryInfo.throwable instanceof SocketTimeoutException) ||
                                (retryInfo.throwable instanceof TimeoutException))
                                && retryInfo.retryCount < maxRetries + 1) {
                            // Attempt n waits retryDelay + (n-1) * retryIncrement. For example,
                            // retryDelay 1000 and increment 500 give 1000, 1500 and 2000 ms.
                            return Observable.timer(retryDelay + (retryInfo.retryCount - 1) * retryIncrement
                                    , TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(retryInfo.throwable);
                    }
                });
    }

    /**
     * Holds one error together with its 1-based attempt number as it passes from zipWith to
     * flatMap.
     */
    private class RetryInfo {
        private int retryCount;
        private Throwable throwable;

        public RetryInfo(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.throwable = throwable;
        }

    }
}
