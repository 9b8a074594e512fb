/*
 * Shows the details of one vehicle fault. The fault number comes from the intent's "no" extra
 * (default 1) and the fleet id from preferences. A loading indicator is shown while the request
 * runs. A successful response fills the text views, a failed response toasts its message, and a
 * request error toasts a fixed network message. The screen title comes from the "dtc_name" extra.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.carmanager.data.ApiResponse;
import com.zalvivio.driver.carmanager.data.FaultDetailEntity;
import com.zalvivio.driver.data.api.CarManagerInterfaceImplServieProvider;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppConstants;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.frame1.toast.Toaster;

/**
 * 功能定位：查看车辆具体故障界面
 * <p>
 */
public class FaultDetailActivity extends AppBarActivity {


    private CarManagerInterfaceImplServieProvider carManagerService = new CarManagerInterfaceImplServieProvider();

    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;

    @BindView(R.id.tv_fault_check_time)
    TextView mTvFaultCheckTime;

    @BindView(R.id.tv_fault_detail)
    TextView mTvFaultDetail;

    @BindView(R.id.tv_fault_suggest)
    TextView mTvFaultSuggest;

    @BindView(R.id.tv_fault_consequence)
    TextView mTvFaultConsequence;

    @BindView(R.id.deductionScoreTv)
    AppCompatTextView deductionScoreTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_fault_detail);
        initViews();
        // Runs after the layout and title are set, because the response handler writes into the
        // bound views.
        loadFaultDetailFromIntent();
    }

    protected void initViews() {
        setTitle(getIntent().getStringExtra("dtc_name"));
        setUpIconResource(R.mipmap.up_icon);
    }

    protected void loadFaultDetailFromIntent() {
        int no = getIntent().getIntExtra("no", 1);
        int fleetId = CommonPrefs.getInt2(FaultDetailActivity.this, AppConstants.KEY_FLEET_ID);
        loadFaultDetail(no, fleetId);
    }

    private void loadFaultDetail(int no, int fleetId) {
        // Every outcome, successful response, failed response or error, reaches hideLoading, so
        // the indicator does not stay on after the request ends.
        showLoading();
        carManagerService.getFaultDetailInfo(no, fleetId,
                new ApiSubscriber<ApiResponse<FaultDetailEntity>>() {
                    @Override
                    public void onNext(ApiResponse<FaultDetailEntity> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            // Only the fault part of the response is used; the text fields are
                            // filled from it as they stand.
                            showFaultDetail(response.data.fault);
                        } else {
                            Toaster.showShort(response.message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toaster.showShort("网络错误，请稍后再试");
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the app's flag to 1 on each resume, as the other screens here do.
        app.setIsAppintFlag(1);
    }

    @SuppressLint("SetTextI18n")
    private void showFaultDetail(FaultDetailEntity.FaultEntity fault) {
        // The numeric time is turned into a string before DateUtil formats it for display.
        String detectionTime = DateUtil.formatTime(String.valueOf(fault.time));
        mTvFaultCheckTime.setText(detectionTime);
        mTvCarNum.setText(fault.car_lincense);
        mTvFaultDetail.setText(fault.translation_chinese);
        mTvFaultSuggest.setText(fault.dtc_suggest);
        mTvFaultConsequence.setText(fault.consequences);
        // The deduction line appears only when the caller supplied "deductionScore"; otherwise it
        // is hidden explicitly, so the layout's default visibility does not matter.
        if (getIntent() != null && getIntent().hasExtra("deductionScore")) {
            deductionScoreTv.setText("检测项扣分："+getIntent().getStringExtra("deductionScore"));
            deductionScoreTv.setVisibility(View.VISIBLE);
        }else{
            deductionScoreTv.setVisibility(View.GONE);
        }


    }
}
