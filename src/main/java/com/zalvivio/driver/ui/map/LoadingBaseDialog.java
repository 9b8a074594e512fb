/*
 * Dialog base that builds a LoadingDialog from the same context and exposes protected show and
 * hide calls to subclasses. It also has two helpers that restyle a button as enabled or disabled
 * and set whether it is clickable. Both helpers load drawables and colours through the stored
 * context. They differ only in the enabled background drawable.
 */
package com.zalvivio.driver.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.window.LoadingDialog;

/**
 * Base dialog with a loading indicator and button styling helpers
 * 
 */
public class LoadingBaseDialog extends Dialog {

	/**
	 * Kept only for resource lookups in the two styling helpers.
	 */
	private Context context;

	/**
	 * Created in the constructor and never reassigned, so the null checks in showLoading and
	 * hideLoading pass after construction.
	 */
	private LoadingDialog loadingDialog;


	public LoadingBaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		loadingDialog = new LoadingDialog(context);
	}

    protected void showLoading() {
        if (loadingDialog != null)
        loadingDialog.show();
	}

    protected void hideLoading() {
        if (loadingDialog != null)
        loadingDialog.dismiss();
	}


	/**
	 * Enabled uses the button_bg drawable and the button_text colour state list. Disabled uses a
	 * flat color_8 background with color_14 text. Clickability follows enabled, so a disabled
	 * button stays visible but ignores taps. A null button is a no-op.
	 */
	public void stylePrimaryButton(Button button, boolean enabled) {
		if (button == null)
			return;

		if (enabled) {

			button.setBackgroundDrawable(ContextCompat.getDrawable(
					context, R.drawable.button_bg));

			button.setTextColor(ContextCompat.getColorStateList(
					context, R.color.button_text));
		} else {
			button.setBackgroundColor(
					ContextCompat.getColor(context, R.color.color_8));

			button.setTextColor(
					ContextCompat.getColor(context, R.color.color_14));
		}

		button.setClickable(enabled);
	}

	/**
	 * Same as stylePrimaryButton except that the enabled background is button_bg1.
	 */
	public void styleSecondaryButton(Button button, boolean enabled) {
		if (button == null)
			return;

		if (enabled) {
			button.setBackgroundDrawable(ContextCompat.getDrawable(
					context, R.drawable.button_bg1));

			button.setTextColor(ContextCompat.getColorStateList(
					context, R.color.button_text));
		} else {
			button.setBackgroundColor(ContextCompat.getColor(context,
					R.color.color_8));

			button.setTextColor(ContextCompat.getColor(context,
					R.color.color_14));
		}

		button.setClickable(enabled);
	}

}
