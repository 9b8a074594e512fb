/*
 * Wraps the car-manager endpoints of CarManagerInterfaceImplServie so callers get scheduled RxJava
 * streams. The constructor hands the car-manager base URL and the interface class to ApiService,
 * and every method then reads the inherited service field. Each method forwards its arguments to
 * one service call and composes RxSchedulerTransformers.applySchedulers() onto it. Void methods
 * subscribe the caller's ApiSubscriber at once, while methods returning Observable leave
 * subscribing to the caller.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.carmanager.data.AccidentDetailEntity;
import com.zalvivio.driver.carmanager.data.AccidentInfoEntity;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarCount;
import com.zalvivio.driver.carmanager.data.CarDetection;
import com.zalvivio.driver.carmanager.data.CarInfo;
import com.zalvivio.driver.carmanager.data.CarList_Info;
import com.zalvivio.driver.carmanager.data.CarOrbit_Info;
import com.zalvivio.driver.carmanager.data.CarScore;
import com.zalvivio.driver.carmanager.data.CheckDin_Info;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;
import com.zalvivio.driver.carmanager.data.DriverDetectResult;
import com.zalvivio.driver.carmanager.data.DriverScoreList_Info;
import com.zalvivio.driver.carmanager.data.FaultDetailEntity;
import com.zalvivio.driver.carmanager.data.FaultInfoEntity;
import com.zalvivio.driver.carmanager.data.PeccancyDetailEntity;
import com.zalvivio.driver.carmanager.data.PeccancyHandleEntity;
import com.zalvivio.driver.carmanager.data.PeccancyInfoEntity;
import com.zalvivio.driver.carmanager.data.PeccancyRemoveEntitty;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.Observable;

/**
 * 车辆管理
 */
public class CarManagerInterfaceImplServieProvider extends ApiService<CarManagerInterfaceImplServie> {
    /**
     * Binds this provider to ApiConfig.getCarManagerUrl() rather than the default URL, so every
     * call below uses the car-manager base URL.
     */
    public CarManagerInterfaceImplServieProvider(){
        super(ApiConfig.getCarManagerUrl(), CarManagerInterfaceImplServie.class);
    }

