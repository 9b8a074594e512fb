/*
 * Rates the passenger after a trip. Callers fill in the passenger and the order through
 * setPassengerInfo or its order-based wrappers and register a callback. The submit button then
 * sends the star count with the order number and passenger id. The loading view shows while the
 * request runs. Success closes the dialog and notifies the callback; a failed result or an error
 * leaves it open with a toast.
 */
package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.functions.Function;

/**
 * 评价乘客: the driver gives the passenger one to five stars; a sent rating reports CODE_5 with
 * the order number to the listener.
 */
public class DialogEvaluation extends LoadingBaseDialog {

	/**
	 * Kept for the Glide load in setPassengerInfo.
	 */
	private final Context context;
	private final ImageView coverView;
	private final TextView nameView;
	private final RatingBar ratingBar;
	/**
	 * Both stay null until setPassengerInfo runs, and submit sends whatever values are here at
	 * that moment.
	 */
	private String passengerId;
	private String orderNumber;
	private NavigationTextCallback listener;
	private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();

	public DialogEvaluation(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_evaluation, null);
		setContentView(view);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false);
		coverView = view.findViewById(R.id.evaluation_cover);
		nameView = view.findViewById(R.id.evaluation_name);
		ratingBar = view.findViewById(R.id.evaluation_rating);
		// Back only dismisses; no callback is made.
		view.findViewById(R.id.evaluation_back).setOnClickListener(v -> dismiss());
		view.findViewById(R.id.evaluation_submit).setOnClickListener(v -> submit());
	}

	/**
	 * A null or empty cover skips the image load, leaving whatever the avatar view already shows.
	 */
	public void setPassengerInfo(String cover, String nickname, String passengerId, String orderNumber) {
		this.passengerId = passengerId;
		this.orderNumber = orderNumber;
		nameView.setText(nickname);
		if (!TextUtils.isEmpty(cover)) {
			Glide.with(context).load(cover).into(coverView);
		}
	}

	/**
	 * setOrder, setOrderBody and the three listener setters are aliases that funnel into
	 * setPassengerInfo and setListener.
	 */
	public void setOrder(OrderDetail.Body order) {
		setPassengerInfo(order.passengerCover, order.passengerName, order.passengerId, order.orderNum);
	}

	public void setOrderBody(OrderDetail.Body order) {
		setOrder(order);
	}

	public void setListener(NavigationTextCallback listener) {
		this.listener = listener;
	}

	public void setOrderListener(NavigationTextCallback listener) {
		setListener(listener);
	}

	public void setCallback(NavigationTextCallback callback) {
		setListener(callback);
	}

	private void submit() {
		// The cast truncates, so 3.5 stars sends 3, and a half star alone gives 0, which the check
		// below rejects.
		int score = (int) ratingBar.getRating();
		if (score < 1) {
			Toaster.showShort("请选择评分");
			return;
		}
		showLoading();
		// The provider's parameters are sent as score, order and passengerid.
		driverService.requestDriverComment(String.valueOf(score), orderNumber, passengerId,
				new Function<BaseBody, Void>() {
					@Override
					public Void apply(BaseBody body) {
						hideLoading();
						// Both the transport flag and the result flag must be true. Otherwise the
						// server's result message is shown, falling back to the fixed text when
						// result or its message is null.
						if (body.isSuccess() && body.isResultSuccess()) {
							dismiss();
							if (listener != null) {
								listener.onNavigationText(NavigationTextCallback.CODE_5, orderNumber);
							}
						} else {
							Toaster.showLong(body.result != null && body.result.message != null ? body.result.message : "评价失败");
						}
						return null;
					}
				}, new Function<Throwable, Void>() {
					@Override
					public Void apply(Throwable t) {
						// A transport error only clears the loading view and shows the fixed
						// failure text; the dialog stays open for another try.
						hideLoading();
						Toaster.showLong("评价失败");
						return null;
					}
				});
	}
}
