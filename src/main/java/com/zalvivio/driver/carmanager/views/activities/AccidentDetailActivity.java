/*
 * Shows one accident: it reads the accident number and the title from the intent, requests the
 * accident for that number and the fleet id stored in the preferences, and fills four text views
 * when the answer succeeds. A loading indicator covers the request and is hidden on success, on
 * failure and on error; the service instance lives as long as the activity.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.AccidentDetailEntity;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;

/**
 * 事故详情: the accident "no" (/v1/accident/info) under its note ("alarm_note") as the title.
 */
public class AccidentDetailActivity extends AppBarActivity {
    /**
     * One service per activity, released in onDestroy.
     */
    private final CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_accident_detail);
        // The title comes straight from the "alarm_note" extra, which is null when the extra is
        // absent.
        setTitle(getIntent().getStringExtra("alarm_note"));
        setUpIconResource(R.mipmap.up_icon);
        showLoading();
        // When the intent has no "no" extra, accident number 1 is requested. The fleet id is read
        // from CommonPrefs under KEY_FID.
        carManagerService.getAccDetailInfo(getIntent().getIntExtra("no", 1), CommonPrefs.getInt2(this, AppConstants.KEY_FID),
                new ApiSubscriber<ApiResponse<AccidentDetailEntity>>() {
                    @Override
                    public void onNext(ApiResponse<AccidentDetailEntity> response) {
                        super.onNext(response);
                        // Loading is hidden before the success check, so neither outcome leaves
                        // the indicator showing.
                        hideLoading();
                        if (response.isSuccess()) {
                            // The time field is turned into a string before DateUtil.formatTime
                            // formats it; the other three fields are shown as they arrive.
                            AccidentDetailEntity.AccidentEntity accident = response.data.accident;
                            ((TextView) findViewById(R.id.tv_accident_car)).setText(accident.car_lincense);
                            ((TextView) findViewById(R.id.tv_accident_time)).setText(DateUtil.formatTime(String.valueOf(accident.time)));
                            ((TextView) findViewById(R.id.tv_accident_address)).setText(accident.address);
                            ((TextView) findViewById(R.id.tv_accident_msg)).setText(accident.acc_msg);
                        } else {
                            // An unsuccessful answer shows the server's message and leaves the
                            // views empty.
                            Toaster.showShort(response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        // Transport and parsing errors show a fixed network-error text, not the
                        // exception message.
                        Toaster.showShort("网络错误，请稍后再试");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after the base class, and sets the app's flag to 1.
        app.setIsAppintFlag(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is released after the base teardown, so no later callback goes through it.
        carManagerService.release();
    }
}
