/*
 * A dialog base that owns a second, separate loading dialog, which subclasses show and hide. It
 * also restyles buttons between an enabled look and a disabled look. The two setButtonBg variants
 * share the disabled colours and differ only in the enabled drawable and text colour.
 */
package com.zalvivio.driver.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.window.LoadingDialog;

public class DialogLoading extends Dialog {
	private Context context;
	private LoadingDialog loadingDialog;

	public DialogLoading(Context context, int theme) {
		super(context, theme);
		this.context = context;
		// The loading dialog is built eagerly from the same context. Because it is never cleared,
		// the null checks below always pass.
		loadingDialog = new LoadingDialog(context);
	}
	protected void showLoadingDialog(){
		if(loadingDialog!=null){
			loadingDialog.show();		
		}
	}
	protected void dismissLoadingDialog(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();		
		}
	}
	/*
	 * 设置按钮背景
	 */
	public void setButtonBg(Button button, boolean result) {
		// A null button is ignored without error.
		if (button != null) {
			if (result) {
				// The enabled state uses a drawable and a colour state list, so the text colour
				// can change with the button's pressed or focused state.
				button.setBackgroundDrawable(ContextCompat.getDrawable(context,
						R.drawable.button_bg));
				button.setTextColor(ContextCompat.getColorStateList(context,R.color.button_text));
			} else {
				button.setBackgroundColor(ContextCompat.getColor(context,R.color.color_8));
				button.setTextColor(ContextCompat.getColor(context,R.color.color_14));
			}
			// Clickability follows result, so a button that looks disabled also ignores taps.
			button.setClickable(result);
		}
	}
	/*
	 * 设置按钮背景
	 */
	public void setButtonBg1(Button button, boolean result) {
		if (button != null) {
			if (result) {
				// This is the only enabled-state difference from setButtonBg, along with the text
				// colour on the next line.
				button.setBackgroundDrawable(ContextCompat.getDrawable(context,
						R.drawable.button_bg1));
				button.setTextColor(ContextCompat.getColorStateList(context,R.color.button_text1));
			} else {
				button.setBackgroundColor(ContextCompat.getColor(context,
						R.color.color_8));
				button.setTextColor(ContextCompat.getColor(context,R.color.color_14));
			}
			button.setClickable(result);
		}
	}
}
