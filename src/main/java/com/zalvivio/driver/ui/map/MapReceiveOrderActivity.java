/*
 * Shows orders passed in by intent on the map fragment while the driver is in the order state.
 * initView saves the order car state and posts state "b". It then loads the layout, finds the
 * fragment, takes orders from the launching intent, starts BillingService and clears app's attache
 * list. onNewIntent swaps in a new list the same way. On resume the first order's type sets app's
 * flag, and onDestroy posts state "a" and resets the flag to 0.
 */
package com.zalvivio.driver.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.util.PrefsUtil;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.EventBus_CarState;
import com.zalvivio.driver.service.BillingService;
import com.zalvivio.driver.ui.base.AppBarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MapReceiveOrderActivity extends AppBarActivity {
    //接收订单列表
    public static final String EXTRA_ORDERS_LIST = "OrdersList";
    private List<DriverOrderinfo> orders;
    private MapReceiveOrderFragment mapFragment;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //更改司机状态
        {
            PrefsUtil.saveCarState(this, PrefsUtil.CAR_STATE_ORDER);
            EventBus.getDefault().post(new EventBus_CarState("b"));
        }

        setContentLayout(R.layout.activity_receive_order);
        setTitle(R.string.app_name);
        orders = new ArrayList<>();
        // The fragment must be found before handleIntent runs, because handleIntent hands it the
        // orders.
        mapFragment = (MapReceiveOrderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment);

        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }
        startService(new Intent(this, BillingService.class));

        app.getAttacheList().clear();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 设置未开始导航
        mapFragment.setNavigationStarted(false);
    }

    private void handleIntent(Intent intent) {
        List<DriverOrderinfo> orders = (List<DriverOrderinfo>) intent
                .getSerializableExtra(EXTRA_ORDERS_LIST);
        // An intent without the extra leaves the current orders and the map unchanged.
        if (orders == null) {
            return;
        }
        mapFragment.showReceiveOrders(orders);
        this.orders.clear();
        this.orders.addAll(orders);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (orders.size() > 0) {
            // Only the first order's type counts: 0 sets the flag to 0, 1 sets it to 1, and any
            // other value leaves the flag as it is.
            if (orders.get(0).type == 0) {
                app.setIsAppintFlag(0);
            } else if (orders.get(0).type == 1) {
                app.setIsAppintFlag(1);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //更改司机状态
        EventBus.getDefault().post(new EventBus_CarState("a"));
        if (orders.size() > 0 && orders.get(0).type == 1) {
            finish();
        }
        app.setIsAppintFlag(0);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the first order has type 1. The flag is reset and the
        // attache list cleared in every case.
        if (orders.size() > 0 && orders.get(0).type == 1) {
            finish();
        }

        // 设置接单标示
        app.setIsAppintFlag(0);
        app.getAttacheList().clear();
    }
}
