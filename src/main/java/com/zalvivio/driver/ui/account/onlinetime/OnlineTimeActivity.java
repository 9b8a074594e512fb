/*
 * Shows totals for a chosen date range and lets the user change the range with two date pickers.
 * initView builds a one-page pager whose single OnlineTimeFragment does the loading, computes a
 * default range running from a 20th to a 19th, and wires the pickers. Each accepted pick rewrites
 * a yyyyMMdd start or end string and sends both bounds to the fragment through onDateRangeChanged.
 * The fragment answers through onTimeRangeChanged, which renders the total with enlarged numbers.
 * The pickers' range checks compare against curYear, curMonth and curDay, which
 * setupPagerAndDefaultRange fills in.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.widget.SearchCar_PopupWindow;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.platenumber.ShowPlateNumTimeActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnlineTimeActivity extends AppBarActivity implements OnlineTimeFragment.TimeRangeListener {

    @BindView(R.id.stroke_tab_tabLayout)
    SlidingTabLayout strokeTabTabLayout;
    @BindView(R.id.stroke_tab_viewPager)
    SViewPager strokeTabViewPager;

    public SearchCar_PopupWindow startPicker;
    public SearchCar_PopupWindow endPicker;
    @BindView(R.id.tvSelectDate_start)
    TextView tvSelectDateStart;
    @BindView(R.id.tvSelectDate_end)
    TextView tvSelectDateEnd;

    @BindView(R.id.tvOnlineTime)
    TextView tvOnlineTime;
    @BindView(R.id.tvOrderTime)
    TextView tvServiceTime;


    /**
     * Page titles; their count also sets how many pages the adapter reports, which is one.
     */
    List<String> titles = new ArrayList<>();
    /**
     * Year and zero-padded month, such as Y-03, passed to the fragment as its time argument.
     */
    private String currentMonth;
    private TimePagerAdapter pagerAdapter;
    private DateRangeListener pageListener;
    /**
     * Today's year, 1-based month and day, captured in setupPagerAndDefaultRange and used as the
     * reference point for every picker check.
     */
    int curYear, curMonth, curDay;
    /**
     * Range bounds as yyyyMMdd strings; both are sent together to the fragment whenever either
     * picker accepts a date.
     */
    private String startTime, endTime;
    /**
     * The live page-0 fragment, kept current by the adapter's instantiateItem; picker callbacks
     * call it directly, so it must be set before a pick is accepted.
     */
    OnlineTimeFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_online_time);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("接单时长");

        titles.add("接单时长");
        setDownText("车辆在线时长");
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1 before padding.
        currentMonth = calendar.get(Calendar.YEAR) + "-" + zeroPadTwoDigits(calendar.get(Calendar.MONTH) + 1);
        tvSelectDateStart.setText(currentMonth);
        setupPagerAndDefaultRange();

        tvSelectDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first tap and then reused, so its default day and
                // listener are set only once.
                if (startPicker == null) {
                    startPicker = new SearchCar_PopupWindow(OnlineTimeActivity.this, true, null);
                    startPicker.setDefaultDay(1);
                    startPicker.setOnDatePickListener(new SearchCar_PopupWindow.DatePickListener() {
                        @Override
                        public void onDatePicked(int year, int month, int day) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day);

                            LogUtils.debug("-->onClickDate is " + year + " month is " + month + " day is " + day);
                            LogUtils.debug("-->month - curMonth is " + (month - curMonth) + "  curYear : " + curYear + " , curMonth : " + curMonth + " , curDay : " + curDay);
                            // Month gap for a pick in the previous year: with curMonth 1 and month
                            // 11, 12 - 11 + 1 gives 2, which is accepted only when day is at least
                            // curDay.
                            int monthDis = 12 - month + curMonth;
                            LogUtils.debug("----month Dis is " + monthDis);
                            // only dates within the last two months may be queried
                            if (curYear > year && monthDis > 2
                                    || (curYear > year && (12 - month + curMonth == 2) && day < curDay)
                                    || (curYear == year && (curMonth - month > 2 || (curMonth - month == 2 && day < curDay)))
                                    || year > curYear
                                    || (curYear == year && curMonth < month 
                                    || (curYear == year && curMonth == month && day > curDay))) {
                                // Reached for picks outside the window: with curMonth 3 and curDay
                                // 10 in the same year, month 1 day 9 gives curMonth - month == 2
                                // with day < curDay and lands here, while month 1 day 10 passes;
                                // any later year, later month, or later day of the current month
                                // lands here too.
                                Toast.makeText(OnlineTimeActivity.this, "目前只支持最近两月接单时长查询", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The label uses yyyy-MM-dd while startTime uses compact yyyyMMdd; the
                            // picked month is treated as 1-based, like curMonth.
                            tvSelectDateStart.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                            startTime = year + formatTwoDigits(month) + formatTwoDigits(day);
                            startPicker.dismiss();
                            // Sends the new start with the current end, so the fragment reloads
                            // the whole range from page 1.
                            fragment.onDateRangeChanged(startTime, endTime);
                        }
                    });
                }
                startPicker.showPopup();
            }
        });
        tvSelectDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endPicker == null) {
                    endPicker = new SearchCar_PopupWindow(OnlineTimeActivity.this, true, null);

                    Calendar calendar = Calendar.getInstance();
                    // The end picker opens on today's day of month, while the start picker opens
                    // on the 1st.
                    endPicker.setDefaultDay(calendar.get(Calendar.DATE));
                    endPicker.setOnDatePickListener(new SearchCar_PopupWindow.DatePickListener() {
                        @Override
                        public void onDatePicked(int year, int month, int day) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month, day);
                            LogUtils.debug("-->onClickDate is " + year + " month is " + month + " day is " + day);

                            // Same acceptance window as the start picker, with the month gap
                            // written inline instead of through monthDis.
                            if ((curYear > year && 12 - month + curMonth > 2)
                                    || (curYear > year && (12 - month + curMonth == 2) && day < curDay)
                                    || (curYear == year && (curMonth - month > 2 || (curMonth - month == 2 && day < curDay)))
                                    || year > curYear
                                    || (curYear == year && curMonth < month 
                                    || (curYear == year && curMonth == month && day > curDay))) {
                                Toast.makeText(OnlineTimeActivity.this, "目前只支持最近两月接单时长查询", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            endTime = year + formatTwoDigits(month) + formatTwoDigits(day);
                            tvSelectDateEnd.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                            endPicker.dismiss();
                            fragment.onDateRangeChanged(startTime, endTime);

                        }
                    });
                }
                endPicker.showPopup();
            }
        });
        strokeTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0)
                    pageListener = fragment;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDownClick() {
        super.onDownClick();
        // Opens ShowPlateNumTimeActivity after the base class has handled the tap.
        startActivity(new Intent(this, ShowPlateNumTimeActivity.class));
    }

    /**
     * Attaches the pager to the tab layout and computes the default range, which runs from the
     * 20th of one month to the 19th of the next. On day 25 of month 12 it spans Y-12-20 to
     * (Y+1)-01-19; on day 5 of month 1 it spans (Y-1)-12-20 to Y-01-19. The curYear, curMonth and
     * curDay set here are what later picker checks compare against.
     */
    private void setupPagerAndDefaultRange() {
        pagerAdapter = new TimePagerAdapter(getSupportFragmentManager());
        strokeTabViewPager.setAdapter(pagerAdapter);
        strokeTabViewPager.setCanScroll(true);
        strokeTabTabLayout.setViewPager(strokeTabViewPager);
        //设置默认的viewpager的位置
        strokeTabViewPager.setCurrentItem(0);

        Calendar calendar = Calendar.getInstance();

        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DATE);

        // Day 20 onward falls in the window that ends next month; days 1 to 19 fall in the one
        // that began last month.
        if (curDay > 19) {
            tvSelectDateStart.setText(curYear + "-" + formatTwoDigits(curMonth) + "-20");
            // In December the end month rolls over to January of the next year.
            int endYear = curMonth == 12 ? curYear + 1 : curYear;
            int endMonth = curMonth == 12 ? 1 : curMonth + 1;
            tvSelectDateEnd.setText(endYear + "-" + formatTwoDigits(endMonth) + "-19");
            calendar.set(curYear, curMonth, 20);
            calendar.set(curYear, curMonth + 1, 19);

            startTime = curYear + formatTwoDigits(curMonth) + "20";
            endTime = endYear + formatTwoDigits(endMonth) + "19";
        } else {
            // In January the start month rolls back to December of the previous year.
            int startYear = curMonth == 1 ? curYear - 1 : curYear;
            int startMonth = curMonth == 1 ? 12 : curMonth - 1;
            tvSelectDateStart.setText(startYear + "-" + formatTwoDigits(startMonth) + "-20");
            tvSelectDateEnd.setText(curYear + "-" + formatTwoDigits(curMonth) + "-19");
            calendar.set(curYear, curMonth, 1);
            calendar.set(curYear, curMonth, curDay);

            startTime = startYear + formatTwoDigits(startMonth) + "20";
            endTime = curYear + formatTwoDigits(curMonth) + "19";
        }
        LogUtils.debug("-->startTime is " + startTime + "  endTimeString is " + endTime);

    }

    @Override
    public void onTimeRangeChanged(String onlineTime, String serviceTime) {
        // Only the first argument is displayed, prefixed with 共, and it goes into tvServiceTime;
        // the incoming serviceTime value is replaced.
        serviceTime = "共" + onlineTime;
        highlightTotalTime(serviceTime, tvServiceTime);
    }

    /**
     * Enlarges the two numbers of a total such as 共12小时30分. There the indices of 小, 时 and 分 are 3,
     * 4 and 7, so the first span covers 1 to 3 (12) and the second covers 5 to 7 (30); starting at
     * 1 skips the leading character. The text must contain all three characters after position 1,
     * since setSpan rejects negative or reversed ranges. Empty or null text leaves the view
     * unchanged.
     */
    private void highlightTotalTime(String string, TextView tvOnlineTime) {

        if (TextUtils.isEmpty(string))
            return;
        int hour = string.indexOf("小");
        int minute = string.indexOf("时");
        int second = string.indexOf("分");
        TextAppearanceSpan styleHour = new TextAppearanceSpan(this,
                R.style.styleOuterLook);
        TextAppearanceSpan styleMinute = new TextAppearanceSpan(this,
                R.style.styleOuterLook);

        LogUtils.debug("----hour is " + hour + "  index is " + minute + "  minute is " + second);

        SpannableStringBuilder ssb = new SpannableStringBuilder(string);

        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
        // join the span.
        ssb.setSpan(styleHour, 1, hour, 33);//设置文本大小
        ssb.setSpan(styleMinute, minute + 1, second, 33);//设置文本大小

        tvOnlineTime.setText(ssb);
    }

    /**
     * Pads to two digits: 3 becomes 03, and 12 stays 12.
     */
    public String formatTwoDigits(int index) {
        if (index < 10)
            return "0" + index;
        return index + "";
    }

    /**
     * Same padding as formatTwoDigits, used for the month computed at start-up.
     */
    private String zeroPadTwoDigits(int nowMonth) {
        if (nowMonth < 10)
            return "0" + nowMonth;
        return nowMonth + "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's @BindView fields and @OnClick handler to its views.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tvOnlineTime, R.id.tvOrderTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOnlineTime:
                strokeTabViewPager.setCurrentItem(1);
                break;
            case R.id.tvOrderTime:
                strokeTabViewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Supplies the single page and reuses one OnlineTimeFragment instead of creating a new one on
     * each call.
     */
    class TimePagerAdapter extends FragmentPagerAdapter {
        public TimePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:

                    // The fragment is created only once. Its arguments carry type 0, which the
                    // fragment uses to set the adapter's view type, and the current month.
                    if (fragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putString("time", currentMonth);

                        fragment = OnlineTimeFragment.newInstance(bundle);
                        return fragment;
                    }

                    return fragment;
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds without
            // calling getItem, for example after the activity is recreated. Capturing the result
            // here keeps the fragment field pointing at the instance actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0)
                fragment = (OnlineTimeFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            // The page count follows titles, so adding a title adds a page that getItem must also
            // handle; getItem returns null for any position other than 0.
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}
