package com.altetro.zy.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus of the picker: what is posted goes to the subscribers of its type.
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so post() may be called from any thread; a PublishSubject drops events posted
     * before anyone subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType matches by instanceof, so subscribers of a supertype also get events of its
        // subclasses.
        return bus.ofType(type);
    }
}
