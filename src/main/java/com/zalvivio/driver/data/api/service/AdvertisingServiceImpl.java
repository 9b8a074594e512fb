/*
 * Wraps AdvertisingService so callers supply only a district id and a subscriber. getAd adds the
 * fixed action name, applies RxSchedulerTransformers.applySchedulers to the Observable and
 * subscribes the given ApiSubscriber.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.data.model.Advertising;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

public class AdvertisingServiceImpl extends ApiService<AdvertisingService> {

    public AdvertisingServiceImpl() {
        super(ApiConfig.getRetrofit(), AdvertisingService.class);
    }

    public void getAd(String districtId,ApiSubscriber<Advertising> apiSubscriber) {
        // getAd returns nothing and does not register the subscription with compositeDisposable,
        // so any cancelling has to go through the ApiSubscriber passed in.
        service.advertising("driver.common.AppStartImg", districtId)
                .compose(RxSchedulerTransformers.applySchedulers())
                .subscribe(apiSubscriber);
    }
}
