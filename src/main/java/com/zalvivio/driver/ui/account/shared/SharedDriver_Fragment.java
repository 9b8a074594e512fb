/*
 * Shows counts of drivers recommended through the logged-in driver's invite code. Once the view
 * exists, it reads the driver info held by app, shows a loading state and asks driverService for
 * the counts by invite code. The success callback fills five labels, and the failure callback only
 * hides loading. No request is made when no driver info is present, so the labels keep their
 * layout text.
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
import com.zalvivio.driver.data.model.SharedDriver_Bean;
import com.zalvivio.frame1.base.BaseFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

//分享注册司机
public class SharedDriver_Fragment extends BaseFragment {
    @BindView(R.id.id_shareddriverNum)
    TextView idShareddriverNum;
    @BindView(R.id.id_shareddriverCheck)
    TextView idShareddriverCheck;
    @BindView(R.id.id_shareddriverPass)
    TextView idShareddriverPass;
    @BindView(R.id.id_shareddriverNotPass)
    TextView idShareddriverNotPass;
    @BindView(R.id.id_shareddriverGetOrder)
    TextView idShareddriverGetOrder;

    /**
     * Created once per fragment in the constructor, so each new instance has its own service
     * object.
     */
    private DriverInterfaceImplServiec driverService;
    private DriverInfo driverInfo;

    public SharedDriver_Fragment() {
        driverService = new DriverInterfaceImplServiec();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.shareddriver_layout, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Loading starts here, after the binding just above has set the labels that the success
        // callback writes to.
        loadSharedDriver();
    }

    private void loadSharedDriver() {
        driverInfo = app.getDriverInfo();
        if (driverInfo != null) {
            // Paired with hideLoading at the start of both callbacks, so the loading state closes
            // whether the request succeeds or fails.
            showLoading();
            driverService.getSharedDriverConfig(driverInfo.result.driver_invitecode, new Function<SharedDriver_Bean, Void>() {
                @Override
                public Void apply(@NonNull SharedDriver_Bean sharedDriver_bean) throws Exception {
                    hideLoading();
                    // All three checks must pass; on any other reply the labels stay as they are
                    // and no message is shown.
                    if (sharedDriver_bean.isSuccess() && sharedDriver_bean.isResultSuccess() && sharedDriver_bean.result != null) {
                        SharedDriver_Bean.SharedDriver sharedDriver = sharedDriver_bean.result;
                        // Each label joins a fixed prefix, the count and a unit suffix; for
                        // example, an allTotall of 5 gives "共推荐司机5个".
                        idShareddriverNum.setText("共推荐司机" + sharedDriver.allTotall + "个");
                        idShareddriverCheck.setText("待审核" + sharedDriver.waitATotall + "个");
                        idShareddriverPass.setText("已通过" + sharedDriver.overTotall + "个");
                        idShareddriverNotPass.setText("未通过" + sharedDriver.noTotall + "个");
                        idShareddriverGetOrder.setText("已接单" + sharedDriver.orderOver + "个");
                    }
                    return null;
                }
            }, new Function<Throwable, Void>() {
                @Override
                public Void apply(@NonNull Throwable throwable) throws Exception {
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
