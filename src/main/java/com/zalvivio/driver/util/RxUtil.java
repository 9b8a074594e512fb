/*
 * Starts work on RxJava's io scheduler by emitting a single item and completing, so subscribers
 * run their code off the calling thread.
 */
package com.zalvivio.driver.util;

import com.zalvivio.driver.rx.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    public static void subscribeAsync(final ApiSubscriber subscriber) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // The emitter itself is the one item, and it carries no data; it only triggers the
                // subscriber.
                e.onNext(e);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Only the subscription moves to io, so callers choose where the results are observed.
     */
    public static Observable createObservable() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(e);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
