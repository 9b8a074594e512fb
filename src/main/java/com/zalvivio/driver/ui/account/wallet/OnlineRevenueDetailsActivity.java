/*
 * Screen for online revenue details. initView sets its layout and an app bar whose up icon closes
 * the screen and whose calendar icon opens a wheel date picker. While the wheels turn, the
 * picker's title is rewritten to show the full year-month-day being selected. onResume sets the
 * app flag through setIsAppintFlag(1).
 */
package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.view.View;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.altetro.picker.WheelDatePicker;

/**
 *   @desc    : 线上收入详情
 */
public class OnlineRevenueDetailsActivity extends AppBarActivity {

    public static final String TAG7 = "OnlineRevenue";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Content must be set before setupAppBar, which looks up up_icon and down_icon with
        // findViewById.
        setContentLayout(R.layout.activity_online_revenue_details);
        setupAppBar();
    }


    private void setupAppBar(){
        setUpIconResource(R.mipmap.up_icon);
        setDownIconResource(R.mipmap.icon_calendar);
        setTitle(R.string.online_revenue_details_title);

        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.down_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    private void showDatePicker(){
        // 配置并显示日期选取器
        final WheelDatePicker picker = new WheelDatePicker(this);
        picker.setTopBackgroundColor(getResources().getColor(R.color.color_2));
        picker.setCycleDisable(false);
        picker.setLabelsShown(true);
        picker.setTopPadding(15);
        //设置时间日期范围
        picker.setRangeStart(2016, 8,29);
        picker.setRangeEnd(2111, 1, 11);
        picker.setSelectedItem(2050, 10, 14);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnDatePickListener(new WheelDatePicker.OnDatePickListener(){

            @Override
            public void onDatePicked(String year, String month, String day) {

            }
        });
        // Each callback combines the wheel just moved with the other two wheels' current values,
        // so the title always shows a complete date string.
        picker.setOnWheelListener(new WheelDatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int position, String selectedText) {
                picker.setTitleText(selectedText + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int position, String selectedText) {
                picker.setTitleText(picker.getSelectedYear() + "-" + selectedText + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int position, String selectedText) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + selectedText);
            }
        });
        picker.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OrderRewardActivity.onResume makes the same call on every resume.
        app.setIsAppintFlag(1);
    }
}
