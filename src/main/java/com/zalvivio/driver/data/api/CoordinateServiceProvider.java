/*
 * Sends the driver's current location reading to the default API URL. The single method passes
 * each value as a String along with a fixed operation name, and subscribes the caller's
 * ApiSubscriber at once.
 */
package com.zalvivio.driver.data.api;

import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.data.api.service.CoordinateService;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

public class CoordinateServiceProvider extends ApiService<CoordinateService> {
    public  CoordinateServiceProvider(){
        super(ApiConfig.getDefaultUrl(),CoordinateService.class);
    }

    public void uploadCurrentPoint(String timestamp, String st, String sn,String longitude,String latitude,String speed,String direction,String accuracy,String time, ApiSubscriber<BaseBody> subscriber) {
        // The literal operation name goes first, and the nine caller values follow in parameter
        // order.
        service.uploadCurrentPoint( "driver.lbs.updatepoint",  timestamp,  st,  sn, longitude, latitude, speed,  direction,  accuracy,  time)
                .compose(RxSchedulerTransformers.applySchedulers())
                .subscribe(subscriber);
    }
}
