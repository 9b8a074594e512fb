/*
 * Loads a paged list of time records for a date range from OrderServiceProvider and shows it in a
 * swipe-to-load list. onViewCreated sets the view type from the arguments, computes a default
 * range and loads the first page. Pull-to-refresh reloads from page 1, load-more fetches the next
 * page, and onDateRangeChanged replaces the range and refreshes. Each successful reply that
 * carries a result passes its totals to the host activity through TimeRangeListener.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.OnlineAdapter;
import com.zalvivio.driver.data.model.OnlineData;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.frame1.base.BaseFragment;

import io.reactivex.functions.Function;

import java.util.Calendar;

public class OnlineTimeFragment extends BaseFragment implements DateRangeListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private OnlineAdapter adapter;
    /**
     * Page number last requested; it starts at 0, is reset to 1 by a refresh and raised by one for
     * each load-more.
     */
    private int pageIndex;
    private OrderServiceProvider orderService = new OrderServiceProvider();
    /**
     * Host activity that receives totals; it is null when the host does not implement
     * TimeRangeListener.
     */
    TimeRangeListener listener;
    int curYear, curMonth, curDay;


    /**
     * Range bounds in yyyyMMdd, reused by the refresh and load-more listeners.
     */
    private String startTime, endTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View onlineView = inflater.inflate(R.layout.fragment_online_time, container, false);
        ButterKnife.bind(this, onlineView);

        adapter = new OnlineAdapter(getContext());

        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        swipeTarget.setAdapter(adapter);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each page asks for up to 20 entries.
                loadOnlineTime(true, startTime, endTime, 20);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOnlineTime(false, startTime, endTime, 20);
            }
        });

        return onlineView;
    }

    /**
     * Shared loader for every request path. A failed load-more rolls pageIndex back, so a failure
     * on page 3 leaves it at 2 and the next load-more asks for 3 again. A failed refresh leaves it
     * at 1.
     */
    private void loadOnlineTime(final boolean isRefresh, String startTime, String endTime, int limit) {
        if (isRefresh)
            pageIndex = 1;
        else
            pageIndex++;

        showLoading();
        orderService.getOnlineTimeList(startTime, endTime, pageIndex, limit, new Function<OnlineData, Void>() {
                    @Override
                    public Void apply(OnlineData onlineData) throws Exception {
                        hideLoading();
                        LogUtils.debug("-->getOnlineTime success is " + onlineData);

                        // The refresh and load-more indicators are stopped for every reply.
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);

                        if (onlineData.isSuccess()) {
                            if (onlineData.getResult() != null && onlineData.getResult().getList() != null) {
                                // A refresh replaces the list, while a load-more appends to it.
                                if (isRefresh) {
                                    adapter.resetData(onlineData.getResult().getList());
                                } else {
                                    adapter.addData(onlineData.getResult().getList());
                                }
                            }

                            // Totals are reported only when the success carries a result.
                            if (listener != null && onlineData.getResult() != null)
                                listener.onTimeRangeChanged(onlineData.getResult().getTotal(), onlineData.getResult().getTotalOnline());
                        }
                        return null;
                    }
                }
                , new Function<Throwable, Void>() {
                    @Override
                    public Void apply(Throwable throwable) throws Exception {
                        hideLoading();
                        if (!isRefresh)
                            pageIndex--;
                        LogUtils.debug("--> getOnlineTime onError is " + throwable);

                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        return null;
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used directly, so the fragment must be created through newInstance or
        // otherwise given arguments.
        int type = bundle.getInt("type");
        adapter.setViewType(type);

        Calendar calendar = Calendar.getInstance();

        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH) + 1;
        curDay = calendar.get(Calendar.DATE);

        // From day 20 onward the range starts on the 20th of this month. Otherwise it starts on
        // the 20th of the previous month, with month 1 wrapping to month 12 of the previous year;
        // on day 5 of month 1 this gives (Y-1)1220 to Y0105. Either way it ends today.
        if (curDay > 19) {
            calendar.set(curYear, curMonth, 20);
            calendar.set(curYear, curMonth + 1, 19);

            startTime = curYear + formatTwoDigits(curMonth) + "20";
            endTime = curYear + formatTwoDigits(curMonth) + formatTwoDigits(curDay);
        } else {
            calendar.set(curYear, curMonth , 1);
            calendar.set(curYear, curMonth , curDay);

            startTime = (curMonth == 1 ? (curYear - 1) + "12" : curYear + formatTwoDigits(curMonth - 1)) + "20";
            endTime = curYear + formatTwoDigits(curMonth) + formatTwoDigits(curDay);
        }

        // pageIndex starts at 0, so this load-more requests page 1 and appends to the still-empty
        // adapter.
        loadOnlineTime(false, startTime, endTime, 20);
    }

    /**
     * Creates the fragment with the given arguments, which must include the int type read in
     * onViewCreated.
     */
    static OnlineTimeFragment newInstance(Bundle bundle) {
        OnlineTimeFragment onlineTimeFragment = new OnlineTimeFragment();
        onlineTimeFragment.setArguments(bundle);
        return onlineTimeFragment;
    }


    interface TimeRangeListener {
        void onTimeRangeChanged(String onlineTime, String serviceTime);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements TimeRangeListener receives totals; otherwise successful
        // replies still fill the list.
        if (context instanceof TimeRangeListener)
            listener = (TimeRangeListener) context;
    }

    /**
     * Stores the new range so later pulls reuse it, then reloads from page 1.
     */
    @Override
    public void onDateRangeChanged(String startT, String endT) {
        startTime = startT;
        endTime = endT;

        loadOnlineTime(true, startT, endT, 20);
    }

    /**
     * Pads to two digits: 7 becomes 07, and 11 stays 11.
     */
    public String formatTwoDigits(int index) {
        if (index < 10)
            return "0" + index;
        return index + "";
    }
}
