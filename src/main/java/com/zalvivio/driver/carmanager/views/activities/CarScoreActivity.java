/*
 * Shows a paged, pull-to-refresh list of history scores for either a car or a driver, chosen by
 * the "type" extra. initView sets the layout, then initData reads fid and the intent, and
 * readIntent sends the first request; setupScoreList then builds the adapter and the swipe
 * listeners. The shared field page holds the next page to request: a refresh resets it to 1 and
 * each non-empty response advances it. Page 1 replaces the adapter's rows while later pages
 * append. Tapping a row opens the car or driver detection screen, depending on type.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.adapters.CarScoreAdapter;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.CarScore;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.widget.DividerItemDecoration2;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.functions.Function;

public class CarScoreActivity extends AppBarActivity {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipeToLoadLayout;
    private CarScoreAdapter adapter;
    private CarManagerInterfaceImplServieProvider serviceProvider;
    private int driverNo;
    private int carNo;
    private int fid;
    /**
     * Next page number to request; it starts at 1 and advances only after a page with rows
     * arrives.
     */
    private int page = 1;
    /**
     * 1 selects car scores; any other value selects driver scores.
     */
    private int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_car_score);
        initData();
        setupScoreList();
    }
    protected void initData() {
        setTitle("历史评分");
        setUpIconResource(R.mipmap.up_icon);
        // fid comes from stored preferences, is sent with every request and is passed on to the
        // detail screens.
        fid = CommonPrefs.getInt2(context, AppConstants.FID_KEY);
        serviceProvider = new CarManagerInterfaceImplServieProvider();
        readIntent(getIntent());
    }

    private void readIntent(Intent intent) {
        // A missing "type" yields -1, which takes the driver branch in loadScorePage.
        type = intent.getIntExtra("type",-1);
        // An absent extra leaves carNo or driverNo at its previous value, which is 0 on first
        // launch.
        if(intent != null && intent.hasExtra("carNo")) {
            carNo = intent.getIntExtra("carNo",0);
        }
        if(intent != null && intent.hasExtra("driverNo")) {
            driverNo = intent.getIntExtra("driverNo",0);
        }
        // Every intent read triggers a load of the current page.
        loadScorePage();
    }
    @Override
    protected void onResume() {
        super.onResume();

        app.setIsAppintFlag(1);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resets paging and clears the rows before the new intent is read, so old rows disappear
        // at once and the reload asks for page 1.
        page = 1;
        adapter.clearData();
        readIntent(intent);
        LogUtils.debug("----onNewIntent ");
    }
    protected void setupScoreList() {
        LogUtils.debug("----initView");
        adapter = new CarScoreAdapter(this);
        // The adapter calls this Function with the tapped row's CarScore.Score; openScoreDetail
        // returns null.
        adapter.setClickListener(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return openScoreDetail((CarScore.Score) o);
            }

            public Void openScoreDetail(CarScore.Score data) throws Exception {
                if(type == 1) {
                    Bundle bundle = new Bundle();
                    // The row's id is passed as car_no, with fid and getNewest false.
                    bundle.putInt("car_no", data.getId());
                    bundle.putInt("fid",fid);
                    bundle.putBoolean("getNewest",false);
                    openActivityWithExtras(CarScoreActivity.this,CarDetectionActivity.class,bundle);
                } else {
                    // In the driver case, nothing opens unless the intent returned by getIntent
                    // carried driverNo.
                    if(getIntent() != null && getIntent().hasExtra("driverNo")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("driverNo", data.getId());
                        bundle.putInt("fid",fid);
                        bundle.putBoolean("getNewest",false);
                        openActivityWithExtras(CarScoreActivity.this,DriverDetectionActivity.class,bundle);
                    }
                }
                return null;
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 so the response replaces the list. Load-more keeps
                // page as it is, since page already points past the last page loaded.
                page = 1;
                loadScorePage();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadScorePage();
            }
        });
        // The divider is 0.5 dp thick and inset 16 dp from the left, converted to pixels for this
        // screen.
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this, DensityUtil.dip2px(this, 0.5f));
        itemDecoration.setMarginLeft(DensityUtil.dip2px(this, 16.0f));
        swipeTarget.addItemDecoration(itemDecoration);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(adapter);
    }
    private void loadScorePage() {
        showLoading();
        // type 1 lists the car's scores, otherwise the driver's
        (type == 1 ? serviceProvider.getCarScore(carNo, fid, page) : serviceProvider.getDriverInfoList(driverNo, fid, page)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                handleScoreResponse((ApiResponse<CarScore>) o);
            }

            public void handleScoreResponse(ApiResponse<CarScore> response) {
                // The parent onNext runs before any handling here.
                super.onNext(response);
                hideLoading();
                // A page counts as loaded only when the call succeeded and returned at least one
                // row; otherwise page stays unchanged, so the next attempt asks for the same page.
                // For example, after pages 1 and 2 load, page is 3; an empty page 3 shows the
                // footer and leaves page at 3.
                if (response.isSuccess() && response.result.getData().getData() != null && response.result.getData().getData().size() > 0) {
                    if(page == 1) {
                        adapter.setData(response.result.getData().getData());
                        swipeToLoadLayout.setRefreshing(false);
                    } else {
                        adapter.addData(response.result.getData().getData());
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    page++;
                } else {
                    // page tells which spinner is running: 1 means a refresh or the first load,
                    // anything higher means load-more.
                    if(page == 1) {
                        swipeToLoadLayout.setRefreshing(false);
                    } else {
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    // On an empty or failed page the footer is shown and the server's message is
                    // toasted.
                    adapter.showFooter();
                    adapter.notifyDataSetChanged();
                    Toaster.showShort(response.message);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The loading indicator and the spinner that started this request are both
                // stopped here.
                hideLoading();
                // An error also leaves page unchanged, so a retry repeats the same page.
                if(page == 1) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    swipeToLoadLayout.setLoadingMore(false);
                }
                Toaster.showShort("网络错误，请稍后再试");
            }
        });
    }
}
