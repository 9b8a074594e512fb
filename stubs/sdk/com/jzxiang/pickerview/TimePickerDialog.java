package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Stand-in for jzxiang pickerview's TimePickerDialog: a dialog with Android's date and time
 * pickers (24-hour), set to the given moment; "确定" reports the picked moment (seconds zero) to
 * the callback, "取消" closes it. The title is drawn in the theme colour.
 */
public class TimePickerDialog extends DialogFragment {
    /**
     * Stored but never read: this dialog always shows both date and time, whereas in the library
     * the Type picks which wheels appear.
     */
    private Type type = Type.ALL;
    private String title = "";
    private int themeColor;
    private boolean cyclic;
    private long currentMillis = System.currentTimeMillis();
    private OnDateSetListener callback;

    /**
     * Uses Android's DatePicker and TimePicker in an AlertDialog, where the library draws its own
     * scrolling wheels.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentMillis);
        final DatePicker datePicker = new DatePicker(getActivity());
        datePicker.setCalendarViewShown(false);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextColor(themeColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        if (callback != null) {
                            callback.onDateSet(TimePickerDialog.this, picked.getTimeInMillis());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /** Kept as set; Android's pickers always wrap around. */
        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            dialog.currentMillis = millis;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callback) {
            dialog.callback = callback;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
