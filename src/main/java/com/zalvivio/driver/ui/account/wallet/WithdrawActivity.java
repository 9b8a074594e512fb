package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

import java.util.Locale;

/**
 * Withdrawal: shows the driver's name and the balance that BonusFragment hands it ("name",
 * "money").
 */
public class WithdrawActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_withdraw);
        setTitle("提现");
        ((TextView) findViewById(R.id.withdraw_name_tv)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.withdraw_money_tv)).setText(
                String.format(Locale.CHINESE, "%.2f元", getIntent().getDoubleExtra("money", 0)));
    }
}
