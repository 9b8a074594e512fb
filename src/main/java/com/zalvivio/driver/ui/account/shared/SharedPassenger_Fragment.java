/*
 * Shows counts of passengers recommended through the logged-in driver's invite code. It follows
 * the same steps as the driver tab: once the view exists, it reads driver info from app, shows
 * loading and requests counts by invite code. Success fills two labels, and failure only hides
 * loading. Without driver info no request is made.
 */
package com.zalvivio.driver.ui.account.shared;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.SharedPass_Bean;
import com.zalvivio.frame1.base.BaseFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

//分享注册乘客
public class SharedPassenger_Fragment extends BaseFragment {
    @BindView(R.id.id_sharedpassNum)
    TextView idSharedpassNum;
    @BindView(R.id.id_sharedpassCheck)
    TextView idSharedpassCheck;

    /**
     * One service object per fragment, created in the constructor.
     */
    private DriverInterfaceImplServiec driverService;
    private DriverInfo driverInfo;

    public SharedPassenger_Fragment() {
        driverService = new DriverInterfaceImplServiec();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sharedpass_layout, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        loadSharedPassenger();
    }

    private void loadSharedPassenger() {
        driverInfo = app.getDriverInfo();
        if (driverInfo != null) {
            showLoading();
            driverService.getSharedPassConfig(driverInfo.result.driver_invitecode, new Function<SharedPass_Bean, Void>() {
                @Override
                public Void apply(@NonNull SharedPass_Bean sharedPass_bean) throws Exception {
                    // Loading is hidden before the reply is checked, so it also closes for
                    // unsuccessful replies.
                    hideLoading();
                    // The labels are updated only when both success checks pass and result is
                    // present; otherwise they keep their previous text.
                    if (sharedPass_bean.isSuccess() && sharedPass_bean.isResultSuccess() && sharedPass_bean.result != null) {
                        SharedPass_Bean.SharedPass sharedPass = sharedPass_bean.result;
                        idSharedpassNum.setText("共推荐乘客" + sharedPass.allTotall + "个");
                        // This label shows orderOver; for example, a value of 3 gives "已完成首单3个".
                        idSharedpassCheck.setText("已完成首单" + sharedPass.orderOver + "个");
                    }
                    return null;
                }
            }, new Function<Throwable, Void>() {
                @Override
                public Void apply(@NonNull Throwable throwable) throws Exception {
                    // A failed request leaves both labels unchanged and shows no message.
                    hideLoading();
                    return null;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
