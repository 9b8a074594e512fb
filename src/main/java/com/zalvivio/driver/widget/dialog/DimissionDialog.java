/*
 * Base for dialogs whose content is a subclass's layout. onCreate drops the title bar, inflates
 * getLayoutId and makes the window background transparent so the layout's own shape shows. It then
 * calls initView and then bindViews with the same root view; both do nothing by default, so a
 * subclass overrides either one.
 */
package com.zalvivio.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A tip dialog whose look a subclass gives by its layout; the subclass wires the layout's views
 * in initView or bindViews.
 */
public abstract class DimissionDialog extends Dialog {

    public DimissionDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    public void initView(View dialogView) {
    }

    public void bindViews(View rootView) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView(view);
        bindViews(view);
    }
}
