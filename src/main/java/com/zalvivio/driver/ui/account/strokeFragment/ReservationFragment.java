/*
 * Shows a driver's reservation orders in a pull-to-refresh list, fetched page by page from the
 * order service. Views are bound in onViewCreated, and then setupListView creates the shared
 * reservations list that the adapter displays and the load callback fills. Page one is reloaded on
 * each resume, on a result from StrokeDetailActivity with request code 550, and on a dialog result
 * of 1 or 5. Pulling down reloads page one and pulling up fetches the next page, both after a
 * 2-second delay. Tapping a row chooses, by appointment_state, between opening details, an
 * evaluation dialog or a toast.
 */
package com.zalvivio.driver.ui.account.strokeFragment;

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

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.ReservationOrderAdapter;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.ui.map.DialogEvaluation;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.toast.Toaster;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ReservationFragment extends BaseFragment
        implements NavigationTextCallback, PullToRefreshLayout.OnRefreshListener{

    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @BindView(R.id.pullListView)
    PullListView listView;
    private ReservationOrderAdapter adapter;
    private DriverApp app2;
    /**
     * The adapter gets this same list instance; loads change it in place and then hand it back
     * through setItems.
     */
    private List<DriverOrderReservation.Reservation> reservations;
    /**
     * Last page requested; it starts at 1 and only loadReservations resets or advances it.
     */
    private int page = 1;
    private OrderServiceProvider orderService = new OrderServiceProvider();;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_history, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupListView, which uses mRefreshLayout and listView.
        ButterKnife.bind(this, view);
        setupListView();
    }

    private void setupListView() {
        app2 = (DriverApp)DriverApp.get(getActivity());
        reservations = new ArrayList<>();
        adapter = new ReservationOrderAdapter(getActivity(), reservations);
        mRefreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against an empty list; position is used directly as an index into
                // reservations.
                if (reservations.size() > 0){
                    DriverOrderReservation.Reservation reservation = reservations.get(position);
                    String appointment_number = reservation.appointment_number;
                    int appointment_state = reservation.appointment_state;
                    // States 0, 5 and any unlisted value open StrokeDetailActivity with request
                    // code 550, but only if the number is non-empty; 3 opens the evaluation
                    // dialog; 6 only shows a long toast.
                    switch (appointment_state){
                        case 0:
                            if (!TextUtils.isEmpty(appointment_number)) {
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class)
                                        .putExtra("order_id", appointment_number).putExtra("type", "2"),550);
                            }
                            break;
                        case 3:
                            // 弹出评价对话框
                            DialogEvaluation dialogEvaluation = new DialogEvaluation(getActivity());
                            // This fragment receives the dialog's result through onNavigationText.
                            dialogEvaluation.setCallback(ReservationFragment.this);
                            dialogEvaluation.setPassengerInfo(reservation.passenger_cover,
                                    reservation.passenger_nickname,
                                    reservation.passenger_id,
                                    reservation.appointment_number);
                            dialogEvaluation.show();
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(appointment_number)) {
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class)
                                        .putExtra("order_id", appointment_number).putExtra("type", "2"), 550);
                            }
                                break;
                        case 6:
                            Toaster.showLong("已过期订单没有详情");
                            break;
                        default:
                            if (!TextUtils.isEmpty(appointment_number)) {
                                startActivityForResult(new Intent(activity, StrokeDetailActivity.class)
                                        .putExtra("order_id", appointment_number).putExtra("type", "2"), 550);
                            }
                            break;
                    }
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also sets page back to 1, which drops the rows added by
        // load-more.
        loadReservations(true);
    }

    private void loadReservations(final boolean refresh) {

        // Example: after two load-mores page is 3; a refresh sets it back to 1 before the request
        // is sent.
        if (refresh)
            page = 1;
        else
            page ++;

        showLoading();
        orderService.driverServation(page, new Function<DriverOrderReservation, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull DriverOrderReservation reservation) throws Exception {
                // Loading is hidden in both the success and the failure callback.
                hideLoading();
                if (reservation.isSuccess()){
                    try {
                        // A refresh replaces the list and a load-more appends to it; a non-success
                        // response leaves both the list and the adapter unchanged.
                        if (refresh)
                            reservations.clear();//每次重新加载之前, 先将之前数据初始化
                        reservations.addAll(reservation.result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This runs even if addAll throws, so the adapter is given whatever the
                        // list holds at that point.
                        adapter.setItems(reservations);
                    }
                }
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull Void aVoid) throws Exception {
                hideLoading();
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 550 matches the request code used when a row opens
        // StrokeDetailActivity.
        if (resultCode == -1 && data != null && requestCode == 550){
            loadReservations(true);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        orderService.release();
    }

    @Override
    public void onNavigationText(int resultCode, String result) {
        // Only result codes 1 and 5 from the evaluation dialog trigger a reload.
        if (resultCode == 1 || resultCode == 5)
            loadReservations(true);
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // After 2000 ms page 1 is reloaded; the refresh indicator is closed as soon as the request
        // is sent, not when its response arrives.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReservationFragment.this.loadReservations(true);
                ReservationFragment.this.mRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Uses the same delay as onRefresh, but advances page by one so the results are appended.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReservationFragment.this.loadReservations(false);
                ReservationFragment.this.mRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }
}
