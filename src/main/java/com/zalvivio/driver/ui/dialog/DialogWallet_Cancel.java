/*
 * Builds a centered modal dialog from the dialog_withcancel layout, whose back and order_cancel
 * buttons both just dismiss it. The constructor inflates the view, sets it as content, adjusts the
 * window attributes, and binds the title field and both click handlers. A tap outside does not
 * close it.
 */
package com.zalvivio.driver.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;
import com.zalvivio.driver.ui.map.NavigationTextCallback;

/**
 * 是否取消订单
 */
public class DialogWallet_Cancel extends LoadingBaseDialog{
	private Context context;
	private NavigationTextCallback listener;

	@BindView(R.id.t_dialog_title) TextView title;
	
	public DialogWallet_Cancel(Context context) {
		this(context, R.style.DialogTheme);
	}

	/**
	 * Calls initView during construction, so the content and bindings exist before any caller
	 * shows the dialog.
	 */
	public DialogWallet_Cancel(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_withcancel, null);
		this.setContentView(view);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		this.setCanceledOnTouchOutside(false);
		this.getWindow().setAttributes(lp);

		ButterKnife.bind(this,view);
	}

	@OnClick(R.id.back)
	void onBackClick(){
		this.dismiss();
	}

	@OnClick(R.id.order_cancel)
	void onOrderCancel(){
		this.dismiss();
	}
}
