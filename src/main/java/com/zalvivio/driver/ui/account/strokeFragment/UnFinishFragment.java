/*
 * One list is shared by the adapter and the click handler. loadOrders clears and refills it from
 * the unfinished-trip query on every resume, and again when the detail screen returns RESULT_OK
 * for request 550. A row click either fetches the trip and hands it to the map screen as a
 * one-item list, or opens the detail screen for a result. The order provider is released in
 * onDestroy.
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
import android.widget.ListView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.UnFinishAdapter;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.LBSOrder_Tail;
import com.zalvivio.driver.data.model.MyTrip;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.frame1.base.BaseFragment;

import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 进行中的订单: the driver's trips that are not finished (queryState "0"), reloaded each time
 * the tab shows; a row opens the trip on the map or its detail.
 */
public class UnFinishFragment extends BaseFragment {

    private OrderServiceProvider orderService = new OrderServiceProvider();
    private UnFinishAdapter adapter;
    /**
     * This same instance is the adapter's data and the click handler's source, so clearing and
     * refilling it affects both.
     */
    private ArrayList<MyTrip.ResultEntity.ListEntity> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unfinish, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.unfinish_list);
        adapter = new UnFinishAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Ignores clicks while the list is empty; otherwise position indexes the shared list
            // directly.
            if (items.size() > 0) {
                // A trip of type "2" in state "1" falls to the detail branch, and a row with an
                // empty order number opens nothing.
                MyTrip.ResultEntity.ListEntity order = items.get(position);
                // A real-time trip that is taken (5) or under way (1) reopens the trip on the map, as
                // HistoryFragment does; the others open the detail.
                if ("1".equals(order.orderType) && ("1".equals(order.orderState) || "5".equals(order.orderState))) {
                    openTrip(order.orderNum);
                } else if (!TextUtils.isEmpty(order.orderNum)) {
                    // Request code 550 is matched in onActivityResult to reload the list after the
                    // detail screen closes with RESULT_OK.
                    startActivityForResult(new Intent(getActivity(), StrokeDetailActivity.class)
                            .putExtra("order_id", order.orderNum).putExtra("type", order.orderType), 550);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    private void loadOrders() {
        // Query state "0" selects the unfinished trips. The other two arguments are fixed strings,
        // so every load asks for the same slice.
        orderService.tripUnOrFinish("0", "1", "20", new Function<MyTrip, Void>() {
            @Override
            public Void apply(MyTrip trip) {
                // The list is cleared before the reply is checked, so a reply without a list
                // empties the screen instead of keeping old rows.
                items.clear();
                if (trip.result != null && trip.result.list != null) {
                    items.addAll(trip.result.list);
                }
                adapter.setItems(items);
                return null;
            }
        }, null);
    }

    private void openTrip(String orderNum) {
        orderService.driverLBSOrderDetail(orderNum, new Function<LBSOrder_Tail, Void>() {
            @Override
            public Void apply(LBSOrder_Tail orderBean) {
                if (orderBean.isSuccess() && orderBean.result != null) {
                    DriverOrderinfo orderinfo = orderBean.result.order;
                    orderinfo.type = 0;
                    // The map screen takes a list under "OrdersList", so the single order is
                    // wrapped in an ArrayList, which is Serializable, before being put in the
                    // intent.
                    List<DriverOrderinfo> orders = new ArrayList<>();
                    orders.add(orderinfo);
                    startActivity(new Intent(getActivity(), MapReceiveOrderActivity.class).putExtra("OrdersList", (Serializable) orders));
                }
                return null;
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only on RESULT_OK for request 550; other results leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 550) {
            loadOrders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        orderService.release();
    }
}
