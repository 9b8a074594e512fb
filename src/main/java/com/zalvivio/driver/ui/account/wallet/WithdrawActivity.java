/*
 * Lets the driver withdraw part of the balance passed in by the caller to the card cached under
 * CacheKeys.card. initView reads the "money" and "name" extras, fills the header and wires the
 * submit button. submit checks the typed amount against the stored balance before calling the
 * user-info service, and the service is released when the activity is destroyed. A success shows
 * the server's message and closes the screen; a refusal or a network error keeps it open with a
 * message.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.CacheKeys;

import java.util.Locale;

/**
 * Withdrawal: shows the driver's name and the balance that BonusFragment hands it ("name",
 * "money") and the bound card; an amount within that balance is withdrawn to the card
 * (driver.user.withdraw).
 */
public class WithdrawActivity extends AppBarActivity {

    private final UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();
    /**
     * Read once from the "money" extra; it is 0 when the extra is missing, and then every positive
     * amount fails the balance check.
     */
    private double balance;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_withdraw);
        setTitle("提现");
        balance = getIntent().getDoubleExtra("money", 0);
        ((TextView) findViewById(R.id.withdraw_name_tv)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.withdraw_money_tv)).setText(
                String.format(Locale.CHINESE, "%.2f元", balance));
        ((TextView) findViewById(R.id.withdraw_card_tv)).setText(CacheKeys.card.getValue(this));
        findViewById(R.id.withdraw_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String amount = getEditTextTrimmed((EditText) findViewById(R.id.withdraw_amount_et));
        // Only plain decimals with at most two fraction digits are parsed. Anything else, such as
        // "1.234", "-5" or an empty field, becomes 0 and is rejected below as no amount; "12.5"
        // parses to 12.5.
        double value = amount.matches("\\d+(\\.\\d{1,2})?") ? Double.parseDouble(amount) : 0;
        if (value <= 0) {
            showMessage("请输入提现金额");
        } else if (value > balance) {
            showMessage("提现金额不能大于余额");
        } else {
            showLoading();
            // The service receives the trimmed text that matched the pattern, not the parsed
            // double.
            userInfoService.withdraw(amount, body -> {
                hideLoading();
                // Both the transport flag and the result flag must hold before the message is
                // shown and the screen closes.
                if (body.isSuccess() && body.isResultSuccess()) {
                    showMessage(body.result.message);
                    finish();
                } else {
                    // A refusal shows the result message and falls back to errorMsg when there is
                    // no result.
                    showMessage(body.result != null ? body.result.message : body.errorMsg);
                }
                return null;
            }, error -> {
                hideLoading();
                showMessage("提现失败");
                return null;
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is created with the field and released here, so it lives as long as the
        // activity.
        userInfoService.release();
    }
}
