/*
 * Shows a driver's order-taking time for a date range as a paged list plus a total, fetched
 * through OrderServiceProvider. initView builds the screen, sets the range to the first of the
 * current month through today, and fires the first query. Pull-to-refresh, load-more and the query
 * button all go through queryOnlineTime, which shares pageNo and the adapter; a refresh replaces
 * the list and a load-more appends to it. Two date popups, built on first use, update the
 * startDate and endDate strings used by every later query and the millisecond values that only the
 * query button checks.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.widget.SearchCar_PopupWindow;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.OnlineAdapter;
import com.zalvivio.driver.data.model.OnlineData;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.dataUitl.DateUtil;

import java.util.Calendar;

public class OnlineTimeShowActivity extends AppBarActivity  {

    @BindView(R.id.linearStartTime)
    LinearLayout        linearStartTime;
    @BindView(R.id.linearEndTime)
    LinearLayout        linearEndTime;
    @BindView(R.id.btnStartQuery)
    Button              btnStartQuery;
    @BindView(R.id.tvTotalTime)
    TextView            tvTotalTime;
    @BindView(R.id.tvRefresh)
    TextView            tvRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView        swipeTarget;
    @BindView(R.id.progressbar)
    ProgressBar         progressbar;
    @BindView(R.id.ivSuccess)
    ImageView           ivSuccess;
    @BindView(R.id.tvLoadMore)
    TextView            tvLoadMore;
    @BindView(R.id.tvStartTime)
    TextView            tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView            tvEndTime;

    /**
     * Each popup is created on the first tap of its row and reused afterwards, so its date
     * listener is registered once.
     */
    SearchCar_PopupWindow startDatePopup;
    SearchCar_PopupWindow endDatePopup;
    /**
     * Set from the chosen dates (start at 00:00:00, end at 23:59:59) and read only by the query
     * button's order check.
     */
    private long                  startTimeMillis, endTimeMillis;
    /**
     * Page number sent to the service; any refresh resets it to 1.
     */
    private int                   pageNo = 1;
    private OnlineAdapter         adapter;
    private OrderServiceProvider  orderService   = new OrderServiceProvider();
    SwipeToLoadLayout     swipeToLoadLayout;
    /**
     * Today's year, 1-based month and day, captured in setDefaultRangeAndQuery and used as the
     * reference point by both date-pick checks.
     */
    int curYear ,curMonth,curDay;
    /**
     * Compact yyyyMMdd strings passed to getOnlineTimeList; a refused pick leaves the previous
     * value in place.
     */
    String startDate;
    String endDate;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_ontime_old);
        // swipeToLoadLayout has no @BindView, so it is looked up by hand once the layout is set,
        // before setupScreen registers listeners on it.
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        setupScreen();
        // Must follow setupScreen, because the first query's callbacks write into the adapter and
        // the swipe layout prepared there.
        setDefaultRangeAndQuery();
    }

    /**
     * Loads one page for the given compact-date range. refresh=true asks for page 1 and replaces
     * the adapter data; false asks for the next page and appends. Both callbacks hide the loading
     * view and stop both swipe spinners, so the gesture ends on either outcome.
     */
    private void queryOnlineTime(final boolean refresh,String startDate , String endDate,int pageSize){
        if (refresh){
            pageNo=1;
        }else{
            // pageNo is bumped before the request and rolled back on error, so a failed load-more
            // asks for the same page on the next try.
            pageNo++;
        }
        showLoading();
        orderService.getOnlineTimeList(startDate,
                endDate,
                pageNo,
                pageSize,
                e->{
                   hideLoading();
                    LogUtils.debug("-->getOnlineTime success is " + e);
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                    if (e.isSuccess()){
                        // A success with a null result or list leaves the adapter untouched; the
                        // refresh and load-more spinners are stopped above for every response.
                        if (e.getResult()!=null&&e.getResult().getList()!=null) {
                            if (refresh) {
                                adapter.setData(e.getResult().getList());
                            } else {
                                adapter.addData(e.getResult().getList());
                            }
                        }
                        // The total is shown whenever a result exists, even when its list is null.
                        if (e.getResult()!=null) {
                            tvTotalTime.setText(e.getResult().getTotal());
                        }
                    }
                    return null;
                },
                throwable -> {
                    hideLoading();
                    if (!refresh)
                        pageNo--;
                    LogUtils.debug("--> getOnlineTime onError is " + throwable);
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                    return null;
                });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the provider created with this activity is released with it.
        orderService.release();

    }


    /**
     * Defaults the range to the 1st of the current month through today and runs a first refresh of
     * 20 rows. With month 3 and day 7, the views show year-03-01 and year-03-07, startDate becomes
     * the year followed by 0301 and endDate the year followed by 0307, and the millis span
     * 00:00:00 on the 1st to 23:59:59 today.
     */
    private void setDefaultRangeAndQuery() {
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; the later comparisons and date strings treat
        // months as 1-based.
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        tvStartTime.setText(curYear + "-" + formatTwoDigits(curMonth) + "-" + "01");
        tvEndTime.setText(curYear + "-" + formatTwoDigits(curMonth) + "-" + formatTwoDigits(curDay));
        calendar.set(curYear, curMonth, 1);
        startTimeMillis = DateUtil.parseDashedDateTime(curYear+ "-" + formatTwoDigits(curMonth) + "-" + "01"+" 00:00:00");
        calendar.set(curYear, curMonth, curDay);
        endTimeMillis = DateUtil.parseDashedDateTime(curYear + "-" + formatTwoDigits(curMonth) + "-" + formatTwoDigits(curDay)+" 23:59:59");
        startDate = curYear+formatTwoDigits(curMonth) + "01";
        endDate= curYear+formatTwoDigits(curMonth)+formatTwoDigits(curDay);
        LogUtils.debug("-->startTime is " + startDate+ "  endTimeString is " + endDate);
        queryOnlineTime(true,startDate,endDate,20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    /**
     * Zero-pads single digits so the date strings keep a fixed width: 7 gives "07", 12 stays "12".
     */
    public String formatTwoDigits(int n) {
        return n < 10 ? "0" + n : "" + n;
    }





    private void setupScreen() {
        findViewById(R.id.up_icon).setOnClickListener(v -> finish());
        setTitle("接单时长");
        setUpIconResource(R.mipmap.up_icon);
        // Both swipe listeners wait 2000 ms before querying; the result callbacks in
        // queryOnlineTime are what end the spinners.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.debug("-->onRefresh");
                swipeToLoadLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       // Keeps the refresh indicator visible through the delayed request.
                       swipeToLoadLayout.setRefreshing(true);
                        queryOnlineTime(true,startDate,endDate,20);
                    }
                }, 2000);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.debug("-->onLoadMore");
                swipeToLoadLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryOnlineTime(false,startDate,endDate,20);
                    }
                }, 2000);
            }
        });
        // The adapter must exist before any query returns, since the success path writes into it.
        adapter = new OnlineAdapter(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);
    }

    /**
     * One click handler for the three views wired by the generated binding, with the case chosen
     * by view id.
     */
    @Override
    @OnClick({R.id.btnStartQuery,R.id.linearStartTime,R.id.linearEndTime})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btnStartQuery:
                Log.i("dev","起始时间 "+startTimeMillis +"   终止时间 "+endTimeMillis);
                // Rejects a range whose end is not after its start. Because the end carries
                // 23:59:59 and the start 00:00:00, picking the same day for both gives an end
                // 86399000 ms later, which passes.
                if (endTimeMillis < startTimeMillis || endTimeMillis == startTimeMillis){
                    Toast.makeText(this, "请输入正确的截止日期", Toast.LENGTH_SHORT).show();
                }else{
                  // Queries with the stored compact strings, starting again from page 1.
                  queryOnlineTime(true,startDate,endDate,20);
                }
                break;
            case R.id.linearStartTime:
                if (startDatePopup==null){
                    startDatePopup = new SearchCar_PopupWindow(this, true,null);
                    // Default day 1 matches the default start of the range, the first of the
                    // month.
                    startDatePopup.setDefaultDay(1);
                    startDatePopup.setOnDatePickListener((year, month, day)-> {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, day);
                        LogUtils.debug("-->onClickDate is " + year + " month is " + month + " day is " + day);
                        LogUtils.debug("-->month - curMonth is " + (month - curMonth)+"  curYear : "+curYear+" , curMonth : "+curMonth+" , curDay : "+curDay);
                        // yearDis counts the months after the picked month in its year, so
                        // monthDis is the month distance when the pick falls in an earlier year:
                        // month 11 with curMonth 1 gives yearDis 1 and monthDis 2.
                        int yearDis = 12-month;
                        int monthDis = yearDis+curMonth;
                        LogUtils.debug("----month Dis is "+monthDis);
                        // 只允许查询最近两个月内的日期
                        if (
                                (curYear>year&&monthDis>2)
                                        ||
                                (curYear>year&&(curMonth+yearDis)==2&&day<curDay)
                                        ||
                                (curYear==year&&(curMonth-month>2||(curMonth-month==2&&day<curDay)))
                                        ||
                                year>curYear
                                        ||
                                (curYear==year&&curMonth<month)
                                        ||
                                (curYear==year&&curMonth==month&&day>curDay)
                        ){
                            // Reached for future dates and for dates outside the window. With
                            // curMonth 3 and curDay 15 in the same year, month 1 day 14 is refused
                            // (two months back and an earlier day), month 1 day 15 is accepted,
                            // and month 3 day 16 is refused as a future day.
                            Toast.makeText(OnlineTimeShowActivity.this,"目前只支持最近两月接单时长查询", Toast.LENGTH_SHORT).show();
                        }else {
                            tvStartTime.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                            // The start is parsed with the compact parser at midnight, while the
                            // default range in setDefaultRangeAndQuery uses the dashed parser.
                            startTimeMillis =DateUtil.parseCompactDateTime(year+formatTwoDigits(month) + formatTwoDigits(day)+" 00:00:00");
                            startDate = year+formatTwoDigits(month) + formatTwoDigits(day);
                            // The popup is dismissed only on an accepted date, so a refused pick
                            // leaves it open for another try.
                            startDatePopup.dismiss();
                        }
                    });
                }
                startDatePopup.showPopup();
                break;
            case R.id.linearEndTime:
                if (endDatePopup==null){
                    endDatePopup = new SearchCar_PopupWindow(this, true,null);
                    Calendar calendar = Calendar.getInstance();
                    // Defaults to today's day of the month, matching the default end of the range.
                    endDatePopup.setDefaultDay(calendar.get(Calendar.DAY_OF_MONTH));
                    endDatePopup.setOnDatePickListener(new SearchCar_PopupWindow.DatePickListener() {
                        @Override
                        public void onDatePicked(int year, int month, int day) {
                            Calendar c = Calendar.getInstance();
                            c.set(year, month, day);
                            LogUtils.debug("-->onClickDate is " + year + " month is " + month + " day is " + day);
                            // 只允许查询最近两个月内的日期
                            if (
                                            (curYear>year&&12-month+curMonth>2)
                                            ||
                                            (curYear>year&&12-month+curMonth==2&&day<curDay)
                                            ||
                                            (curYear==year&&(curMonth-month>2||(curMonth-month==2&&day<curDay)))
                                            ||
                                            year>curYear
                                    ||
                                    (curYear==year&&curMonth<month)
                                            ||
                                            (curYear==year&&curMonth==month&&day>curDay)
                                    ){
                                // Same window rule as the start picker, written inline:
                                // 12-month+curMonth is the monthDis used there.
                                Toast.makeText(OnlineTimeShowActivity.this,"目前只支持最近两月接单时长查询", Toast.LENGTH_SHORT).show();
                            }else{
                                // endDate and endTimeMillis are set together, so the button check
                                // and the query refer to the same day.
                                endDate = year+formatTwoDigits(month) + formatTwoDigits(day);
                                endTimeMillis = DateUtil.parseCompactDateTime(year+formatTwoDigits(month) + formatTwoDigits(day)+" 23:59:59");
                                tvEndTime.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                                endDatePopup.dismiss();
                            }

                        }
                    });
                }
                endDatePopup.showPopup();
                break;


        }
    }
}
