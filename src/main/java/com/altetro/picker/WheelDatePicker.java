/*
 * Builds a bottom dialog entirely in code, wires the wheel listeners and selects today. The three
 * wheels depend on one another through updateYears → updateMonths → updateDays: each sets the next
 * wheel's bounds from rangeStart, rangeEnd and the value of the wheel above it. Range and
 * selection should therefore change only through these methods, so the bounds stay consistent.
 * Submit and the wheel callbacks read the wheels' current values through the getters.
 */
package com.altetro.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker shown at the bottom of the screen: a top bar (cancel, title, submit) over three
 * wheels, year, month and day, kept within a start and end date. Submit hands the picked date to
 * the date listener as strings ("2024", "03", "07"); turning a wheel tells the wheel listener.
 */
public class WheelDatePicker {

    /**
     * Month and day arrive zero-padded to two digits; the year arrives as plain digits.
     */
    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * index is the offset from the wheel's minimum, not the value; e.g. year 2024 on a wheel
     * starting at 1900 gives 124.
     */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Dialog dialog;
    private final LinearLayout topBar;
    private final View topLine;
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView submitView;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView[] labels;
    private final LinearLayout wheels;
    /**
     * {year, month, day}, month 1-based; the first selectable date.
     */
    private int[] rangeStart = {1900, 1, 1};
    /**
     * The last selectable date, in the same form.
     */
    private int[] rangeEnd = {2099, 12, 31};
    private OnDatePickListener datePickListener;
    private OnWheelListener wheelListener;

    public WheelDatePicker(Activity activity) {
        dialog = new Dialog(activity);
        // Must come before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = barText(activity, "取消");
        titleView = barText(activity, "");
        titleView.setGravity(Gravity.CENTER);
        submitView = barText(activity, "确定");
        topBar.addView(cancelView);
        // Zero width with weight 1 lets the title fill the space between the two buttons.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitView);
        root.addView(topBar);
        topLine = new View(activity);
        topLine.setBackgroundColor(0xffdddddd);
        // A 2 px divider under the top bar.
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

        wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        yearWheel = new NumberPicker(activity);
        monthWheel = new NumberPicker(activity);
        dayWheel = new NumberPicker(activity);
        labels = new TextView[]{new TextView(activity), new TextView(activity), new TextView(activity)};
        labels[0].setText("年");
        labels[1].setText("月");
        labels[2].setText("日");
        NumberPicker[] all = {yearWheel, monthWheel, dayWheel};
        for (int i = 0; i < 3; i++) {
            // Keeps the wheel's inner text field from taking focus, so values change by turning
            // rather than typing.
            all[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(all[i]);
            // Each wheel is followed by its label in the row.
            wheels.addView(labels[i]);
        }
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Pins the dialog to the bottom at full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelView.setOnClickListener(v -> dialog.dismiss());
        submitView.setOnClickListener(v -> {
            // The wheels keep their values after dismiss, so the getters below still read the
            // picked date.
            dialog.dismiss();
            if (datePickListener != null) {
                datePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
            }
        });
        // Month bounds are recomputed before day bounds, because days depend on the month the new
        // year allows.
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateMonths();
            updateDays();
            if (wheelListener != null) {
                wheelListener.onYearWheeled(newVal - picker.getMinValue(), getSelectedYear());
            }
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateDays();
            if (wheelListener != null) {
                wheelListener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
            }
        });
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (wheelListener != null) {
                wheelListener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
            }
        });
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based, hence + 1 for the 1-based wheel.
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private static TextView barText(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        // 12 dp of padding on every side of each bar text.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setTopBackgroundColor(int color) {
        topBar.setBackgroundColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    /** Colour of the wheels' items and their labels. */
    public void setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    /** Text size of the wheels' items and labels, in sp. */
    public void setTextSize(int sp) {
        // The wheels take pixels, so sp is converted here; the labels accept the sp unit directly.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dialog.getContext().getResources().getDisplayMetrics());
        yearWheel.setTextSize(px);
        monthWheel.setTextSize(px);
        dayWheel.setTextSize(px);
        for (TextView label : labels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    /** true: a wheel stops at its first and last value instead of going round. */
    public void setCycleDisable(boolean disable) {
        // The wheels wrap from last value to first only when disable is false.
        yearWheel.setWrapSelectorWheel(!disable);
        monthWheel.setWrapSelectorWheel(!disable);
        dayWheel.setWrapSelectorWheel(!disable);
    }

    public void setLabelsShown(boolean shown) {
        for (TextView label : labels) {
            label.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Space above the wheels, in dp. */
    public void setTopPadding(int dp) {
        // dp converted to px by screen density.
        wheels.setPadding(0, (int) (dp * dialog.getContext().getResources().getDisplayMetrics().density), 0, 0);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setRangeStart(int year, int month, int day) {
        // The new bound is applied to the wheels at once through updateYears.
        rangeStart = new int[]{year, month, day};
        updateYears();
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
        updateYears();
    }

    /**
     * Each wheel's bounds are set before its value, so each value is checked against the range
     * allowed for the chosen year and month. With range 2020-03-10..2024-06-30, year 2024 allows
     * months 1..6, and June allows days 1..30.
     */
    public void setSelectedItem(int year, int month, int day) {
        updateYears();
        yearWheel.setValue(year);
        updateMonths();
        monthWheel.setValue(month);
        updateDays();
        dayWheel.setValue(day);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.datePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public String getSelectedYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getSelectedMonth() {
        // Locale.US keeps ASCII digits whatever the device locale, e.g. 3 → "03".
        return String.format(Locale.US, "%02d", monthWheel.getValue());
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", dayWheel.getValue());
    }

    public void show() {
        dialog.show();
    }

    private void updateYears() {
        yearWheel.setMinValue(rangeStart[0]);
        // The maximum never falls below the start year, so an end year before the start year gives
        // a one-year wheel.
        yearWheel.setMaxValue(Math.max(rangeStart[0], rangeEnd[0]));
        updateMonths();
    }

    /** Months of the picked year that lie within the range. */
    private void updateMonths() {
        int year = yearWheel.getValue();
        // Only the start and end years are cut short; e.g. start 2020-03 limits 2020 to months
        // 3..12.
        monthWheel.setMinValue(year == rangeStart[0] ? rangeStart[1] : 1);
        monthWheel.setMaxValue(year == rangeEnd[0] ? rangeEnd[1] : 12);
        updateDays();
    }

    /** Days of the picked month that lie within the range. */
    private void updateDays() {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        // Day 1 fixes the Calendar on the chosen month, so getActualMaximum gives its length, e.g.
        // February 2024 → 29.
        calendar.set(year, month - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = year == rangeStart[0] && month == rangeStart[1];
        boolean endMonth = year == rangeEnd[0] && month == rangeEnd[1];
        dayWheel.setMinValue(startMonth ? rangeStart[2] : 1);
        // The end day is capped at the month's length, e.g. an end day of 31 in a 30-day month
        // gives 30.
        dayWheel.setMaxValue(endMonth ? Math.min(rangeEnd[2], last) : last);
    }
}
