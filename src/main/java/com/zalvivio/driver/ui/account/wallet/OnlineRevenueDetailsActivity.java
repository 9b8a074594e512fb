package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.view.View;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.altetro.picker.d.a_2;

/**
 *   @desc    : 线上收入详情
 */
public class OnlineRevenueDetailsActivity extends AppBarActivity {

    public static final String TAG7 = "OnlineRevenue";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_online_revenue_details);
        setupKeyListener();
    }


    private void setupKeyListener(){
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
                playNextOrder();
            }
        });
    }

    /**
     * Opens a date picker; a picked day is ignored, and scrolling a wheel only updates the
     * picker's own title.
     */
    private void playNextOrder(){
        // 配置并显示日期选取器
        final a_2 picker = new a_2(this);
        picker.t(getResources().getColor(R.color.color_2));
        picker.h(false);
        picker.i(true);
        picker.i(15);
        //设置时间日期范围
        picker.c(2016, 8,29);
        picker.d(2111, 1, 11);
        picker.e(2050, 10, 14);
        picker.j(true);
        picker.a(new a_2.d(){

            @Override
            public void a(String year, String month, String day) {

            }
        });
        // Each wheel callback rebuilds a "year-month-day" title from the new value and the other
        // two wheels' current values.
        picker.a(new a_2.c() {
            @Override
            public void a(int position, String selectedText) {
                picker.c(selectedText + "-" + picker.b() + "-" + picker.c());
            }

            @Override
            public void b(int position, String selectedText) {
                picker.c(picker.a() + "-" + selectedText + "-" + picker.c());
            }

            @Override
            public void c(int position, String selectedText) {
                picker.c(picker.a() + "-" + picker.b() + "-" + selectedText);
            }
        });
        picker.m();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app flag is set to 1 each time this screen comes back to the front.
        app.setIsAppintFlag(1);
    }
}
