package com.zalvivio.driver.ui.account;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverOrder;
import com.zalvivio.driver.data.model.UserOrderInfo;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 抢单成功: opened by the order pop-up after a booked order (is_appointment 1) is taken, with the
 * server's reply in "userOrders"; shows the booked time and the route.
 */
public class SuccessActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_success);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("抢单成功");
        DriverOrder driverOrder = (DriverOrder) getIntent().getSerializableExtra("userOrders");
        // If any layer of the reply is missing, the three texts stay as laid out, and the OK
        // button still closes the screen.
        if (driverOrder != null && driverOrder.result != null && driverOrder.result.orderInfo != null) {
            UserOrderInfo orderInfo = driverOrder.result.orderInfo;
            ((TextView) findViewById(R.id.success_time)).setText(orderInfo.appointmentTime);
            ((TextView) findViewById(R.id.success_start)).setText(orderInfo.startAddr);
            ((TextView) findViewById(R.id.success_end)).setText(orderInfo.endAddr);
        }
        // This only closes the screen; no result is sent back to the order pop-up.
        findViewById(R.id.success_ok).setOnClickListener(v -> finish());
    }
}
