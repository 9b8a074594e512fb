package com.zalvivio.frame1.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.ui.window.LoadingDialog;
import com.zalvivio.frame.DebugFlags;
import com.zalvivio.frame.ui.DebugContainer;
import com.zalvivio.frame.ui.base.BaseContainer;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.ActivityManager;
import com.squareup.picasso.Picasso;

/**
 * Base of the app's screens: puts the screen into its container (the debug drawers in a debug
 * build), registers it with the activity manager and offers the loading dialog and messages.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected DriverApp app;
    protected Activity mContext;
    protected Context context;
    protected Picasso picasso;
    protected LayoutInflater layoutInflater;
    protected ViewGroup rootContainer;
    protected LoadingDialog loadingDialog;
    protected ActivityManager activityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application to be a DriverApp; any other Application class fails
        // here with ClassCastException.
        app = (DriverApp) DriverApp.get(this);
        mContext = this;
        context = this;
        layoutInflater = LayoutInflater.from(this);
        activityManager = app.getDataController().getActivityManager();
        // Registered so the activity manager's kill can finish it; onDestroy removes it again.
        activityManager.add(this);
        picasso = app.getDataController().getPicasso();
        // The container is bound before initData, which builds the screen into it.
        BaseContainer container = DebugFlags.DEBUG ? new DebugContainer() : BaseContainer.DEFAULT;
        rootContainer = container.bindView(this);
        loadingDialog = new LoadingDialog(this);
        initData(savedInstanceState);
    }

    /** Builds the screen; called from onCreate once the container is in place. */
    protected void initData(Bundle savedInstanceState) {
    }

    protected void showLoading() {
        // No dialog is shown on a finishing activity, whose window is about to go away.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showMessage(CharSequence message) {
        Toaster.showShort(message);
    }

    protected void showLongMessage(CharSequence message) {
        Toaster.showLong(message);
    }

    protected void showMessageRes(int resId) {
        Toaster.showShort(resId);
    }

    protected String getTextViewValue(TextView view) {
        return view.getText().toString();
    }

    protected String getEditTextValue(EditText view) {
        return view.getText().toString();
    }

    protected String getEditTextTrimmed(EditText view) {
        return view.getText().toString().trim();
    }

    /** Enables or disables the button, shown dimmed while disabled. */
    protected void setButtonEnabledStyle(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button is drawn at half alpha (0.5), an enabled one fully opaque (1).
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    protected void openActivity(Context from, Class<?> activityClass) {
        from.startActivity(new Intent(from, activityClass));
    }

    /** Opens the screen with the extras of the bundle. */
    protected void openActivityWithExtras(Context from, Class<?> activityClass, Bundle extras) {
        from.startActivity(new Intent(from, activityClass).putExtras(extras));
    }

    /** Search results are shown over the indexed list: the list and its letter bar step aside. */
    protected void showIndexedList(View list, View indexBar) {
        list.setVisibility(View.GONE);
        indexBar.setVisibility(View.GONE);
    }

    /** No search results: the indexed list and its letter bar are back. */
    protected void hideIndexedList(View list, View indexBar) {
        list.setVisibility(View.VISIBLE);
        indexBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog first so it does not outlive the window of the destroyed activity.
        hideLoading();
        activityManager.remove(this);
        super.onDestroy();
    }
}
