/*
 * Lets the user pick one of their cars from a paged, searchable list, then opens the screen that
 * the type extra selects. Loading goes through loadCarListPage, which sends the current page
 * number to the car list service. On success it replaces or extends plateNumList and advances
 * page. Resume, pull-to-refresh and clearing the search box all reset page to 1 before loading,
 * while load-more uses whatever page the last success left. Typing text filters the already loaded
 * rows through the adapter instead of querying the server.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.adapters.CarPlateNumAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarList_Info;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.widget.DividerItemDecoration2;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 车管家选择车牌号 模糊搜索
 */
public class ChoosePlateNumActivity extends AppBarActivity {

    @BindView(R.id.id_searchBox)
    EditText searchBox;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Shows the rows and also supplies the text filter and the item list that clicks read from.
     */
    private CarPlateNumAdapter adapter;
    /**
     * Accumulates every row fetched since the last page-1 load; later pages are appended to it.
     */
    private List<CarList_Info.DataBean> plateNumList;
    /**
     * Next page to request; reset to 1 before a fresh load and incremented after each successful
     * response, so after a page-1 success load-more asks for page 2.
     */
    private int page = 1;
    private CarManagerInterfaceImplServieProvider carListProvider;
    private int type = 1;//1、历史报警 2、车辆轨迹，3、违章信息，4、车辆检测
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.avtivity_carplatenumlist);
        initViews();
    }

    protected void initViews() {
        setTitle("选择车辆");
        setUpIconResource(R.mipmap.up_icon);
        searchBox.addTextChangedListener(searchWatcher);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.line_divider);
        swipeTarget.addItemDecoration(new DividerItemDecoration2(this, divider, 1));
        swipeTarget.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        plateNumList = new ArrayList<>();
        adapter = new CarPlateNumAdapter(this,plateNumList);
        // A cache size of zero keeps no off-screen views aside, so rows scrolled back into view
        // are bound again.
        swipeTarget.setItemViewCacheSize(0);
        swipeTarget.setAdapter(adapter);
        // Load-more does not touch page and requests whichever page follows the last successful
        // one.
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCarListPage();
            }
        });
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCarListPage();
            }
        });
        // Read before any click can arrive; an intent without the extra falls back to 1.
        type = getIntent().getIntExtra("type", 1);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is looked up in adapter.getItems() by position; each type sends
                // different extras to its screen, and any type other than 1 to 4 makes the click
                // do nothing.
                if (type == 1){
                    Intent intent = new Intent(context, HistoricalAlarmActivity.class);
                    intent.putExtra("car_no", adapter.getItems().get(position).getCar_no());
                    startActivity(intent);
                }
                if(type == 2){
                    Intent intent = new Intent(context, CarTrackActivity.class);
                    // The track screen gets both the licence value and car_no, while the violation
                    // screen below gets only the licence under a different key.
                    intent.putExtra("lincense", adapter.getItems().get(position).getCar_lincense());
                    intent.putExtra("car_no", adapter.getItems().get(position).getCar_no());
                    startActivity(intent);
                }
                if (type==3){
                    Intent intent = new Intent(context, PeccancyInfoActivity.class);
                    intent.putExtra("car_lincense", adapter.getItems().get(position).getCar_lincense());
                    startActivity(intent);
                }
                if (type==4){
                    Intent intent = new Intent(context, CarDetectionActivity.class);
                    intent.putExtra("car_no", adapter.getItems().get(position).getCar_no());
                    intent.putExtra("getNewest", true);
                    startActivity(intent);
                }
            }
        });
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text filters the loaded rows locally; emptying the box reloads page 1
            // from the server rather than just clearing the filter.
            if (s.length() > 0){
                adapter.getFilter().filter(s);
            } else {
                page = 1;
                loadCarListPage();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    // ======================================= network==============================================


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, which drops any pages appended by
        // earlier load-more calls.
        page = 1;
        loadCarListPage();
        app.setIsAppintFlag(1);
    }

    // ================================== netRequest ================================================
    private void loadCarListPage() {
        // User type is read from preferences on each call, so a change there applies to the next
        // page request.
        int userType = CommonPrefs.getInt(context, AppConstants.KEY_USER_TYPE);
        // The driver id is sent as null when the driver info or its result is missing.
        String driverId = app.getDriverInfo() != null && app.getDriverInfo().result != null ? app.getDriverId() : null;
        // The provider is created on the first load and reused afterwards.
        if (carListProvider == null) {
            carListProvider = new CarManagerInterfaceImplServieProvider();
        }
        carListProvider.getCarList(driverId,userType, page, new ApiSubscriber() {
            @Override
            public void onNext(Object response) {
                // The subscriber receives an untyped object, which is cast and treated as an
                // ApiResponse carrying a CarList_Info.
                handleResponse((ApiResponse) response);
            }

            public void handleResponse(ApiResponse<CarList_Info> s) {
                // The base subscriber's onNext still runs before the result is examined here.
                super.onNext(s);
                if (s.isSuccess()) {
                    if (s.data != null) {
                        // Page 1 replaces the list. A later page's rows are appended; an empty
                        // later page only shows a "no more data" toast.
                        if (page == 1) {
                            plateNumList.clear();
                            plateNumList.addAll(s.data.getData());
                            adapter.setData(s.data.getData());
                        } else if (s.data.getData() != null && !s.data.getData().isEmpty()) {
                            plateNumList.addAll(s.data.getData());
                            adapter.setData(new ArrayList<>(plateNumList));
                        } else {
                            Toaster.showShort("没有更多的数据");
                        }
                    }
                    // page advances on every successful response, even when data is null or a
                    // later page came back empty; for example an empty page 3 shows the toast and
                    // leaves page at 4.
                    page++;
                } else {
                    // On a failed result page stays as it was, so the next load-more asks for the
                    // same page again.
                    Toaster.showShort(s.message);
                }
                // Both indicators are stopped on every path, since the same method serves refresh
                // and load-more.
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // Errors also leave page unchanged and stop both indicators so the list can be
                // pulled again.
                super.onError(e);
                Toaster.showShort(e.getMessage());
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }
}
