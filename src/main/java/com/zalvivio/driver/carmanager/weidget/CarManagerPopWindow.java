package com.zalvivio.driver.carmanager.weidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalvivio.driver.R;

/**
 * The notice the car manager shows when the dashboard answers code 500 (no car device bound to
 * the driver); its button closes it.
 */
public class CarManagerPopWindow extends PopupWindow {

    public CarManagerPopWindow(Context context) {
        // Making the window focusable lets the back key dismiss it as well as the button.
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_carmanager, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, even a transparent one, is needed on older platform versions for outside
        // touches to dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // The button only dismisses the window. It does nothing else.
        getContentView().findViewById(R.id.carmanager_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
