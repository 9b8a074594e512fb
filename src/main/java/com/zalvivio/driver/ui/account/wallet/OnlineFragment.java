/*
 * Shows the driver's online income for one chosen day as a paged, pull-to-refresh list. Once the
 * view exists, the list and adapter are wired and today's income is loaded. The calendar button
 * picks another day, and pull-down or pull-up re-enter loadIncome with refresh true or false.
 * loadIncome keeps pageIndex, onlineItems and the last response onlineIncome in step. The response
 * decides whether the data layout or the not-opened layout is visible, and the stored response
 * supplies the URL the open-pay button launches.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.OnlineIncomeAdapter;
import com.zalvivio.driver.data.model.OnlineIncome;
import com.zalvivio.driver.ui.account.web.BrowserActivity;
import com.zalvivio.frame1.base.BaseFragment;
import com.altetro.picker.WheelDatePicker;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OnlineFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{
    public static final String TAG = "OnlineFragment";

    @BindView(R.id.online_day_income_info_tv)
    TextView onlineDayIncomeInfoTv;
    @BindView(R.id.online_calendar_btn)
    ImageView onlineCalendarBtn;
    @BindView(R.id.online_pull_list_view)
    PullListView onlinePullListView;
    @BindView(R.id.online_pull_refresh_layout)
    PullToRefreshLayout onlinePullRefreshLayout;
    @BindView(R.id.id_textRate)
    TextView idTextRate;
    @BindView(R.id.id_RateLayout)
    LinearLayout idRateLayout;
    @BindView(R.id.online_data_layout)
    LinearLayout onlineDataLayout;
    @BindView(R.id.online_open_pay_btn)
    Button onlineOpenPayBtn;
    @BindView(R.id.online_un_open_layout)
    LinearLayout onlineUnOpenLayout;

    /**
     * Formats and parses day strings in year-month-day form; also used to strip the time from
     * today before comparing.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Always two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Backing list shared with onlineAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps working on the same list.
     */
    private List<OnlineIncome.Online> onlineItems;
    private OnlineIncomeAdapter onlineAdapter;
    /**
     * 1-based number of the last requested page; reset to 1 on refresh.
     */
    private int pageIndex = 1;

    /**
     * Day whose income is requested and printed in the summary line; onViewCreated sets it to
     * today.
     */
    private String selectedDate;
    private UserInfoInterfaceImplServiec userInfoService;
    /**
     * Last response received, kept so the open-pay button can read its URL later; null until the
     * first response arrives.
     */
    private OnlineIncome onlineIncome;

    public OnlineFragment(){
        userInfoService= new UserInfoInterfaceImplServiec();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online, container, false);
        // Fields must be bound here, before onViewCreated uses them in initList.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initList must run before loadIncome, because the response handler writes into
        // onlineItems and onlineAdapter.
        initList();
        selectedDate = dateFormat.format(new Date());

        loadIncome(true);
    }

    /**
     * 初始化列表组件
     */
    private void initList(){
        onlineItems = new ArrayList<>();
        onlineAdapter = new OnlineIncomeAdapter(getActivity(), onlineItems);
        onlinePullListView.setAdapter(onlineAdapter);
        onlinePullRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Only the two ids listed reach this handler.
     */
    @OnClick({R.id.online_calendar_btn, R.id.online_open_pay_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.online_calendar_btn:
                // 选择日期
                showDatePicker();
                break;
            case R.id.online_open_pay_btn:
                // 开通线上支付
                if (onlineIncome != null && onlineIncome.isSuccess()
                        && onlineIncome.result != null && onlineIncome.result.data != null
                        && !TextUtils.isEmpty(onlineIncome.result.data.apply_online_pay_url)){
                    intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("title", "开通线上支付");
                    intent.putExtra("activityUrl", onlineIncome.result.data.apply_online_pay_url);
                    startActivity(intent);
                }
                break;
        }
    }

    private void showDatePicker(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 value the picker uses, as in
        // the range calls below.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 配置日期选取器，默认选中今天
        WheelDatePicker picker = new WheelDatePicker(getActivity());
        picker.setTopBackgroundColor(getResources().getColor(R.color.color_2));
        picker.setTopLineColor(getResources().getColor(R.color.color_2));
        picker.setTitleTextColor(getResources().getColor(R.color.white));
        picker.setTextColor(getResources().getColor(R.color.color_03));
        picker.setCancelTextColor(getResources().getColor(R.color.white));
        picker.setSubmitTextColor(getResources().getColor(R.color.white));
        picker.setTextSize(18);
        picker.setCycleDisable(true);
        picker.setLabelsShown(true);
        picker.setTopPadding(15);
        //设置时间日期范围
        picker.setRangeStart(1900, 1,1);
        picker.setRangeEnd(2099, 12, 31);
        picker.setSelectedItem(year, month, day);
        picker.setCanceledOnTouchOutside(true);
        picker.setOnDatePickListener(new WheelDatePicker.OnDatePickListener(){

            @Override
            public void onDatePicked(String year, String month, String day) {
                selectedDate = year + "-" + month + "-" + day;
                try {
                    // Formatting and then parsing today drops the time of day, so both values are
                    // midnight and picking today is not treated as later than now.
                    Date today = dateFormat.parse(dateFormat.format(new Date()));
                    Date selected = dateFormat.parse(selectedDate);
                    // Example: picking tomorrow makes today.before(selected) true, so a toast is
                    // shown and no reload happens.
                    if (today.before(selected)){
                        Toast.makeText(getActivity(), "请选择今天或今天之前的日期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The list is emptied at once so the old day's rows disappear before the new
                // response arrives.
                onlineItems.clear();
                loadIncome(true);
            }
        });
        picker.show();
    }

    /**
     * 控制显示
     * @param isOpen true 显示数据布局，false 显示未开通布局
     */
    private void showDataLayout(boolean isOpen){
        onlineDataLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        onlineUnOpenLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * refresh true starts over at page 1; false asks for the next page of 20.
     */
    private void loadIncome(final boolean refresh){
        if (refresh)
            pageIndex = 1;
        else
            pageIndex++;

        // The service calls the first function with a response and the second on failure.
        userInfoService.getOnlineIncome(selectedDate, pageIndex, 20, new Function() {
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                return handleIncome((OnlineIncome) o);
            }

            public Void handleIncome(@NonNull OnlineIncome income) throws Exception {
                onlineIncome = income;
                if (income.isSuccess()
                        && income.result != null && income.result.data != null) {
                    // State 0 shows the not-opened layout and state 1 shows the data. Any other
                    // value leaves both layouts and the list as they were.
                    switch (income.result.data.online_pay_state) {
                        case 0:
                            showDataLayout(false);
                            break;
                        case 1:
                            showDataLayout(true);
                            // A null wallet or list makes addAll throw; the exception is logged,
                            // and finally still pushes the current list to the adapter.
                            try {
                                if (refresh)
                                    onlineItems.clear();
                                onlineItems.addAll(income.result.data.user_wallet.list);
                            }catch (Exception e){
                                e.printStackTrace();
                            }finally {
                                onlineAdapter.setItems(onlineItems);
                            }

                            if (income.result.data != null) {
                                if (income.result.data.user_wallet != null) {
                                    // online_amount arrives as text and is parsed to a double for
                                    // two-decimal display, e.g. "8" shows as 8.00. A non-numeric
                                    // value throws NumberFormatException out of the handler.
                                    onlineDayIncomeInfoTv.setText(selectedDate+":线上总收入"+amountFormat.format(Double.parseDouble(income.result.data.user_wallet.online_amount))+"元");
                                    idRateLayout.setVisibility(View.VISIBLE);
                                    idTextRate.setText("提现费率 "+income.result.data.user_wallet.pay_rate);
                                }else {
                                    idRateLayout.setVisibility(View.GONE);
                                    onlineDayIncomeInfoTv.setText(selectedDate+":线上总收入"+0.00+"元");
                                }
                            }else {
                                idRateLayout.setVisibility(View.GONE);
                                onlineDayIncomeInfoTv.setText(selectedDate+":线上总收入"+0.00+"元");
                            }


                            break;
                    }
                }
                return null;
            }
        }, new Function() {
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                // A failed page load rolls pageIndex back. For example, if page 3 fails it returns
                // to 2, and the next pull-up asks for 3 again; a failed refresh stays at 1.
                if (!refresh)
                    pageIndex--;
                return null;
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Waits 2000 ms, then requests page 1 and closes the refresh indicator right after issuing
        // the request, without waiting for the response.
        onlinePullRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadIncome(true);
                onlinePullRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up uses the same delay; the load-more indicator closes once the next-page request
        // is issued.
        onlinePullRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadIncome(false);
                onlinePullRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service that was created together with the fragment.
        userInfoService.release();
    }
}
