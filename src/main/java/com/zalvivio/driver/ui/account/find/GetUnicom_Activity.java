/*
 * The "flag" extra is read once and picks either the plan card or the contract phone. That choice
 * decides both the summary text and which order call the submit button makes. The address list
 * loads asynchronously into the spinner, and a submit before it arrives sends an empty address.
 * Both order calls share one pair of callbacks. On success they toast and close the screen, on a
 * server refusal they toast the server's error, and on a transport failure they toast a fixed
 * message.
 */
package com.zalvivio.driver.ui.account.find;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.UnicomProvider;
import com.zalvivio.driver.data.model.Unicom_Body;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.functions.Function;

/**
 * 联通专属优惠, the order: shows what UnicomDiscount_Activity hands on (flag 1 the plan card:
 * card_type, card_data, card_expense; flag 2 the contract phone: phoneName, phoneCardType,
 * phoneYear, phoneFirstPay, phonePrice), lets the driver pick an address from the server's list
 * (driver.unicom.addr) and sends the order with the driver's phone (driver.unicom.card or
 * driver.unicom.phone).
 */
public class GetUnicom_Activity extends AppBarActivity {
    private final UnicomProvider provider = new UnicomProvider();
    private Spinner addresses;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.getunicom_layout);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("联通专属优惠");
        final Intent in = getIntent();
        // A missing flag counts as 1, the card branch; any other value, for example 2, takes the
        // phone branch.
        final boolean card = in.getIntExtra("flag", 1) == 1;
        ((TextView) findViewById(R.id.getunicom_info)).setText(card
                ? in.getStringExtra("card_type") + "\n" + in.getStringExtra("card_data") + "\n" + in.getStringExtra("card_expense") + "元/月"
                : in.getStringExtra("phoneName") + "\n" + in.getStringExtra("phoneCardType") + "\n" + in.getStringExtra("phoneYear")
                + "\n首付 " + in.getStringExtra("phoneFirstPay") + "元\n合计 " + in.getCharSequenceExtra("phonePrice") + "元");
        addresses = findViewById(R.id.getunicom_addr);
        provider.getUnicomAddress(data -> {
            if (data.isSuccess() && data.isResultSuccess() && data.result.data != null) {
                // The spinner gets an adapter only when both success flags are set and the list is
                // non-null; otherwise it stays empty.
                addresses.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, data.result.data));
            }
            return null;
        }, null);
        findViewById(R.id.getunicom_submit).setOnClickListener(v -> {
            // With no selection, as when the address list never loaded, an empty address is sent.
            String addr = addresses.getSelectedItem() == null ? "" : addresses.getSelectedItem().toString();
            String phone = app.getDriverInfo().result.driverPhone;
            Function<Unicom_Body, Void> done = data -> {
                if (data.isSuccess() && data.isResultSuccess()) {
                    Toaster.showLong("提交成功");
                    finish();
                } else {
                    // If the envelope succeeded but the result flag did not, a fixed failure text
                    // is shown; if the envelope itself failed, the server's errorMsg is shown.
                    Toaster.showLong(data.isSuccess() ? "提交失败" : data.errorMsg);
                }
                return null;
            };
            Function<Throwable, Void> failed = e -> {
                Toaster.showLong("提交失败");
                return null;
            };
            if (card) {
                // The card order resends the same three extras that built the summary, followed by
                // the chosen address and the driver's phone.
                provider.getUnicomCard(in.getStringExtra("card_type"), in.getStringExtra("card_data"), in.getStringExtra("card_expense"), addr, phone, done, failed);
            } else {
                // The provider's argument order (name, year, price, card type, address, first pay,
                // phone) differs from the display order. phonePrice is read as a CharSequence,
                // unlike the other extras, and converted to a String here.
                provider.getUnicomPhone(in.getStringExtra("phoneName"), in.getStringExtra("phoneYear"), String.valueOf(in.getCharSequenceExtra("phonePrice")),
                        in.getStringExtra("phoneCardType"), addr, in.getStringExtra("phoneFirstPay"), phone, done, failed);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        provider.release();
    }
}
