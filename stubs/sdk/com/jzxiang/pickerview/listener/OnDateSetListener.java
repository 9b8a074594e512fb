package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Stand-in for jzxiang pickerview's OnDateSetListener: told the picked moment in milliseconds.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog dialog, long millseconds);
}
