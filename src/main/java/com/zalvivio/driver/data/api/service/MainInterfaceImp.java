/*
 * Fetches a Domamin from Main_Service's router call, composes it through ResponseTransformer and
 * hands it to a success callback. The subscription is kept in the inherited compositeDisposable,
 * so it shares that composite's lifetime.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.model.Domamin;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class MainInterfaceImp extends ApiService<Main_Service> {

    public MainInterfaceImp() {
        super(ApiConfig.getRetrofit(), Main_Service.class);
    }



    /**
     * The router string is passed as the single form field. The error callback is Function<Void,
     * Void> and is called with null, so it learns only that the lookup failed. A success callback
     * that throws, or is null, only prints a stack trace.
     */
    public void getDomamin(String router, Function<Domamin, Void> callback, Function<Void, Void> orig) {

        compositeDisposable.add(service.getdomin(router)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<Domamin>() {
                    @Override
                    public void onNext(@NonNull Domamin domamin) {
                        super.onNext(domamin);
                        try {
                            callback.apply(domamin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(null);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));


    }



}
