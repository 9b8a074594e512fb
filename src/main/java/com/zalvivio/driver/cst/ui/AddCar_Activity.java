package com.zalvivio.driver.cst.ui;

import android.os.Bundle;

import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * Adding a car to the car butler: nothing in its caller shows what it takes, so it opens under
 * its title; the form is the car butler area's job.
 */
public class AddCar_Activity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("添加车辆");
    }
}
