/*
 * Fills the detail views in onResume rather than initView, so the app's cached driver record is
 * read again whenever the screen comes back to the front, for example on return from the
 * certificate screen. initView only sets the layout and the one navigation click. If the record or
 * its result is null, the views are left as they were.
 */
package com.zalvivio.driver.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.ui.account.userinfo.UserInfoCardChangeActivity;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 个人信息: the signed-in driver's details from the cached driver record, and the way to the
 * certificate screen (UserInfoCardChangeActivity).
 */
public class UserInfoActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_user_info);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("个人信息");
        findViewById(R.id.user_info_cards).setOnClickListener(v ->
                startActivity(new Intent(this, UserInfoCardChangeActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so changes made to the cached record while another screen was open
        // show up here.
        DriverInfo driverInfo = app.getDriverInfo();
        if (driverInfo != null && driverInfo.result != null) {
            DriverInfo.Body body = driverInfo.result;
            ((TextView) findViewById(R.id.user_info_name)).setText(body.getDriverName());
            ((TextView) findViewById(R.id.user_info_sex)).setText(body.getSex());
            ((TextView) findViewById(R.id.user_info_phone)).setText(body.driverPhone);
            ((TextView) findViewById(R.id.user_info_idcard)).setText(body.getDriver_idcard());
            ((TextView) findViewById(R.id.user_info_company)).setText(body.getCompany());
            ((TextView) findViewById(R.id.user_info_plate)).setText(body.numberPlate);
        }
    }
}
