/*
 * Wraps the order-related endpoints of OrderService for the driver app. Each public method calls
 * one service method with a fixed method-name string plus the caller's arguments, passes the
 * response through ResponseTransformer, and subscribes an anonymous HttpSubscriber that forwards
 * the decoded model to a caller-supplied Function. Failures reach an error Function, which gets
 * null when it is typed on Void and the Throwable itself when it is typed on Throwable. The
 * service, compositeDisposable and isNotNull members are inherited from ApiService, and most
 * subscriptions are added to compositeDisposable, though some are subscribed without being tracked
 * there.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.data.api.service.OrderService;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.data.model.DriverOrderReservationDetail;
import com.zalvivio.driver.data.model.DriverOrderStroke;
import com.zalvivio.driver.data.model.DriverOrderStrokeDetail;
import com.zalvivio.driver.data.model.LBSOrder_Tail;
import com.zalvivio.driver.data.model.MyTrip;
import com.zalvivio.driver.data.model.OnlineData;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.driver.data.model.OrderReward;
import com.zalvivio.driver.data.model.TimeStemp_Bean;
import com.zalvivio.driver.util.RetryWithDelay;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class OrderServiceProvider extends ApiService<OrderService> {
    /**
     * The base URL from ApiConfig and the OrderService interface are handed to ApiService, which
     * supplies the service field that every request method below calls.
     */
    public OrderServiceProvider() {
        super(ApiConfig.getBaseUrl(), OrderService.class);
    }

    /**
     * Requests the driver's order count through "driver.user.getordernum" and delivers the
     * BaseBody to callback. eCallback may be null, in which case a failure is handled only by
     * HttpSubscriber.
     */
    public void driverOrderNumber(final Function<BaseBody, Void> callback,
                                  final Function<Void, Void> eCallback) {
        // Adding the returned subscriber to compositeDisposable lets it be disposed together with
        // the provider's other pending requests instead of outliving them.
        compositeDisposable.add(service.
                driverOrderNumber("driver.user.getordernum")
                .compose(new ResponseTransformer<BaseBody>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody data) {
                        // super.onNext runs before the callback, so HttpSubscriber's own handling
                        // of the value has already happened even if the callback then throws.
                        super.onNext(data);
                        // Function.apply declares Exception, so each callback call is wrapped. A
                        // throwing callback is printed here and does not become an onError on this
                        // subscriber.
                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // eCallback is typed on Void, so it is applied with null as a bare
                        // "request failed" signal. The guard lets callers pass null when they
                        // don't need it.
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * 订单列表
     */
    public void driverOrderCancel(int orderId, final Function<DriverOrderStroke
            , Void> callback,
                                  final Function<Void, Void> eCallback) {
        // This int overload sends orderId to "driver.order.getorder" and decodes a
        // DriverOrderStroke. It shares its name with the String-based cancel method further down,
        // so Java picks between them by the argument types. Its subscription is not added to
        // compositeDisposable.
        service.
                driverOrderStroke("driver.order.getorder", orderId)
                .compose(new ResponseTransformer<DriverOrderStroke>())
                .subscribeWith(new HttpSubscriber<DriverOrderStroke>() {
                    @Override
                    public void onNext(@NonNull DriverOrderStroke data) {
                        // The same ordering as in driverOrderNumber applies: the superclass sees
                        // the value first, then the caller's callback gets it.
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
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Looks up a DriverOrderStrokeDetail by order number through "driver.order.getorderdetail".
     * driverOrderDetail sends the same method string but through a different OrderService call,
     * decoding into OrderDetail. This subscription is not added to compositeDisposable.
     */
    public void driverOrderStrokeDetail(String orderNo, final Function<DriverOrderStrokeDetail
            , Void> callback,
                                        final Function<Void, Void> eCallback) {
        service.
                driverOrderStrokeDetail("driver.order.getorderdetail", orderNo)
                .compose(new ResponseTransformer<DriverOrderStrokeDetail>())
                .subscribeWith(new HttpSubscriber<DriverOrderStrokeDetail>() {
                    // onError is declared before onNext here. Declaration order inside the
                    // anonymous class has no effect on which callback runs.
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(@NonNull DriverOrderStrokeDetail data) {
                        super.onNext(data);
                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 预约订单列表
     */
    public void driverServation(int page, final Function<DriverOrderReservation,
                Void> callback,
                                final Function<Void, Void> eCallback) {
        // Loads one page of reservation orders through "driver.appointment.orderlist". page is
        // forwarded unchanged, and no range check is made here.
        compositeDisposable.add(service.
                driverOrderreServation("driver.appointment.orderlist", page)
                .compose(new ResponseTransformer<DriverOrderReservation>())
                .subscribeWith(new HttpSubscriber<DriverOrderReservation>() {
                    @Override
                    public void onNext(@NonNull DriverOrderReservation data) {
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
                        // eCallback is applied here without the isNotNull guard the other methods
                        // use. With a null eCallback the resulting NullPointerException is an
                        // Exception, so the catch below prints it and the failure is not reported
                        // to the caller.
                        try {
                            eCallback.apply(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * type, page and rows are all strings forwarded in that order to "driver.order.getOrderList".
     * No parsing or bounds checking happens here, so the caller must supply them already
     * formatted. This subscription is not tracked in compositeDisposable.
     */
    public void tripUnOrFinish(String type, String page, String rows,
                               final Function<MyTrip,
                                       Void> callback,
                               final Function<Void, Void> eCallback) {
        service
                .getUnOrFinishedTrip("driver.order.getOrderList", type, page, rows)
                .compose(new ResponseTransformer<MyTrip>())
                .subscribeWith(new HttpSubscriber<MyTrip>() {
                    @Override
                    public void onNext(@NonNull MyTrip data) {
                        super.onNext(data);
                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Failure reporting is the same null-tolerant Void signal used in
                        // driverOrderNumber.
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 预约详情
     */
    public void driverReservationDetail(String orderNo, final Function<DriverOrderReservationDetail, Void> callback, final Function<Void, Void> eCallback) {
        // Fetches a DriverOrderReservationDetail by order number through
        // "driver.appointment.orderinfo". It follows the same success and null-tolerant failure
        // path as the list call above.
        compositeDisposable.add(service.
                driverReservationDetail("driver.appointment.orderinfo", orderNo)
                .compose(new ResponseTransformer<DriverOrderReservationDetail>())
                .subscribeWith(new HttpSubscriber<DriverOrderReservationDetail>() {
                    @Override
                    public void onNext(@NonNull DriverOrderReservationDetail data) {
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
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    //顺风车预约订单详情
    public void getReservationDetailLBS(String orderNo, final Function<LBSOrder_Tail, Void> callback, final Function<Void, Void> eCallback) {
        // Requests "driver.order.appointmentorderder" for one order number and decodes into
        // LBSOrder_Tail, the same model that driverLBSOrderDetail produces. A consumer written for
        // one of these results can therefore take the other's data.
        compositeDisposable.add(service.
                getReservationDetail("driver.order.appointmentorderder", orderNo)
                .compose(new ResponseTransformer<LBSOrder_Tail>())
                .subscribeWith(new HttpSubscriber<LBSOrder_Tail>() {
                    @Override
                    public void onNext(@NonNull LBSOrder_Tail data) {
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
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }


    /**
     * 取消订单
     */
    public void driverOrderCancel(String userid, String orderno, int cate
            , String cancel,
                                  final Function<BaseBody, Void> callback, final Function<Void, Void>
                                          eCallback) {
        // The String overload posts userid, orderno, cate and cancel to "driver.order.cancel" in
        // exactly that order and receives a plain BaseBody. It takes Strings and an int, so it
        // never collides with the int-only list overload of the same name.
        compositeDisposable.add(service.
                driverOrderCancel("driver.order.cancel", userid, orderno, cate, cancel)
                .compose(new ResponseTransformer<BaseBody>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody data) {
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
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }


    /**
     * 开始出发
     */
    public void driverOnCar(String orderNo, String driverID, String sysTime, final Function<BaseBody, Void> callback, final Function<Void, Void> eCallback) {
        // retryWhen sits before compose, so RetryWithDelay resubscribes to the raw
        // "driver.order.gocar" request. An error raised later inside ResponseTransformer is
        // downstream of retryWhen and is not retried. Only after the retry logic gives up does
        // HttpSubscriber.onError run and eCallback fire.
        compositeDisposable.add(service.
                driverOnCar("driver.order.gocar", orderNo, driverID, sysTime).retryWhen(new RetryWithDelay(2, 1000))
                .compose(new ResponseTransformer<BaseBody>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody data) {
                        super.onNext(data);
                        try {
                            callback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Once retries are exhausted, eCallback gets the same null failure signal as
                    // the other methods, with no information about how many attempts were made.
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(eCallback)) {
                            try {
                                eCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Takes only a success callback and overrides no onError. A failed refusal is therefore
     * handled solely by HttpSubscriber, and the caller gets no notification at all.
     */
    public void refuseOrder(String userid, String orderNo, final Function<BaseBody, Void> callback) {
        compositeDisposable.add(service.refuseorder("driver.order.refuseorder", userid, orderNo)
                .compose(new ResponseTransformer<BaseBody>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody baseBody) {
                        // The superclass handling runs before the caller's callback, as in the
                        // other methods.
                        super.onNext(baseBody);

                        try {
                            callback.apply(baseBody);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));
    }

    /**
     * The parameter names are reversed in meaning here. eCallback is the success Function that
     * receives the OrderDetail, and eCallbackError is the Void-typed failure signal.
     */
    public void driverOrderDetail(final String orderNo, final Function<OrderDetail, Void> eCallback, final Function<Void, Void> eCallbackError) {
        compositeDisposable.add(service.
                driverOrderDetail("driver.order.getorderdetail", orderNo)
                .compose(new ResponseTransformer<OrderDetail>())
                .subscribeWith(new HttpSubscriber<OrderDetail>() {
                    @Override
                    public void onNext(@NonNull OrderDetail data) {
                        super.onNext(data);

                        // Because the success Function here is named eCallback, a change to this
                        // body must keep it in onNext and eCallbackError in onError.
                        try {
                            eCallback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // eCallbackError may be null, and then failures stop at HttpSubscriber.
                        if (isNotNull(eCallbackError)) {
                            try {
                                eCallbackError.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    //顺风车订单详情
    public void driverLBSOrderDetail(String orderNo, final Function<LBSOrder_Tail, Void> eCallback, final Function<Void, Void> eCallbackError) {
        // Reads "driver.lbs.detail" for one order number into LBSOrder_Tail. As in
        // driverOrderDetail, eCallback carries the success result and eCallbackError the
        // null-tolerant failure signal.
        compositeDisposable.add(service.
                driverLBSOrderDetail("driver.lbs.detail", orderNo)
                .compose(new ResponseTransformer<LBSOrder_Tail>())
                .subscribeWith(new HttpSubscriber<LBSOrder_Tail>() {
                    @Override
                    public void onNext(@NonNull LBSOrder_Tail data) {
                        super.onNext(data);

                        try {
                            eCallback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(eCallbackError)) {
                            try {
                                eCallbackError.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    //偏好设置
    public void driverPreferences(String userid, double latitude, double longitude, int radius, int type, int status, final Function<BaseBody, Void> eCallback, final Function<Throwable, Void> eCallbackError) {
        // Forwards userid, latitude, longitude, radius, type and status in that order to
        // "driver.lbs.setdestination". The coordinates stay as doubles and radius, type and status
        // as ints, and none is validated here. The error Function is typed on Throwable, so the
        // caller can inspect the cause.
        compositeDisposable.add(service.
                driverOrderPreferences("driver.lbs.setdestination", userid, latitude, longitude, radius, type, status)
                .compose(new ResponseTransformer<BaseBody>())
                .subscribeWith(new HttpSubscriber<BaseBody>() {
                    @Override
                    public void onNext(@NonNull BaseBody data) {
                        super.onNext(data);

                        try {
                            eCallback.apply(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(eCallbackError)) {
                            try {
                                // The actual throwable is passed through rather than null, unlike
                                // the Void-typed error callbacks above.
                                eCallbackError.apply(throwable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Composes RxSchedulerTransformers.defaultTransformer instead of ResponseTransformer and
     * subscribes the caller's ApiSubscriber directly. That subscriber therefore receives every
     * event, errors included. The subscription is neither returned nor added to
     * compositeDisposable.
     */
    public void getTimeStep(ApiSubscriber<TimeStemp_Bean> callback) {
        service.gettimeStep("driver.common.timestamp")
                .compose(RxSchedulerTransformers.<TimeStemp_Bean>defaultTransformer())
                .subscribe(callback);
    }

    /**
     * 在线时长
     */
    public void getOnlineTimeList(String dates, String datee, int currentPage, int pagesize, final Function<OnlineData, Void> callback, final Function<Throwable, Void> eCallbackError) {
        // Pages online-time records through "driver.user.getOrderTime". dates and datee are
        // forwarded as strings, with currentPage and pagesize as ints, and the caller's error
        // Function receives the Throwable when it is not null.
        compositeDisposable.add(service.getOnlineTime("driver.user.getOrderTime", dates, datee, currentPage, pagesize)
                .compose(new ResponseTransformer<OnlineData>())
                .subscribeWith(new HttpSubscriber<OnlineData>() {
                    @Override
                    public void onNext(@NonNull OnlineData data) {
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
                        // A null eCallbackError simply skips the report, so the failure stays
                        // inside HttpSubscriber.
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


    //订单奖励详情
    public void getOrderRewardDetailsList(int currentPage, int pagesize, final Function<OrderReward, Void> callback, final Function<Throwable, Void> eCallbackError) {
        // Pages reward details through "driver.user.rewardList" with currentPage and pagesize.
        // Results go to callback, and any failure's Throwable goes to eCallbackError when one is
        // given.
        compositeDisposable.add(service.getOrderRewardDetails("driver.user.rewardList", currentPage, pagesize)
                .compose(new ResponseTransformer<OrderReward>())
                .subscribeWith(new HttpSubscriber<OrderReward>() {
                    @Override
                    public void onNext(@NonNull OrderReward data) {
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
