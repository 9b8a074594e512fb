package com.zalvivio.driver.cst.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.zalvivio.driver.R;

import java.util.Calendar;

/**
 * Date picker pop-up at the bottom of the screen: opens on the current month at the default day
 * and reports the picked date (month counted from 1) to its listener, which dismisses it when it
 * accepts the date.
 */
public class SearchCar_PopupWindow extends PopupWindow {

    public interface DatePickListener {
        void onDatePicked(int year, int month, int day);
    }

    private final Activity activity;
    private final View anchor;
    private final DatePicker datePicker;
    private DatePickListener listener;

    /**
     * @param outsideTouchable whether a tap outside closes the pop-up
     * @param anchor           the view it shows over; null for the activity's window
     */
    public SearchCar_PopupWindow(Activity activity, boolean outsideTouchable, View anchor) {
        // The true last argument makes the pop-up focusable, so it takes key events and the back
        // key closes it. The content is inflated without a parent, and the pop-up's own width and
        // height apply.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_search_car_date, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.anchor = anchor;
        setOutsideTouchable(outsideTouchable);
        // Some platform versions close a pop-up on an outside tap only once it has a background.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        View view = getContentView();
        datePicker = (DatePicker) view.findViewById(R.id.search_car_date);
        view.findViewById(R.id.search_car_cancel).setOnClickListener(v -> dismiss());
        // Tapping OK does not close the pop-up; closing is left to the listener. With no listener
        // set, the tap does nothing.
        view.findViewById(R.id.search_car_ok).setOnClickListener(v -> {
            if (listener != null) {
                // DatePicker counts months from 0, so 1 is added: January arrives as 0 and is
                // reported as 1.
                listener.onDatePicked(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
        });
    }

    /**
     * Puts the picker on the given day of the current month.
     */
    public void setDefaultDay(int day) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is also 0-based, so it goes into updateDate unchanged.
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), day);
    }

    public void setOnDatePickListener(DatePickListener listener) {
        this.listener = listener;
    }

    public void showPopup() {
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
