/*
 * Issues the driver payment requests through PayService and hands the results back to the caller.
 * pay and checkOnlinePay compose ResponseTransformer and subscribe with an HttpSubscriber. They
 * add that subscription to compositeDisposable and forward each result to a Function callback,
 * while a failure reaches errorCallback with a null argument. checkCoupon instead composes
 * RxSchedulerTransformers.defaultSchedulers() and subscribes the caller's ApiSubscriber directly,
 * without registering it. Exceptions thrown by callbacks are caught and printed, so they do not
 * propagate into the stream.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.PassengerCoupon;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Binds the generic ApiService base to PayService; the service proxy and compositeDisposable used
 * below are inherited from it.
 */
public class PayServiceImpl extends ApiService<PayService> {

    public PayServiceImpl() {
        // Uses the shared ApiConfig.getConfig(), as the other providers in this package do.
        super(ApiConfig.getConfig(), PayService.class);
    }


    /**
     * 支付 微信 支付宝
     */
    public void pay(int payMethod,
                    Double total_fee,
                    String mch_create_ip,
                    String order_number,
                    int type,
                    Function<PayModel_Bean, Void> callback,
                    Function<Void, Void> errorCallback){
        // payMethod selects the server method name: 1 posts driver.order.alipay and 2 posts
        // driver.order.wxpay. Any other value sends nothing and calls neither callback. The two
        // branches are otherwise identical.
        if (payMethod==1){//支付宝
            // The returned subscriber is kept in compositeDisposable, so it can be disposed
            // together with this service's other pending calls.
            compositeDisposable.add(service.pay("driver.order.alipay",total_fee,mch_create_ip,order_number,type)
                    .compose(new ResponseTransformer<>())
                    .subscribeWith(new HttpSubscriber<PayModel_Bean>() {
                        @Override
                        public void onNext(@NonNull PayModel_Bean payModel_bean) {
                            // super.onNext runs first, so the base subscriber's handling happens
                            // before the caller sees the result.
                            super.onNext(payModel_bean);
                            try {
                                // callback is applied without a null check, so a null callback
                                // throws a NullPointerException here, which the catch below prints
                                // and swallows.
                                callback.apply(payModel_bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            super.onError(t);
                            // errorCallback is optional. When present it receives null, so the
                            // caller learns only that the request failed, not the Throwable.
                            if (isNotNull(errorCallback)) {
                                try {
                                    errorCallback.apply(null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }));
        }
        // This check is separate from the first branch, but payMethod cannot equal both values, so
        // at most one request goes out per call.
        if (payMethod==2){//微信
            compositeDisposable.add(service.pay("driver.order.wxpay",total_fee,mch_create_ip,order_number,type)
                    .compose(new ResponseTransformer<>())
                    .subscribeWith(new HttpSubscriber<PayModel_Bean>() {
                        @Override
                        public void onNext(@NonNull PayModel_Bean payModel_bean) {
                            super.onNext(payModel_bean);
                            try {
                                callback.apply(payModel_bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            super.onError(t);
                            if (isNotNull(errorCallback)) {
                                try {
                                    errorCallback.apply(null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }));
        }
    }


    /**
     * 司机是否可使用微信支付宝
     */
    public void checkOnlinePay(Function<BaseBody, Void> callback ,
                               Function<Void, Void> errorCallback){
        // Follows the same callback pattern as pay, sending only the fixed method name
        // driver.user.canonlinepay.
        compositeDisposable.add(service.checkOnlinePay("driver.user.canonlinepay")
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody baseBody) {
                        super.onNext(baseBody);
                        try {
                            callback.apply(baseBody);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (isNotNull(errorCallback)) {
                            try {
                                errorCallback.apply(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * The result goes straight to the caller's ApiSubscriber, and the subscription is not added to
     * compositeDisposable. Disposing it is left to whoever holds subscriber.
     */
    public void checkCoupon(String passenger_id, ApiSubscriber<PassengerCoupon> subscriber){
        // ResponseTransformer is not applied on this chain; only defaultSchedulers() is composed
        // before subscribing.
        service.checkCoupon("driver.order.coupenonlinepay",passenger_id)
                .compose(RxSchedulerTransformers.defaultSchedulers())
                .subscribe(subscriber);
    }
}
