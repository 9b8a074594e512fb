/*
 * Sends driver-side actions to the server. Each public method picks a fixed action name, calls the
 * matching DriverInterfaceServie method with it and the caller's arguments, composes the result
 * through ResponseTransformer and subscribes. Most methods wrap a success callback and an error
 * callback in an anonymous HttpSubscriber and add the subscription to the inherited
 * compositeDisposable, which all requests made through one instance share; three take the caller's
 * observer directly. Callbacks are Function<T, Void>, so they can only return null and their
 * result is ignored. Exceptions thrown by a success callback are printed, not passed back into the
 * stream.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.api.DriverInterfaceServie;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.ClientConfig_Info;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.data.model.DriverOrder;
import com.zalvivio.driver.data.model.KcartorMile_Info;
import com.zalvivio.driver.data.model.LogUploadResult;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.driver.data.model.Recommend_Config;
import com.zalvivio.driver.data.model.SharedDriver_Bean;
import com.zalvivio.driver.data.model.SharedPass_Bean;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

/**
 * Every method returns void and hands back no Disposable, so results reach the caller only through
 * the callbacks or observer it supplies.
 */
public class DriverInterfaceImplServiec extends ApiService<DriverInterfaceServie> {


    /**
     * Uses the Retrofit instance from ApiConfig.getRetrofit(), so the relative paths in the
     * service interface resolve against its base URL. The class argument matches the ApiService
     * type parameter that types the inherited service field called below.
     */
    public DriverInterfaceImplServiec() {
        super(ApiConfig.getRetrofit(), DriverInterfaceServie.class);
    }

