/*
 * Lists the driver's historical orders in a pull-to-refresh list, fetched page by page through
 * driverOrderCancel and shown by HistoryOrderAdapter from the shared strokes list. The first load
 * runs at the end of initListView. A pull, a detail screen returning OK, or an evaluation callback
 * with status 1 or 5 reloads from page 1, and load-more appends the next page. Tapping a row
 * fetches the order and moves to the map screen, opens the evaluation dialog, or opens
 * StrokeDetailActivity. onDestroyView releases the order service.
 */
package com.zalvivio.driver.ui.account.strokeFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.HistoryOrderAdapter;
import com.zalvivio.driver.data.model.DriverOrderStroke;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.LBSOrder_Tail;
import com.zalvivio.driver.ui.map.DialogEvaluation;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.frame1.base.BaseFragment;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单页
 */
public class HistoryFragment extends BaseFragment implements NavigationTextCallback, PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.pullListView)
    PullListView listView;

    private OrderServiceProvider orderService;
    private HistoryOrderAdapter adapter;
    /**
     * Shared in place with the adapter; refresh clears it and load-more appends to it.
     */
    private List<DriverOrderStroke.OrderStroke> strokes;
    /**
     * Page number (1-based) of the last request: reset to 1 on refresh, incremented before
     * load-more.
     */
    private int pageNumber = 1;

    public HistoryFragment() {
        orderService = new OrderServiceProvider();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initListView();
    }

    @Override
    protected void showLoading() {
        if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    private void initListView() {
        strokes = new ArrayList<>();
        adapter = new HistoryOrderAdapter(getActivity(), strokes);
        mRefreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (strokes.size() > 0) {
                    DriverOrderStroke.OrderStroke order = strokes.get(position);
                    String order_number = order.order_number;
                    // order_state is already an int here, unlike FinishedFragment's string state.
                    int order_state = order.order_state;

                    // States 1 and 5 fetch the order and reopen the map screen. State 3 opens the
                    // evaluation dialog. Other states open the detail screen as a real-time order.
                    switch (order_state) {
                        case 1:
                        case 5:
                            loadOrderDetail(order_number);
                            break;
                        case 3:
                            //弹对话框
                            DialogEvaluation dialogEvaluation = new DialogEvaluation(getActivity());
                            dialogEvaluation.setCallback(HistoryFragment.this);
                            dialogEvaluation.setPassengerInfo(order.passenger_cover, order.passenger_nickname, order.passenger_id, order.order_number);
                            dialogEvaluation.show();
                            break;
                        default:
                            if (!TextUtils.isEmpty(order_number)) {
                                // In this branch the type extra is the constant "1", not a value
                                // taken from the order.
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class).putExtra("order_id", order_number).putExtra("type", "1"), 550);
                            }
                            break;
                    }
                }
            }
        });

        // The first load runs here, after the adapter and strokes list exist, so the response has
        // somewhere to go.
        loadOrders(true);
    }

    private void loadOrders(final boolean isRefresh) {

        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }

        // showLoading shows the dialog only while the host activity exists and is not finishing.
        showLoading();

        orderService.driverOrderCancel(pageNumber,
                new Function<DriverOrderStroke, Void>() {

                    @Override
                    public Void apply(DriverOrderStroke orderStroke) throws Exception {
                        // The dialog is hidden before the success check, so it closes whatever the
                        // response reports.
                        hideLoading();
                        // A response that does not report success leaves the list and adapter as
                        // they were.
                        if (orderStroke.isSuccess()) {
                            try {
                                if (isRefresh) {
                                    strokes.clear();
                                }
                                // A null result throws here and is caught. The finally block still
                                // refreshes the adapter with the current list.
                                strokes.addAll(orderStroke.result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                adapter.setItems(strokes);
                            }
                        }
                        return null;
                    }
                }, new Function<Void, Void>() {

                    @Override
                    public Void apply(Void aVoid) throws Exception {
                        hideLoading();
                        return null;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 550) {
            loadOrders(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The provider is released along with the view. The same instance, created in the
        // constructor, serves any later load.
        orderService.release();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            public void run() {
                loadOrders(true);
                mRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            public void run() {
                loadOrders(false);
                mRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }


    @Override
    public void onNavigationText(int status, String orderNum) {
        //刷新行程列表
        if (status == 1 || status == 5) {
            loadOrders(true);
        }
    }


    /**
     * Fetches one order by number. On success with a non-null result, it puts that order, with
     * type set to 0, into a one-element list and passes it as the "OrdersList" extra to
     * MapReceiveOrderActivity.
     */
    public void loadOrderDetail(String orderNum) {
        showLoading();
        orderService.driverLBSOrderDetail(orderNum,
                new Function<LBSOrder_Tail, Void>() {

                    @Override
                    public Void apply(LBSOrder_Tail orderBean) throws Exception {
                        hideLoading();

                        // On failure or a null result, the loading dialog is already hidden and
                        // the user stays on this list.
                        if (orderBean.isSuccess() && orderBean.result != null) {//成功

                            List<DriverOrderinfo> items = new ArrayList<>();

                            DriverOrderinfo orderinfo = orderBean.result.order;
                            orderinfo.type = 0;
                            items.add(orderinfo);

                            startActivity(new Intent(activity, MapReceiveOrderActivity.class).putExtra("OrdersList", (Serializable) items));
                            // The host activity is finished, so going back from the map screen
                            // does not return to this list.
                            activity.finish();
                        }

                        return null;
                    }
                }, new Function<Void, Void>() {

                    @Override
                    public Void apply(Void aVoid) throws Exception {
                        hideLoading();
                        return null;
                    }
                });

    }
}
