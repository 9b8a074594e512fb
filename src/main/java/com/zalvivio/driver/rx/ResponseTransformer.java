package com.zalvivio.driver.rx;

import com.zalvivio.frame1.data.model.BaseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the call on the IO threads, delivers on the main thread, and turns a result whose token is
 * invalid or expired into an {@link ApiException}. Other results, failed ones too, pass on for
 * the caller to check.
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // flatMap is used so that a token error ends the stream instead of delivering the result.
        return upstream.flatMap(new Function<T, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(T t) {
                // Only BaseResult is checked here; a ServerModel with a token error passes through
                // and is caught in ApiSubscriber.onNext.
                if (t instanceof BaseResult && ((BaseResult) t).isTokenError()) {
                    BaseResult result = (BaseResult) t;
                    return Observable.error(new ApiException(result.statusCode, result.errorMsg));
                }
                return Observable.just(t);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
