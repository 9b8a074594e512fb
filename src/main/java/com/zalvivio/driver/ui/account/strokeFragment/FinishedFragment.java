/*
 * Shows the driver's finished trips in a pull-to-refresh list, fetched ten per page through
 * OrderServiceProvider.tripUnOrFinish. Almost every trigger ends in loadOrders(true), which resets
 * to page 1 and replaces the list: resume, a pull, a detail screen returning OK, an IntHolder
 * count of 1, some CancelOrderEvent types, or an evaluation callback. Load-more requests the next
 * page and appends it. The items list is shared with FinishAdapter and handed back to it after
 * each response. The fragment registers on the default EventBus when its view is created and
 * unregisters in onDestroy.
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
import com.zalvivio.driver.events.CancelOrderEvent;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.FinishAdapter;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.CancelOrder_Bean;
import com.zalvivio.driver.data.model.MyTrip;
import com.zalvivio.driver.ui.map.DialogEvaluation;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.driver.util.event.IntHolder;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.toast.Toaster;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * @desc 订单完成
 */
public class FinishedFragment extends BaseFragment implements NavigationTextCallback, PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.pullListView)
    PullListView listView;

    private OrderServiceProvider orderService;
    private FinishAdapter adapter;
    /**
     * Page number (1-based) of the latest request. Refresh resets it to 1, and load-more
     * increments it before the request.
     */
    private int pageNumber = 1;
    /**
     * One list shared with the adapter and changed in place; it is created in initListView.
     */
    private ArrayList<MyTrip.ResultEntity.ListEntity> items;

    public FinishedFragment() {
        orderService = new OrderServiceProvider();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The isRegistered check prevents a second registration if the view is recreated while
        // this instance lives on; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListView();
    }

    @Override
    protected void showLoading() {
        if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    private void initListView() {
        items = new ArrayList<>();
        adapter = new FinishAdapter(getActivity(), items);
        mRefreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (items.size() > 0) {
                    MyTrip.ResultEntity.ListEntity order = items.get(position);
                    String order_number = order.orderNum;
                    // orderState arrives as a string and is parsed here, so a non-numeric value
                    // throws NumberFormatException inside the click handler.
                    int order_state = Integer.parseInt(order.orderState);

                    // States 0, 5 and any state not listed open StrokeDetailActivity if the order
                    // number is non-empty. State 3 opens the evaluation dialog with this fragment
                    // as its callback. State 6 only shows a toast. Example: orderState "3" parses
                    // to 3 and opens the dialog.
                    switch (order_state) {
                        case 0:
                            if (!TextUtils.isEmpty(order_number)) {
                                // Request code 550 is what onActivityResult checks before
                                // reloading the list.
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class).putExtra("order_id", order_number).putExtra("type", order.orderType), 550);
                            }
                            break;
                        case 5:
                            //跳转到订单详情
                            if (!TextUtils.isEmpty(order_number)) {
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class).putExtra("order_id", order_number).putExtra("type", order.orderType), 550);
                            }
                            break;
                        case 3:
                            //弹对话框
                            DialogEvaluation dialogEvaluation = new DialogEvaluation(getActivity());
                            dialogEvaluation.setCallback(FinishedFragment.this);
                            // The second argument is an empty string, whereas HistoryFragment
                            // passes the passenger's nickname there.
                            dialogEvaluation.setPassengerInfo(order.passengerCover, "", order.passengerId, order.orderNum);
                            dialogEvaluation.show();
                            break;
                        case 6:
                            Toaster.showLong("已过期订单没有详情");
                            break;
                        default:
                            if (!TextUtils.isEmpty(order_number)) {
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class).putExtra("order_id", order_number).putExtra("type", order.orderType), 550);
                            }
                            break;
                    }
                }
            }
        });

    }

    private void loadOrders(final boolean isRefresh) {

        // Example: the first load asks for page 1, two load-mores then ask for pages 2 and 3, and
        // any refresh returns to 1.
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        // Page and page size are sent as strings ("1" for the first argument, "10" per page). The
        // second Function only hides the loading dialog.
        orderService.tripUnOrFinish("1", pageNumber + "", "10",
                new Function<MyTrip, Void>() {

                    @Override
                    public Void apply(MyTrip orderStroke) throws Exception {
                        // An exception here, such as a null result or list, is caught. The finally
                        // block still hands items to the adapter, so the list shows whatever was
                        // collected.
                        try {
                            if (isRefresh) {
                                // Clearing only on refresh makes a refresh replace the list while
                                // a load-more appends the new page.
                                items.clear();
                            }
                            items.addAll(orderStroke.result.list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            adapter.setItems(items);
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
    public void onResume() {
        super.onResume();
        // initListView does not load anything, so this call performs the first load and then
        // refreshes from page 1 on every resume.
        loadOrders(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list reloads only when the detail screen, started with code 550, returns RESULT_OK
        // with non-null data.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 550) {
            loadOrders(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated, so events stop reaching this fragment once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onRefreshEvent(IntHolder intHolder) {
        // Only a count of 1 reloads this list; other counts are ignored here.
        if (intHolder.getCount() == 1) {
            loadOrders(true);
        }
    }

    @Subscribe
    public void onOrderEvent(CancelOrderEvent event) {

        BaseHXData<CancelOrder_Bean> orderBean = event.getData();

        if (orderBean != null) {

            // Types 1, 21, 2 and 22 each reload from page 1. Any other type, or a null payload,
            // leaves the list unchanged.
            if (orderBean.getType() == 1 || orderBean.getType() == 21) {
                loadOrders(true);
            }
            if (orderBean.getType() == 2 || orderBean.getType() == 22) {
                loadOrders(true);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The reload starts after 2000 ms. refreshFinish runs right after the request is issued,
        // and the response fills the list later.
        mRefreshLayout.postDelayed(new Runnable() {
            public void run() {
                loadOrders(true);
                mRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same delay as onRefresh. loadMoreFinish runs right after the next-page request is
        // issued.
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
}
