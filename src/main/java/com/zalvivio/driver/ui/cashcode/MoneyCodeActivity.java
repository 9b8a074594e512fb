package com.zalvivio.driver.ui.cashcode;

import android.content.Intent;
import android.os.Bundle;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 收钱码: opened from home when the driver has no payment code yet; its button leads to
 * PreviewMoneyCodeActivity, where the WeChat and Alipay codes are added.
 */
public class MoneyCodeActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_money_code);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("收钱码");
        findViewById(R.id.money_code_add).setOnClickListener(v -> {
            startActivity(new Intent(this, PreviewMoneyCodeActivity.class));
            // This screen is finished so that going back from the preview returns to home, not to
            // this empty-code screen.
            finish();
        });
    }
}
