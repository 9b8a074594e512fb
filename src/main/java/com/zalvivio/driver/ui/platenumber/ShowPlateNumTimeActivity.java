/*
 * Shows the driver's current plate number and a list of plate online-time records for the current
 * 20th-to-19th period. initView builds the screen once: it sets the title from today's date and
 * attaches an empty adapter. onResume then fetches data through PlateNumberProvider for the driver
 * ID parsed at start, so the list refreshes each time the screen returns to the foreground. A
 * successful response fills the adapter and the plate label. A failed status or a request error
 * hides the loading indicator and shows a toast.
 */
package com.zalvivio.driver.ui.platenumber;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.data.api.service.PlateNumberProvider;
import com.zalvivio.driver.data.baseAdapter.PlateNumberTimeAdapter;
import com.zalvivio.driver.data.model.PlateNumberEntity;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.frame1.toast.Toaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ShowPlateNumTimeActivity extends AppBarActivity {

    private static final String TAG = "PlateNumberActivity";

    private PlateNumberTimeAdapter adapter;
    private int driverId;
    @BindView(R.id.elistView)
    ListView eListView;
    @BindView(R.id.tv_current_plate_number)
    TextView mCurrentPlateNumber;
    private PlateNumberProvider plateNumberProvider = new PlateNumberProvider();
    /**
     * Today's date, with month converted to 1..12; these values are used only to build the title.
     */
    private int year, month,day;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_plate_number_time);
        setUpIconResource(R.mipmap.nav_back_btn);
        showPeriodTitle();
        // Integer.parseInt throws NumberFormatException if the stored driver ID is null or not
        // numeric, so a numeric driver ID must be available before this screen opens.
        driverId = Integer.parseInt(app.getDriverId());

        initListView();
    }

    private void showPeriodTitle() {
        Calendar date = Calendar.getInstance();
        year = date.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DAY_OF_MONTH);

        // The period runs from the 20th of one month to the 19th of the next, wrapping across the year
        if (day >19){
            // From the 20th onward the period starts this month, and month % 12 + 1 gives the next
            // month. For example, December (12) yields 12-20 to 01-19.
            setTitleWithSize("车辆在线时长(" + padZero(month) + "-20" + "到" + padZero(month % 12 + 1) + "-19)",16);
        }else {
            // Before the 20th the period started last month, and (month + 10) % 12 + 1 gives the
            // previous month. For example, March (3) gives 13 % 12 + 1 = 2, and January (1) gives
            // 11 % 12 + 1 = 12.
            setTitleWithSize("车辆在线时长(" + padZero((month + 10) % 12 + 1) + "-20" + "到" + padZero(month ) + "-19)",16);
        }
    }

    /**
     * Left-pads single-digit values to two digits: 5 becomes "05", while 12 stays "12".
     */
    public String padZero(int i) {
        if (i < 10)
            return "0" + i + "";
        return i + "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView refetches the data every time the screen comes back
        // into view, not only on first creation.
        loadPlateNumberInfo();
    }


    private void initListView() {
        eListView.setDivider(getResources().getDrawable(R.drawable.shape_divider_line));
        adapter = new PlateNumberTimeAdapter(this);
        eListView.setAdapter(adapter);
    }

    /**
     * 获取车牌号信息
     */
    public void loadPlateNumberInfo() {
        // Each outcome below, a successful result, a failed status or a request error, calls
        // hideLoading to balance this.
        showLoading();
        plateNumberProvider.getPlateNumberInfos(driverId, new HttpSubscriber() {
            @Override
            public void onNext(Object result) {

                // The subscriber hands over an untyped result; the cast relies on the provider
                // emitting a PlateNumberEntity.
                handleResult((PlateNumberEntity) result);

            }

            public void handleResult(PlateNumberEntity entity) {
                super.onNext(entity);
                hideLoading();
                // Status 10000 is the success case; any other status shows the server's errmsg as
                // a short toast.
                if (entity.status == 10000) {
                    LogUtils.error("--->PlateNumberEntity " + GsonUtils.toJson(entity));
                    List<PlateNumberEntity.ResultEntity.ListEntity> list = new ArrayList<>();
                    list.clear();
                    list.addAll(entity.result.list);
                    // The adapter receives the whole result object, not the copied list.
                    adapter.setData(entity.result);
                    mCurrentPlateNumber.setText(entity.result.numberPlate);

                    if (list.size() > 0) {
                        Iterator<PlateNumberEntity.ResultEntity.ListEntity> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().numberPlate.contains(entity.result.numberPlate)) {
                                break;
                            }
                        }
                    }
                } else {
                    Toaster.showShort("" + entity.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                Log.d(TAG, String.valueOf(e.getMessage()));
                Toaster.showShort("请求错误");
            }
        });
    }

}
