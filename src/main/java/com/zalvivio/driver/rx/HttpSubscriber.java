package com.zalvivio.driver.rx;

/**
 * The observer of the calls that go through {@link ResponseTransformer}; providers add it to
 * their CompositeDisposable so it is disposed with them.
 */
public class HttpSubscriber<T> extends ApiSubscriber<T> {
}
