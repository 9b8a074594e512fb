/*
 * A centered reminder dialog that holds one message. The constructor inflates dialog_remind,
 * centers the window, stops outside touches from closing it and binds the text view through
 * ButterKnife; setMessage or setRemindContent then fill in the text.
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

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;

/**
 * 提醒弹框: shows one reminder text and closes on its button.
 */
public class DialogRemind extends LoadingBaseDialog {

	@BindView(R.id.remind_content) TextView TvContent;

	public DialogRemind(Context context) {
		// Uses R.style.DialogTheme by default.
		this(context, R.style.DialogTheme);
	}

	public DialogRemind(Context context, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_remind, null);
		this.setContentView(view);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(lp);
		// Outside touches do not close it, but the back key still can because cancelable is left
		// at its default.
		this.setCanceledOnTouchOutside(false);
		// ButterKnife binds against the inflated view, and TvContent is set here and nowhere else.
		ButterKnife.bind(this, view);
	}

	public void setMessage(String message) {
		TvContent.setText(message);
	}

	/**
	 * Same as setMessage; DialogCancel offers the same pair of setters.
	 */
	public void setRemindContent(String content) {
		setMessage(content);
	}

	void onBackClick() {
		this.dismiss();
	}
}
