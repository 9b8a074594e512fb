/*
 * Callback contract for reporting a newly chosen start and end time as strings.
 */
package com.zalvivio.driver.ui.account.onlinetime;

public interface DateRangeListener {
    void onDateRangeChanged(String startTime, String endTime);
}
