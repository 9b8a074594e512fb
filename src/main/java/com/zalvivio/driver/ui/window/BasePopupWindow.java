package com.zalvivio.driver.ui.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the whole of an activity; focusable ones take the keys and close on a touch
 * outside their content.
 */
public class BasePopupWindow extends PopupWindow {

    protected final Activity activity;

    public BasePopupWindow(Activity activity, boolean focusable) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(focusable);
        // Both flags follow the one argument, so only focusable popups take keys and close on an
        // outside touch.
        setOutsideTouchable(focusable);
        // PopupWindow needs a background drawable to close on outside touch and the back key on
        // older platform versions; a transparent one leaves the content's look as is.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the popup at the bottom of the activity's window. */
    public void showBottomPop() {
        // Skips a finishing activity, whose window can no longer take a popup. A second call while
        // showing does nothing.
        if (!activity.isFinishing() && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /** Takes the popup off the screen. */
    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Shows the popup over the middle of the activity's window. */
    public void showWindow() {
        if (!activity.isFinishing() && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /** The colour behind the popup's content. */
    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    private LoadingDialog loadingDialog;

    /** The loading dialog over the activity while a request of the popup runs. */
    protected void showLoading() {
        // Created once on first use and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!activity.isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void dismissLoading() {
        hideLoading();
    }
}
