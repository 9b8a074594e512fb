/*
 * Parses the car list from the intent once, shows it as a plate grid and loads the first car's
 * fault check right away. Choosing a plate marks only that car and fetches its check. The callback
 * rebuilds the fault list from scratch on every answer, so a failed query shows an empty list
 * instead of the previous car's faults. The provider is released in onDestroy.
 */
package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.adapter.CarGuzhang_Adapter;
import com.zalvivio.driver.cst.adapter.CarTitle_Adapter;
import com.zalvivio.driver.cst.model.CarGuzhang_Bean;
import com.zalvivio.driver.cst.model.CarGuzhang_Info;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.cst.model.Fault_Bean;
import com.zalvivio.driver.cst.model.Guzhang_CarInfo;
import com.zalvivio.driver.cst.model.Trouble_EmsBean;
import com.zalvivio.driver.data.api.CarBulterProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.toast.Toaster;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆检测: the cars handed in "carListJson" as plates; the chosen car's state (mileage, battery
 * voltage) and its fault codes from car.one.check.
 */
public class CarDetection_Activity extends AppBarActivity {

    private final CarBulterProvider carButlerProvider = new CarBulterProvider();
    private List<CarPlate_Bean> carPlates;
    private CarTitle_Adapter carTitleAdapter;
    private CarGuzhang_Adapter faultAdapter;
    private TextView carInfoText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.cardetection_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("车辆检测");
        carInfoText = (TextView) findViewById(R.id.id_detection_carinfo);
        // Starts empty; selectCar replaces its items after each query.
        faultAdapter = new CarGuzhang_Adapter(this, new ArrayList<Trouble_EmsBean>());
        ((ListView) findViewById(R.id.id_detection_list)).setAdapter(faultAdapter);

        // Gson returns null for a missing extra, which is replaced by an empty list, so the grid
        // and selectCar never see null.
        carPlates = new Gson().fromJson(getIntent().getStringExtra("carListJson"), new TypeToken<List<CarPlate_Bean>>() {}.getType());
        if (carPlates == null) carPlates = new ArrayList<>();
        carTitleAdapter = new CarTitle_Adapter(this, carPlates);
        GridView gridView = (GridView) findViewById(R.id.carplate_gridView);
        gridView.setAdapter(carTitleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCar(position);
            }
        });
        // With no cars nothing is loaded, and the fault list stays empty.
        if (!carPlates.isEmpty()) selectCar(0);
    }

    private void selectCar(int position) {
        // Clears every flag first, so exactly one plate is marked even when the same plate is
        // tapped again.
        for (CarPlate_Bean bean : carPlates) bean.setFlag(false);
        CarPlate_Bean car = carPlates.get(position);
        car.setFlag(true);
        carTitleAdapter.setItems(carPlates);
        showLoading();
        // Each tap starts a new query, even for the car already shown.
        carButlerProvider.getoneCarGuzhang(app.getDriverId(), car.getPlateNumber(), 1, new Function<CarGuzhang_Info, Void>() {
            @Override
            public Void apply(CarGuzhang_Info info) {
                hideLoading();
                List<Trouble_EmsBean> troubles = new ArrayList<>();
                if (!info.isSuccess() || !info.isResultSuccess()) {
                    // errorMsg is shown only when isSuccess is false; a call that succeeded but
                    // whose result failed gets the fixed 查询失败 text.
                    Toaster.showShort(info.isSuccess() ? "查询失败" : info.errorMsg);
                } else if (info.result.fault != null) {
                    Fault_Bean fault = info.result.fault;
                    Guzhang_CarInfo carInfo = fault.getCarInfo();
                    if (carInfo != null) {
                        // With mileage 12000 and voltage 12.6, the line reads 总里程: 12000公里
                        // 电瓶电压: 12.6V.
                        carInfoText.setText("总里程: " + carInfo.getMileage() + "公里    电瓶电压: " + carInfo.getBatteryVoltage() + "V");
                    }
                    if (fault.getFaultList() != null) {
                        // Flattens every check's trouble list into one list; checks without
                        // troubles add nothing.
                        for (CarGuzhang_Bean check : fault.getFaultList()) {
                            if (check.getTrouble() != null) troubles.addAll(check.getTrouble());
                        }
                    }
                }
                // Runs on every outcome, so a failure or an empty answer still replaces the
                // previous car's faults.
                faultAdapter.setItems(troubles);
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(Void aVoid) {
                hideLoading();
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, once the screen is already being torn down.
        carButlerProvider.release();
    }
}