    /**
     *
     * 获取看板数据
     */
    public void getDashBoard(String driverId,ApiSubscriber<ApiResponse<DashBoard_Info>> subscriber){
        // The service method is named carManagerMain, not getDashBoard. The driver id goes through
        // as a String here, unlike the int ids of most other calls.
        service.carManagerMain(driverId).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }
    /**
     *
     * 获取车辆绑定状态
     */
    public void checkDin(int carId,String engine,ApiSubscriber<ApiResponse<CheckDin_Info>> subscriber){
        // Subscription happens inside this method and nothing is returned, so the caller cannot
        // add operators and sees results and errors only through the subscriber.
        service.checkDin(carId,engine).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *
     * 绑定车辆
     */
    public void dinBind(int careid,String identify,String plate,String vin,String engine,int brand,int model,int rgb,ApiSubscriber<ApiResponse<CheckDin_Info>> subscriber){
        // All eight values pass to dinBind positionally in the order received, so any reordering
        // of parameters must change this method and the service together.
        service.dinBind(careid,identify,plate,vin,engine,brand,model,rgb).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }
    /**
     *
     * 获取车辆列表
     */
    public void getCarList(String platelike,int page,int driverId,ApiSubscriber<ApiResponse<CarList_Info>> subscriber){
        // platelike is a String filter passed unchanged with the page number and an int driverId,
        // whereas getDashBoard takes the driver id as a String.
        service.getCarList(platelike,page,driverId).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     * 获取车辆详情
     * @param userId
     * @param page
     * @param subscriber
     */
    public void getCarInfo(int userId,int page,ApiSubscriber<ApiResponse<CarInfo>> subscriber){
        // Takes the same (userId, page) pair as the accident and fault calls below, and forwards
        // both ints as given.
        service.getCarInfo(userId,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *  获取事故信息列表
     * @param userId
     * @param page
     * @param subscriber
     */
    public void getAccidentInfo(int userId,int page,ApiSubscriber<ApiResponse<AccidentInfoEntity>> subscriber){
        // Delegates to getAccidentList, so the public name differs from the service method name.
        service.getAccidentList(userId,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *  获取故障信息列表
     * @param userId
     * @param page
     * @param subscriber
     */
    public void getFaultInfo(int userId,int page,ApiSubscriber<ApiResponse<FaultInfoEntity>> subscriber){
        // Same (userId, page) shape as getAccidentInfo, but the response is parsed as
        // FaultInfoEntity.
        service.getFaultInfo(userId,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }


    /**
     * 获取事故详情
     * @param userId
     * @param page
     * @param subscriber
     */
    public void getAccDetailInfo(int userId,int page,ApiSubscriber<ApiResponse<AccidentDetailEntity>> subscriber){
        // Detail calls reuse the (userId, page) shape of the list calls, so a page argument is
        // passed even for a detail query.
        service.getAccDetailInfo(userId,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     * 获取故障详情
     * @param userId
     * @param page
     * @param subscriber
     */
    public void getFaultDetailInfo(int userId,int page,ApiSubscriber<ApiResponse<FaultDetailEntity>> subscriber){
        // Mirrors getAccDetailInfo with the response parsed as FaultDetailEntity.
        service.getFaultDetailInfo(userId,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *  查询车辆轨迹
     * @param userId
     * @param startTime
     * @param endTime
     * @param page
     * @param subscriber
     */
    public void getCarOrbit(int userId,int startTime,int endTime,int page,ApiSubscriber<ApiResponse<CarOrbit_Info>> subscriber){
        // startTime and endTime are ints that this method neither checks nor converts, so a start
        // after the end reaches the service unchanged.
        service.getCarOrbit(userId,startTime,endTime,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     * 司机风格列表
     * @param userId
     * @param page
     * @param subscriber
     */
    public void getDriverScoreList(int userId,int page,ApiSubscriber<ApiResponse<DriverScoreList_Info>> subscriber){
        // Forwards userId and page unchanged and subscribes immediately, like the other list
        // calls.
        service.getDriverScoreList(userId,page).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *
     * 车辆最新一次评分详情
     */
    public Observable<ApiResponse<CarDetection>> getCarScoreNewestDetail(int careId,int driverId) {
        // Returns the composed Observable without subscribing, so the caller must subscribe to
        // receive the result and owns disposing that subscription.
        return service.getCarScoreNewestDetail(careId,driverId)
                .compose(RxSchedulerTransformers.applySchedulers());
    }

    /**
     *
     * 车辆历史检测详情
     */
    public Observable<ApiResponse<CarDetection>> getCarScoreHistoryDetail(int careId,int driverId) {
        // Same argument order as the newest-detail call, careId then driverId, and likewise left
        // for the caller to subscribe.
        return service.getCarScoreHistoryDetail(careId,driverId)
                .compose(RxSchedulerTransformers.applySchedulers());
    }

    /**
     *
     * 评分
     */
    public Observable<ApiResponse<CarScore>> getCarScore(int careId,int zfen,int driverId) {
        // zfen is passed between careId and driverId exactly as received.
        return service.getCarScore(careId,zfen,driverId)
                .compose(RxSchedulerTransformers.applySchedulers());
    }

    /**
     *
     *  司机列表
     */
    public Observable<ApiResponse<CarScore>> getDriverInfoList(int page,int limit,int carId) {
        // Returns ApiResponse<CarScore> like getCarScore, though it takes page, limit and carId
        // for a driver list.
        return service.getDriverInfoList(page,limit,carId)
                .compose(RxSchedulerTransformers.applySchedulers());
    }

    /**
     *
     * 司机最新检测详情
     */
    public Observable<ApiResponse<DriverDetectResult>> getDriverScoreNewestDetail(int driverId,int page,int limit) {
        // Delegates to driverNewestScoreInfo, forwarding page and limit after the driver id.
        return service.driverNewestScoreInfo(driverId,page,limit)
                .compose(RxSchedulerTransformers.applySchedulers());
    }

    /**
     *
     * 历史检测详情
     */
    public Observable<ApiResponse<DriverDetectResult>> getDriverScoreHistoryDetail(int driverId,int careId) {
        // Delegates to driverScoreHistoryInfoDetail with driverId first and careId second, the
        // reverse of the order used by the car-score detail calls.
        return service.driverScoreHistoryInfoDetail(driverId,careId)
                .compose(RxSchedulerTransformers.applySchedulers());
    }

    /**
     *
     * 获取违章列表
     */
    public void getPeccancyList(String plate,int debut,int offset,int page,int carId,ApiSubscriber<ApiResponse<PeccancyInfoEntity>> subscriber){
        // All five filters, including debut and offset, are forwarded in order. This method adds
        // no paging logic of its own.
        service.getPeccancyList(plate,debut,offset,page,carId).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *
     * 删除已处理违章记录
     */
    public void removeHandledPeccancyInfo(int divId,int plateNumber,int id,ApiSubscriber<ApiResponse<PeccancyRemoveEntitty>> subscriber){
        // plateNumber is an int here and is passed second, the same position it holds in this
        // method's parameter list.
        service.removeHandledPeccancyInfo(divId,plateNumber,id).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *
     * 处理违章
     */
    public void handlePeccancyInfo(int divId,int plateNumber,int id,ApiSubscriber<ApiResponse<PeccancyHandleEntity>> subscriber){
        // The service receives id before plateNumber, the reverse of this method's own parameter
        // order, so callers still pass plateNumber second.
        service.handlePeccancy(divId,id,plateNumber).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *
     * 获取违章详情
     */
    public void getPaccancyInfoDetail(int divId,int plateNumber,int id,ApiSubscriber<ApiResponse<PeccancyDetailEntity>> subscriber){
        // As in handlePeccancyInfo, id and plateNumber swap places on the way to the service.
        service.getPeccancyInfoDetail(divId,id,plateNumber).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }

    /**
     *
     * 获取车辆未处理数量
     */
    public void getCarCount(String plateNumber,int id,ApiSubscriber<ApiResponse<CarCount>> subscriber){
        // Here plateNumber is a String, unlike the int plateNumber of the peccancy calls above.
        service.getCarCount(plateNumber,id).compose(RxSchedulerTransformers.applySchedulers()).subscribe(subscriber);
    }
}
