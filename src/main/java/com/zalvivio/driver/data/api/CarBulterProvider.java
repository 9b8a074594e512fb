/*
 * Wraps the CarBulterService endpoints in callback-style methods. Each method passes a fixed
 * method string and the caller's arguments to the service, runs the reply through
 * ResponseTransformer, and subscribes an anonymous HttpSubscriber. On success the subscriber runs
 * the base handling and then hands the decoded model to the caller's Function. On failure it runs
 * the base error handling and then calls the error Function with null, so callers never receive
 * the throwable. Exceptions thrown by either Function are caught and printed. Some methods keep
 * their subscription in the inherited compositeDisposable and others do not.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.cst.model.AddCar_Codes;
import com.zalvivio.driver.cst.model.CarGuzhang_Info;
import com.zalvivio.driver.cst.model.CarItem_Info;
import com.zalvivio.driver.cst.model.CarJiashi_Bean;
import com.zalvivio.driver.cst.model.CarManager;
import com.zalvivio.driver.cst.model.Delete_Vio_Bean;
import com.zalvivio.driver.cst.model.GetStepGps_Bean;
import com.zalvivio.driver.cst.model.Violation_Info;
import com.zalvivio.driver.data.api.service.CarBulterService;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class CarBulterProvider extends ApiService<CarBulterService> {
    /**
     * Builds the base ApiService from ApiConfig's car API URL and the CarBulterService interface;
     * the service field used by every method below comes from the base class.
     */
    public CarBulterProvider() {
        super(ApiConfig.getCarApiUrl(), CarBulterService.class);
    }


    /**
     * Answers false to the base class's HTTPS query for this provider.
     */
    @Override
    protected boolean isHttps() {
        return false;
    }

    //获取车辆管家首页信息
    public void getAllCar(String driverNo, final Function<CarManager, Void> callback, final Function<Void, Void> errorCallback) {
        // subscribeWith returns the subscriber itself, which is cast to Disposable because
        // compositeDisposable.add takes a Disposable; once added, the request can be disposed
        // along with the rest of that container.
        compositeDisposable.add((Disposable) service.getallcarmain("car.all.gps", driverNo)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<CarManager>() {
                    @Override
                    public void onNext(CarManager carMainInfo) {
                        // The base onNext runs first, then the callback, which is skipped when
                        // isNotNull rejects it.
                        super.onNext(carMainInfo);
                        if (isNotNull(callback))
                            try {
                                // Function.apply declares Exception, so the call has to sit in
                                // try/catch; a failure inside the callback is printed and does not
                                // reach this subscriber's onError.
                                callback.apply(carMainInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base error handling runs before the caller's error callback is
                        // invoked.
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                // The error callback always receives null rather than the
                                // throwable, so callers learn only that the request failed, not
                                // why.
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }));
    }

    //添加车辆
    public void addCarMain(String memberId, String credentialsNumber, String carNumbers,
                           String modelsId, String internalModelsId, String vin, String enginenumber,
                           final Function<AddCar_Codes, Void> callback, final Function<Void, Void> errorCallback) {
        // Sends the member, credential, plate, model, internal model, VIN and engine number fields
        // after the fixed method string car.add.nonpersonal. The value returned by subscribeWith
        // is not stored.
        service.addcar("car.add.nonpersonal", memberId, credentialsNumber, carNumbers,
                modelsId, internalModelsId, vin, enginenumber)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<AddCar_Codes>() {

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // The throwable's message is shown as a long toast before the error
                        // callback runs, so the user sees the failure even when errorCallback is
                        // null.
                        Toaster.showLong(throwable.getMessage());
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onNext(@NonNull AddCar_Codes policyInfos) {
                        super.onNext(policyInfos);
                        if (isNotNull(callback))
                            try {
                                callback.apply(policyInfos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    //获取该车辆某一时间的轨迹
    public void getoneCar(String starttime, String ontime, String outTimeStemp, String carNumber, final Function<CarItem_Info, Void> callback, final Function<Void, Void> errorCallback) {
        // The four arguments go to the service in the same order they arrive, after the fixed
        // method string car.one.orbit; this subscription is not added to compositeDisposable.
        service.getonecar("car.one.orbit", starttime, ontime, outTimeStemp, carNumber)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<CarItem_Info>() {
                    @Override
                    public void onNext(@NonNull CarItem_Info carItemInfo) {
                        super.onNext(carItemInfo);
                        if (isNotNull(callback))
                            try {
                                callback.apply(carItemInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * carNumber is an int here, while the other per-car methods take it as a String; page and
     * outTimeStemp are passed through unchanged after the method string car.one.check.
     */
    public void getoneCarGuzhang(String page, String outTimeStemp, int carNumber, final Function<CarGuzhang_Info, Void> callback, final Function<Void, Void> errorCallback) {
        compositeDisposable.add((Disposable) service.getguzhang("car.one.check", page, outTimeStemp, carNumber)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<CarGuzhang_Info>() {
                    @Override
                    public void onNext(@NonNull CarGuzhang_Info carGuzhangBean) {
                        super.onNext(carGuzhangBean);
                        if (isNotNull(callback))
                            try {
                                callback.apply(carGuzhangBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }));
    }

    /**
     * Takes only the car number and calls the service with car.one.delete_peccancy. Like
     * addCarMain and getoneCar, it does not add its subscription to compositeDisposable.
     */
    public void deleteVio(String carNumber, final Function<Delete_Vio_Bean, Void> callback, final Function<Void, Void> errorCallback) {
        service.deleteVio("car.one.delete_peccancy", carNumber)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<Delete_Vio_Bean>() {
                    @Override
                    public void onNext(@NonNull Delete_Vio_Bean Delete_Vio_Bean) {
                        super.onNext(Delete_Vio_Bean);
                        if (isNotNull(callback))
                            try {
                                callback.apply(Delete_Vio_Bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * justnow is forwarded as the last argument, after page, outTimeStemp and carNumber, with the
     * method string car.one.action.
     */
    public void getoneCarJiashi(String page, String outTimeStemp, String carNumber, String justnow, final Function<CarJiashi_Bean, Void> callback, final Function<Void, Void> errorCallback) {
        compositeDisposable.add((Disposable) service.getjiashi("car.one.action", page, outTimeStemp, carNumber, justnow)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<CarJiashi_Bean>() {
                    @Override
                    public void onNext(@NonNull CarJiashi_Bean carJiashiBean) {
                        super.onNext(carJiashiBean);
                        try {
                            callback.apply(carJiashiBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }));
    }

    /**
     * The service call receives carNumber, outTimeStemp and page in that order, which differs from
     * this method's order of carNumber, page and outTimeStemp. Keep both orders in mind when
     * editing either side.
     */
    public void getoneCarVoi(String carNumber, String page, int outTimeStemp, final Function<Violation_Info, Void> callback, final Function<Void, Void> errorCallback) {
        compositeDisposable.add((Disposable) service.getvio("car.one.peccancy", carNumber, outTimeStemp, page)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<Violation_Info>() {
                    @Override
                    public void onNext(@NonNull Violation_Info Violation_Info) {
                        super.onNext(Violation_Info);
                        if (isNotNull(callback))
                            try {
                                callback.apply(Violation_Info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }));
    }

    /**
     * starttime and tims are longs passed unchanged after the car number and timestamp string,
     * with the method string car.gps.timestamp; the reply is decoded into GetStepGps_Bean.
     */
    public void gettimesteps(String carnumber, String timestamp, long starttime, long tims, final Function<GetStepGps_Bean, Void> callback, final Function<Void, Void> errorCallback) {
        compositeDisposable.add((Disposable) service.gettimesteplatlng("car.gps.timestamp", carnumber, timestamp, starttime, tims)
                .compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber<GetStepGps_Bean>() {
                    @Override
                    public void onNext(@NonNull GetStepGps_Bean GetStepGps_Bean) {
                        super.onNext(GetStepGps_Bean);
                        if (isNotNull(callback))
                            try {
                                callback.apply(GetStepGps_Bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        if (isNotNull(errorCallback))
                            try {
                                errorCallback.apply(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }));
    }
}
