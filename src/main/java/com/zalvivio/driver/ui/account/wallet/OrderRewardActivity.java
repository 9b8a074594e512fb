/*
 * Lists order rewards page by page, 15 per page, with pull-down refresh and pull-up loading.
 * initView sets the layout, binds views and wires the adapter to rewardList. Every onResume then
 * reloads page 1, so returning to the screen refreshes it. loadRewards shows a loading indicator
 * and asks OrderServiceProvider for a page. Its two callbacks hide the indicator and either merge
 * the rows into rewardList or roll back pageIndex.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.baseAdapter.OrderRewardAdapter;
import com.zalvivio.driver.data.model.OrderReward;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 *   @desc    : 订单奖励界面
 */
public class OrderRewardActivity extends AppBarActivity implements PullToRefreshLayout.OnRefreshListener {

    public static final String TAG8 = "OrderRewardActivity";

    @BindView(R.id.order_reward_pull_list_view)
    PullListView orderRewardPullListView;
    @BindView(R.id.order_reward_pull_refresh_layout)
    PullToRefreshLayout orderRewardPullRefreshLayout;
    /**
     * 1-based number of the last requested page; a refresh resets it and a load-more advances it.
     */
    private int pageIndex = 1;
    private OrderServiceProvider orderService = new OrderServiceProvider();
    /**
     * Shared with rewardAdapter and changed in place.
     */
    private List<OrderReward.Reward_Bean> rewardList;
    private OrderRewardAdapter rewardAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_order_reward);
        // Must follow setContentLayout, since binding looks the views up in the content just set.
        ButterKnife.bind(this);
        setupAppBarAndList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first show, so the initial load comes from here, not from initView.
        loadRewards(true);
        app.setIsAppintFlag(1);
    }

    private void setupAppBarAndList(){
        setUpIconResource(R.mipmap.up_icon);
        setTitle(R.string.activity_order_reward_title);

        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rewardList = new ArrayList<>();
        rewardAdapter = new OrderRewardAdapter(this, rewardList);
        orderRewardPullRefreshLayout.setOnRefreshListener(this);
        orderRewardPullListView.setAdapter(rewardAdapter);
    }

    private void loadRewards(final boolean refresh){
        if (refresh)
            pageIndex = 1;
        else
            pageIndex++;

        // Each call pairs with a hideLoading in whichever callback runs.
        showLoading();
        // Arguments are page size then page number, the reverse of the order used by the online
        // income request.
        orderService.getOrderRewardDetailsList(15, pageIndex,new Function() {
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                return handleReward((OrderReward) o);
            }

            public Void handleReward(@NonNull OrderReward orderReward) throws Exception {
                hideLoading();
                // An unsuccessful response leaves the list unchanged.
                if (orderReward.isSuccess()) {
                    try {
                        if (refresh)
                            rewardList.clear();
                        // A null result or list throws here; the error is logged and finally still
                        // refreshes the adapter.
                        rewardList.addAll(orderReward.result.list);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        rewardAdapter.setItems(rewardList);
                    }
                }
                return null;
            }
        }, new Function() {
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                return handleError((Throwable) o);
            }

            public Void handleError(@NonNull Throwable error) throws Exception{
                hideLoading();
                // Only a failed load-more steps back, so the next pull-up asks for the same page
                // again.
                if (!refresh)
                    pageIndex--;
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderService.release();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // After 2000 ms page 1 is requested and the indicator is closed without waiting for the
        // reply.
        orderRewardPullRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRewards(true);
                orderRewardPullRefreshLayout.refreshFinish(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        orderRewardPullRefreshLayout.postDelayed(new Runnable() {
            // Load-more works the same way, using the next page.
            @Override
            public void run() {
                loadRewards(false);
                orderRewardPullRefreshLayout.loadMoreFinish(true);
            }
        }, 2000);
    }
}
