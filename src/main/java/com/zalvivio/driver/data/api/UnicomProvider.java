/*
 * Wraps the Unicom_Service endpoints. Each of the three methods sends a fixed method-name string
 * plus its arguments, unwraps the response with ResponseTransformer, and forwards the model to a
 * success Function through an HttpSubscriber. Errors go to a Function that receives the Throwable.
 * All three subscriptions are added to compositeDisposable, but only getUnicomAddress checks its
 * error Function for null.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.api.service.Unicom_Service;
import com.zalvivio.driver.data.model.GetUnicom_Address;
import com.zalvivio.driver.data.model.Unicom_Body;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class UnicomProvider extends ApiService<Unicom_Service> {
    /**
     * The shared ApiConfig base URL is paired with the Unicom_Service interface, which gives this
     * provider its service field.
     */
    public UnicomProvider() {
        super(ApiConfig.getBaseUrl(), Unicom_Service.class);
    }

    /**
     * Forwards key, userid, imsi, iccid, city, cardType and phone, seven strings in that order, to
     * "driver.unicom.phone". A Unicom_Body arrives at callback on success.
     */
    public void getUnicomPhone(String key, String userid, String imsi, String iccid, String city, String cardType, String phone, final Function<Unicom_Body, Void> callback, final Function<Throwable, Void> eCallbackError) {
        compositeDisposable.add(service.
                getunicomphone("driver.unicom.phone", key, userid, imsi, iccid, city, cardType, phone)
                .compose(new ResponseTransformer<Unicom_Body>())
                .subscribeWith(new HttpSubscriber<Unicom_Body>() {
                    @Override
                    public void onNext(@NonNull Unicom_Body data) {
                        super.onNext(data);

                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // No isNotNull guard is used here. A null eCallbackError throws a
                        // NullPointerException, which the catch below prints, so the caller hears
                        // nothing.
                        try {
                            eCallbackError.apply(throwable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Sends cardID, cardType, userID, address and key to "driver.unicom.card". Here key is the
     * last argument, whereas getUnicomPhone takes it first, so argument order must not be copied
     * between the two calls.
     */
    public void getUnicomCard(String cardID, String cardType, String userID, String address, String key, final Function<Unicom_Body, Void> callback, final Function<Throwable, Void> eCallbackError) {
        compositeDisposable.add(service.
                getunicomcard("driver.unicom.card", cardID, cardType, userID, address, key)
                .compose(new ResponseTransformer<Unicom_Body>())
                .subscribeWith(new HttpSubscriber<Unicom_Body>() {
                    @Override
                    public void onNext(@NonNull Unicom_Body data) {
                        super.onNext(data);

                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // As in getUnicomPhone, the error Function is applied unguarded, and a
                        // null one just produces a printed exception.
                        try {
                            eCallbackError.apply(throwable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * 地址列表
     */
    public void getUnicomAddress(final Function<GetUnicom_Address, Void> callback, final Function<Throwable, Void> eCallbackError) {
        // Requests the address list from "driver.unicom.addr" with no arguments besides the two
        // Functions and delivers a GetUnicom_Address.
        compositeDisposable.add(service.
                getunicomaddress("driver.unicom.addr")
                .compose(new ResponseTransformer<GetUnicom_Address>())
                .subscribeWith(new HttpSubscriber<GetUnicom_Address>() {
                    @Override
                    public void onNext(@NonNull GetUnicom_Address data) {
                        super.onNext(data);
                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // This method alone in this class tolerates a null error Function,
                        // skipping the report instead of printing an exception.
                        if (isNotNull(eCallbackError)) {
                            try {
                                eCallbackError.apply(throwable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }


}
