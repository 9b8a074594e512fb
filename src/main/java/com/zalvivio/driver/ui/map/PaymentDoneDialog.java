package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.util.event.EnabledHolder;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 乘客支付完成: shows who paid, how and how much, from the push message (type 5) it is handed;
 * its button reports CODE_5 with the order number to the listener and posts {@link EnabledHolder},
 * which closes the pay screen and the bill dialogs.
 */
public class PaymentDoneDialog extends LoadingBaseDialog {

	private final TextView contentView;
	/**
	 * Stays null until setPaymentData finds an attache object.
	 */
	private String orderNumber;
	private NavigationTextCallback listener;

	public PaymentDoneDialog(Context context) {
		super(context, R.style.DialogTheme);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_payment_done, null);
		setContentView(view);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false);
		contentView = view.findViewById(R.id.payment_done_content);
		// Closes first, then tells the listener. EnabledHolder is posted whether or not a listener
		// is set.
		view.findViewById(R.id.payment_done_ok).setOnClickListener(v -> {
			dismiss();
			if (listener != null) {
				listener.onNavigationText(NavigationTextCallback.CODE_5, orderNumber);
			}
			EventBus.getDefault().post(new EnabledHolder());
		});
	}

	/**
	 * The push message as JSON; its "attache" object carries passenger_nickname, pay_type,
	 * pay_total and the order number.
	 */
	public void setPaymentData(String message) {
		try {
			// A message that is not JSON is only printed, and the text stays as it was.
			JSONObject attache = new JSONObject(message).optJSONObject("attache");
			if (attache == null) {
				return;
			}
			// optString gives "" for a missing key, so a missing order number reaches the listener
			// as "" and missing fields leave gaps in the text.
			orderNumber = attache.optString("order_number");
			contentView.setText("已收到" + attache.optString("passenger_nickname") + "乘客"
					+ attache.optString("pay_type") + attache.optString("pay_total") + "元");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setHint(String message) {
		setPaymentData(message);
	}

	public void setOrderListener(NavigationTextCallback listener) {
		this.listener = listener;
	}

	public void setCallback(NavigationTextCallback callback) {
		setOrderListener(callback);
	}
}
