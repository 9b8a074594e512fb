/*
 * Requests discovery information with the fixed method driver.common.discover and is_new set to 1,
 * then hands the parsed DiscoverInfo to a Function the caller supplies. The response passes
 * through ResponseTransformer into an HttpSubscriber. Each override runs the base handling first
 * and then the caller's callback. A failure calls the optional errorCallback with null. The
 * subscription is not added to compositeDisposable.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.model.DiscoverInfo;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class NewDiscoveryProvider extends ApiService<NewDiscoveryService> {

    public NewDiscoveryProvider() {
        super(ApiConfig.getConfig(), NewDiscoveryService.class);
    }

    public void getNewDiscoveryInfo(Function<DiscoverInfo, Void> callback, Function<Void, Void> errorCallback) {
        service.getDiscoveryInfo("driver.common.discover", 1)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<DiscoverInfo>() {

                    @Override
                    public void onNext(@NonNull DiscoverInfo discoverInfo) {
                        super.onNext(discoverInfo);
                        try {
                            // Exceptions thrown by callback are printed and swallowed, so they
                            // never reach the stream's error path.
                            callback.apply(discoverInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (isNotNull(errorCallback)) {
                            try {
                                // Passes null rather than the Throwable, so the caller learns only
                                // that the call failed.
                                errorCallback.apply(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }
}