    //司机上线状态
    public void requestOnline(String driverId,
                              double latitude,
                              double longitude,
                              Function<DriverOrder, Void> callback,
                              Function<Throwable, Void> orig) {
        // Latitude and longitude go out as doubles after driverId. The Disposable returned by
        // subscribeWith is added to compositeDisposable, so this request shares that composite's
        // lifetime.
        compositeDisposable.add(service.driverOnline("driver.lbs.online", driverId, latitude, longitude)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<DriverOrder>() {
                    @Override
                    public void onNext(@NonNull DriverOrder driverOrder) {
                        // super.onNext runs before the callback, so whatever HttpSubscriber does
                        // with the item happens first. A callback that throws, or a null callback
                        // (whose NullPointerException is an Exception), only prints a stack trace
                        // and never reaches onError.
                        super.onNext(driverOrder);
                        try {
                            callback.apply(driverOrder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Unlike callback, orig is checked with isNotNull, so passing null for the
                        // error handler is allowed; super.onError has already run either way.
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));

    }

    public void requestOffline(String driverId,
                               Function<Codes, Void> callback,
                               Function<Throwable, Void> orig) {
        // Only the driver id follows the action name; unlike driver.lbs.online, no coordinates are
        // sent.
        compositeDisposable.add(service.driverOffline("driver.lbs.offline", driverId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<Codes>() {
                    @Override
                    public void onNext(@NonNull Codes codes) {
                        super.onNext(codes);
                        try {
                            callback.apply(codes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }

    public void requestDriverLbsInfo(String driverId,
                                     Function<DriverCarInfo, Void> callback,
                                     Function<Throwable, Void> orig) {
        // Only the driver id is sent; the reply is typed DriverCarInfo, and failures reach orig
        // only when it is non-null.
        compositeDisposable.add(service.driverLbsInfo("driver.lbs.getpoint", driverId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<DriverCarInfo>() {
                    @Override
                    public void onNext(@NonNull DriverCarInfo carInfo) {
                        super.onNext(carInfo);
                        try {
                            callback.apply(carInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    /*抢单操作*/
    public void requestRobOrder(String driverId, String s, String s1, String s2, DisposableObserver apiSubscriber) {
        // s, s1 and s2 are passed to driverRobOrder in that order after driverId. The caller's raw
        // DisposableObserver receives the composed stream itself, so it must handle both success
        // and error, and it is also added to compositeDisposable.
        compositeDisposable.add(service.driverRobOrder("driver.order.receiveorder", driverId, s,
                s1, s2)
                .compose(new ResponseTransformer<>())
                .subscribeWith(apiSubscriber));
    }

    public void requestPayment(String driver_id, String order_id,
                               String order_type, String outTradeNo, double orderFee,
                               String payDate, int channel, double longtitude, double latitude, String mileage,
                               String duration,
                               String subId, String districtId, DisposableObserver<PayModel_Bean> paymentInfoApiSubscriber) {
        // The thirteen caller values follow the action name in the order they are declared here,
        // with longtitude before latitude. The caller's observer is subscribed as is, so it owns
        // both success and error handling.
        compositeDisposable.add(service.paymentType("driver.order.payment", driver_id, order_id, order_type,
                outTradeNo, orderFee, payDate, channel, longtitude, latitude, mileage,
                duration, subId, districtId)
                .compose(new ResponseTransformer<>())
                .subscribeWith(paymentInfoApiSubscriber));
    }

    public void paymentAppointment(String method, String outTradeNo, double orderFee, double longitude,
                                   double latitude, String source, String blackId, String duration,
                                   Function<PayModel_Bean, Void> callback,
                                   Function<Throwable, Void> orig) {
        // The caller's method string is sent as the second argument after the fixed action name
        // driver.order.paymentappointment, not in place of it. Longitude precedes latitude here as
        // well.
        compositeDisposable.add(service.paymentAppointment("driver.order.paymentappointment", method, outTradeNo,
                orderFee, longitude, latitude, source, blackId, duration)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<PayModel_Bean>(){
                    @Override
                    public void onNext(@NonNull PayModel_Bean paymentInfo) {
                        super.onNext(paymentInfo);
                        try {
                            callback.apply(paymentInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    public void requestDriverComment(
            String driver_id,
            String order_id,
            String start_mark,
            Function<BaseBody, Void> callback,
            Function<Throwable, Void> orig) {
        // driver_id, order_id and start_mark follow driver.user.comment in that order; only a
        // generic BaseBody comes back.
        compositeDisposable.add(service.driverComment("driver.user.comment", driver_id, order_id, start_mark)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody body) {
                        super.onNext(body);
                        try {
                            callback.apply(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }



    public void requestUpdateBilling(String income, String order_id,
                                     String id, String key,
                                     Function<BaseBody, Void> callback,
                                     Function<Throwable, Void> orig) {


        // Arguments are reordered on the way out: order_id is sent before income, although income
        // is this method's first parameter, and id and key follow.
        compositeDisposable.add(service.updateBilling("driver.order.updateorderinfo", order_id, income, id, key)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody body) {
                        super.onNext(body);
                        try {

                            callback.apply(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                // The error callback receives null here rather than the Throwable,
                                // so an orig passed to this method must not rely on its argument.
                                orig.apply(null);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    public void getKcartorMile(String order_id, String driver_id,
                               String method,
                               Function<KcartorMile_Info, Void> callback,
                               Function<Throwable, Void> orig) {

        // The caller's method string goes last, after order_id and driver_id, behind the fixed
        // action driver.kcartor.mile.
        compositeDisposable.add(service.getkcartormile("driver.kcartor.mile", order_id, driver_id, method)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<KcartorMile_Info>() {
                    @Override
                    public void onNext(@NonNull KcartorMile_Info kcartorMile_info) {
                        super.onNext(kcartorMile_info);
                        try {
                            callback.apply(kcartorMile_info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    /**
     * orig is typed Function<Void, Void> and is called with null, so the error handler learns only
     * that the request failed, never why. mehtod is forwarded as the second argument after
     * driver.client.config, followed by type.
     */
    public void getClientConfig(String mehtod, String type, Function<ClientConfig_Info, Void> callback, Function<Void, Void> orig) {
        compositeDisposable.add(service.getclientconfig("driver.client.config", mehtod, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<ClientConfig_Info>() {
                    @Override
                    public void onNext(@NonNull ClientConfig_Info clientConfig_info) {
                        super.onNext(clientConfig_info);
                        // Logging happens before the callback, so the received config is recorded
                        // even if the callback then throws.
                        LogUtils.debug("---config body is " + clientConfig_info);
                        try {
                            callback.apply(clientConfig_info);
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

    public void getRecommendConfig(Function<Recommend_Config, Void> callback, Function<Throwable, Void> orig) {
        // The action name is the only value sent; no driver id or other argument goes with it.
        String mehtod = "driver.user.recommend";
        compositeDisposable.add(service.getrecommend(mehtod)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<Recommend_Config>() {
                    @Override
                    public void onNext(@NonNull Recommend_Config recommend_config) {
                        super.onNext(recommend_config);
                        try {
                            callback.apply(recommend_config);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));


    }


    public void getShared(String method, String type, String driverId, String driverDfferent, Function<BaseBody, Void> callback,
                          Function<Throwable, Void> orig) {

        // Forwards the caller's method, type, driverId and driverDfferent in that order after
        // driver.user.share; the reply is read only as a BaseBody.
        compositeDisposable.add(service.getshared("driver.user.share", method, type, driverId, driverDfferent)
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
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));


    }


    public void getSharedDriverConfig(String mehtod, Function<SharedDriver_Bean, Void> callback, Function<Throwable, Void> orig) {
        // Sends driver.user.driverNum followed by the caller's mehtod string, and the
        // SharedDriver_Bean reply goes to callback.
        compositeDisposable.add(service.getshareddrivernum("driver.user.driverNum", mehtod)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<SharedDriver_Bean>() {
                    @Override
                    public void onNext(@NonNull SharedDriver_Bean baseBody) {
                        super.onNext(baseBody);
                        try {
                            callback.apply(baseBody);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }

    public void getSharedPassConfig(String m, Function<SharedPass_Bean, Void> callback, Function<Throwable, Void> orig) {

        // The caller's m is forwarded as the second argument after the fixed action
        // driver.user.passengerNum.
        String method = m;
        compositeDisposable.add(service.getsharedpassnum("driver.user.passengerNum", method)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<SharedPass_Bean>() {
                    @Override
                    public void onNext(@NonNull SharedPass_Bean baseBody) {
                        super.onNext(baseBody);
                        try {
                            callback.apply(baseBody);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));


    }

    public void getDriverLastLoginTime(String id, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        String mehtod = "driver.user.setlastlogintime";
        // Only the action driver.user.setlastlogintime and the id are sent.
        compositeDisposable.add(service.getdriverlastlogintime(mehtod, id)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody baseBody) {
                        super.onNext(baseBody);
                        try {
                            // This is the only method here that checks callback for null, so
                            // callers may pass null for both callbacks. Elsewhere a null callback
                            // prints a NullPointerException trace on success.
                            if (isNotNull(callback)) {
                                callback.apply(baseBody);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    public void getofforder(String order_id, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        String m = "driver.order.getoff";
        // Sends driver.order.getoff with only order_id; no driver id accompanies it.
        compositeDisposable.add(service.getOffOrder(m, order_id)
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
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (isNotNull(orig)) {
                            try {
                                orig.apply(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }));
    }


    /**
     * paychannel selects the action: 1 gives driver.order.alipay and 2 gives driver.order.wxpay.
     * Any other value sends nothing and calls neither callback. Both branches use the same service
     * call getalipay, passing fare as a float, the caller's method string third and driver_id as
     * an int.
     */
    public void getPay(int paychannel, float fare, String method, String order_id, int driver_id, Function<PayModel_Bean, Void> callback, Function<Throwable, Void> orig) {
        String m;
        if (paychannel == 1) {// 支付宝支付
            m = "driver.order.alipay";
            compositeDisposable.add(service.getalipay(m, fare, method, order_id, driver_id)
                    .compose(new ResponseTransformer<>())
                    .subscribeWith(new HttpSubscriber<PayModel_Bean>() {
                        @Override
                        public void onNext(@NonNull PayModel_Bean baseBody) {
                            super.onNext(baseBody);
                            try {

                                callback.apply(baseBody);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            // Errors go to the inherited doError helper with orig and the
                            // Throwable, instead of the inline isNotNull check used by the other
                            // methods.
                            doError(orig, e);
                        }
                    }));
        }
        // This is a separate if rather than else-if; since paychannel cannot equal both 1 and 2,
        // at most one request is made per call.
        if (paychannel == 2) {// 微信支付
            m = "driver.order.wxpay";
            compositeDisposable.add(service.getalipay(m, fare, method, order_id, driver_id)
                    .compose(new ResponseTransformer<>())
                    .subscribeWith(new HttpSubscriber<PayModel_Bean>() {
                        @Override
                        public void onNext(@NonNull PayModel_Bean baseBody) {
                            super.onNext(baseBody);
                            try {

                                callback.apply(baseBody);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            super.onError(e);
                            doError(orig, e);
                        }
                    }));
        }
    }

    public void uploadLog(String method,String fileContents,HttpSubscriber<LogUploadResult> subscriber){
        // The action upload.log is fixed, with method and fileContents after it. The subscription
        // is neither added to compositeDisposable nor returned, so it can only be cancelled
        // through the subscriber passed in.
        service.uploadLog("upload.log",method,fileContents)
                .compose(new ResponseTransformer<>())
                .subscribeWith(subscriber);
    }

}
