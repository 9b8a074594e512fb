/*
 * Lists the open violations of one car. The plate from the intent is used as the title and as a
 * query key, together with the fleet id from the preferences and the driver number from the app.
 * Each successful answer is flattened into two-line strings for a plain ArrayAdapter; while there
 * are no rows the empty view shows instead.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.PeccancyInfoEntity;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章信息: the open violations of the car "car_lincense" (/v1/message, not handled, first page).
 */
public class PeccancyInfoActivity extends AppBarActivity {
    private final CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_peccancy_info);
        // A missing "car_lincense" extra gives a null plate, which goes into both the title and
        // the request.
        String plate = getIntent().getStringExtra("car_lincense");
        setTitle(plate);
        setUpIconResource(R.mipmap.up_icon);
        final ListView list = (ListView) findViewById(R.id.peccancy_list);
        // ListView shows this view while the adapter is absent or empty, so it covers both the
        // wait and an empty result.
        list.setEmptyView(findViewById(R.id.peccancy_empty));
        // Without driver info the driver number is -1. Otherwise the id is parsed, and parseInt
        // throws NumberFormatException if the id is not numeric.
        int driverNo = app.getDriverInfo() != null && app.getDriverInfo().result != null ? Integer.parseInt(app.getDriverId()) : -1;
        showLoading();
        // The last two int arguments are fixed, so every call fetches the same filter and page.
        carManagerService.getPeccancyList(plate, CommonPrefs.getInt2(this, AppConstants.KEY_FID), driverNo, 0, 1,
                new ApiSubscriber<ApiResponse<PeccancyInfoEntity>>() {
                    @Override
                    public void onNext(ApiResponse<PeccancyInfoEntity> response) {
                        super.onNext(response);
                        hideLoading();
                        // On failure only a toast shows; the list keeps its empty view.
                        if (!response.isSuccess()) {
                            Toaster.showShort(response.message);
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        for (PeccancyInfoEntity.DataEntity v : response.data.data) {
                            // A violation with fine 200 and point 3 becomes "<time>
                            // <address>\n<content>  罚款200元 扣3分".
                            rows.add(DateUtil.formatTime(String.valueOf(v.time)) + "  " + v.address + "\n" + v.content
                                    + "  罚款" + v.fine + "元 扣" + v.point + "分");
                        }
                        // Each answer installs a new adapter, replacing any earlier rows.
                        list.setAdapter(new ArrayAdapter<>(PeccancyInfoActivity.this, android.R.layout.simple_list_item_1, rows));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        Toaster.showShort("网络错误，请稍后再试");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setIsAppintFlag(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        carManagerService.release();
    }
}
