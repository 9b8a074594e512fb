/*
 * Wraps PlateNumberManagerService so that each plate operation sends its fixed method name. Each
 * runs the response through ResponseTransformer and delivers it to the HttpSubscriber the caller
 * passes in. Nothing is returned and no subscription is added to compositeDisposable, so the
 * caller's subscriber is the only handle for disposing a request.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.model.AddPlateNumberEntity;
import com.zalvivio.driver.data.model.ChangePlateNumberEntity;
import com.zalvivio.driver.data.model.DeletePlateNumberEntity;
import com.zalvivio.driver.data.model.PlateNumberEntity;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

/**
 * 车牌管理
 */
public class PlateNumberProvider extends ApiService<PlateNumberManagerService> {

    public PlateNumberProvider(){
        super(ApiConfig.getConfig(),PlateNumberManagerService.class);
    }

    /**
     * driver_id goes out under the form key id, as declared in the service.
     */
    public void getPlateNumberInfos(int driver_id, HttpSubscriber<PlateNumberEntity> callback){
        service.getPlateNumbers("driver.user.numberplate",driver_id)
                .compose(new ResponseTransformer<PlateNumberEntity>())
                .subscribeWith(callback);
    }

    public void deletePlateNumber(int id,int driver_id,HttpSubscriber<DeletePlateNumberEntity> callback){
        service.deletePlateNumber("driver.user.delnumberplate",id,driver_id)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callback);
    }

    public void changePlateNumber(int id,int driver_id,HttpSubscriber<ChangePlateNumberEntity> callback){
        // Change uses the method name driver.user.listednumberplate with the same id and driver_id
        // pair as delete.
        service.changePlateNumber("driver.user.listednumberplate",id,driver_id)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callback);
    }

    public void addPlateNumber(int driver_id, String number_plate,int company_id,HttpSubscriber<AddPlateNumberEntity> callback){
        // number_plate is passed through unchanged, with company_id sent alongside it.
        service.addPlateNumber("driver.user.addnumberplate",driver_id,number_plate,company_id)
                .compose(new ResponseTransformer<AddPlateNumberEntity>())
                .subscribeWith(callback);
    }




}
