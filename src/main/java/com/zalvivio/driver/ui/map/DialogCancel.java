/*
 * A centered dialog for cancelling an order. The caller sets the order number, the type and an
 * optional listener; the confirm button then sends the trimmed reason text and the current
 * location's area code to the order service. A loading indicator shows while the request runs. A
 * result with both success flags closes the dialog and reports CODE_1 with the order number; any
 * other result or a failure shows a long toast and leaves the dialog open to try again.
 */
package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.functions.Function;

/**
 * 取消订单: asks to confirm, sends the cancel with the typed reason, and on success reports
 * CODE_1 with the order number to the listener.
 */
public class DialogCancel extends LoadingBaseDialog {

	/**
	 * Kept so the application object can be reached for the current location when confirm is
	 * pressed.
	 */
	private final Context context;
	private final TextView titleView;
	private final TextView contentView;
	private final EditText reasonView;
	/**
	 * Set by the caller before confirm. It is passed to the service as is and echoed to the
	 * listener, and it is null if never set.
	 */
	private String orderNumber;
	private int orderType;
	private int appointmentId;
	/**
	 * Optional; when none is set, a successful cancel only closes the dialog.
	 */
	private NavigationTextCallback listener;
	private OrderServiceProvider orderService = new OrderServiceProvider();

	public DialogCancel(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
		setContentView(view);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		// Outside taps do not close it; the back button, a successful cancel or the back key do.
		setCanceledOnTouchOutside(false);
		titleView = view.findViewById(R.id.cancel_dialog_title);
		contentView = view.findViewById(R.id.cancel_dialog_content);
		reasonView = view.findViewById(R.id.cancel_dialog_reason);
		view.findViewById(R.id.cancel_dialog_back).setOnClickListener(v -> dismiss());
		view.findViewById(R.id.cancel_dialog_confirm).setOnClickListener(v -> cancelOrder());
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setAppointmentId(int appointmentId) {
		this.appointmentId = appointmentId;
	}

	public void setMessage(String message) {
		contentView.setText(message);
	}

	public void setRemindTitle(String title) {
		titleView.setText(title);
	}

	public void setRemindContent(String content) {
		setMessage(content);
	}

	public void setOrderListener(NavigationTextCallback listener) {
		this.listener = listener;
	}

	/**
	 * Alias of setOrderListener; either call replaces the single listener.
	 */
	public void setCallback(NavigationTextCallback callback) {
		setOrderListener(callback);
	}

	private void cancelOrder() {
		MapLocation location = ((DriverApp) DriverApp.get(context)).getCurrentPoint();
		// When there is no location yet, or the location has no area code, an empty string is sent
		// instead of null.
		String adCode = location == null || location.adCode == null ? "" : location.adCode;
		showLoading();
		// The provider's parameters are sent as order_number, reason, type and address_code.
		orderService.driverOrderCancel(orderNumber, reasonView.getText().toString().trim(), orderType, adCode,
				new Function<BaseBody, Void>() {
					@Override
					public Void apply(BaseBody body) {
						hideLoading();
						// Both isSuccess and isResultSuccess are required; a transport success
						// with a refused result goes to the toast branch.
						if (body.isSuccess() && body.isResultSuccess()) {
							dismiss();
							if (listener != null) {
								listener.onNavigationText(NavigationTextCallback.CODE_1, orderNumber);
							}
						} else {
							// Shows the server's message when there is one, else the generic
							// failure text.
							Toaster.showLong(body.result != null && body.result.message != null ? body.result.message : "取消订单失败");
						}
						return null;
					}
				}, new Function<Void, Void>() {
					@Override
					public Void apply(Void v) {
						// The error path receives no detail and shows the same generic text.
						hideLoading();
						Toaster.showLong("取消订单失败");
						return null;
					}
				});
	}
}
