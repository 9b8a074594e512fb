/*
 * Fills three text views from the ReceivePayment carried in a push payload and closes on its
 * single button. Nothing is reported back when it closes.
 */
package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.ReceivePayment;

import java.util.Locale;

/**
 * 收款确认: shown when a trip ends (push type 13) with the passenger, the route and the amount to
 * collect; the driver closes it once the amount is collected.
 */
public class DialogPayConfirm extends LoadingBaseDialog {

	private final TextView passengerView;
	private final TextView routeView;
	private final TextView moneyView;

	public DialogPayConfirm(Context context) {
		super(context, R.style.DialogTheme);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_confirm, null);
		setContentView(view);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false);
		passengerView = view.findViewById(R.id.pay_confirm_passenger);
		routeView = view.findViewById(R.id.pay_confirm_route);
		moneyView = view.findViewById(R.id.pay_confirm_money);
		// The confirm button only dismisses, and setCanceledOnTouchOutside(false) keeps a stray
		// tap outside from closing it first.
		view.findViewById(R.id.pay_confirm_ok).setOnClickListener(v -> dismiss());
	}

	public void setData(BaseHXData<ReceivePayment> data) {
		// A null payload, or one without an attache, returns before any view changes, so the
		// earlier text stays.
		ReceivePayment payment = data == null ? null : data.getAttache();
		if (payment == null) {
			return;
		}
		passengerView.setText(payment.passengerNickname);
		routeView.setText(payment.startAddress + " → " + payment.endAddress);
		// Formats to two decimals in the Chinese locale, so a money of 12.5 shows as 12.50元.
		moneyView.setText(String.format(Locale.CHINESE, "%.2f元", payment.money));
	}
}
