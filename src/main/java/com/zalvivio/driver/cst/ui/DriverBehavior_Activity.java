package com.zalvivio.driver.cst.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Driving behaviour: lists the driver's cars handed to it ("carListJson"); the behaviour figures are the car butler area's job.
 */
public class DriverBehavior_Activity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_car_butler_list);
        setTitle("驾驶行为");
        List<CarPlate_Bean> cars = new Gson().fromJson(getIntent().getStringExtra("carListJson"),
                new TypeToken<List<CarPlate_Bean>>() {
                }.getType());
        List<String> rows = new ArrayList<>();
        if (cars != null) {
            for (CarPlate_Bean car : cars) {
                rows.add(car.getPlateNumber());
            }
        }
        ((ListView) findViewById(R.id.car_butler_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
