/*
 * Shows the driver's three reward balances and opens the reward and withdrawal screens. Once the
 * view exists, the fragment keeps the driver record from the application object. On every resume
 * it asks the user-info service for the reward list and writes each entry's total and withdrawable
 * amount into one row of text views, formatted to two decimals with a 元 suffix. The withdraw
 * button passes the kept record's money and driver name to the withdrawal screen. The service's
 * release is called when the view and when the fragment goes away.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.RewardList_Bean;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.frame1.base.BaseFragment;
import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.List;

public class BonusFragment extends BaseFragment {

    /**
     * Tag under which the host activity adds this fragment and later finds it again, so it must
     * stay distinct from the other wallet fragments' tags.
     */
    public static final String TAG = "BonusFragment";

    @BindView(R.id.bonus_recommend_money_tv)
    TextView bonusRecommendMoneyTv;
    @BindView(R.id.bonus_recommend_withdraw_money_tv)
    TextView bonusRecommendWithdrawMoneyTv;
    @BindView(R.id.bonus_order_reward_money_tv)
    TextView bonusOrderRewardMoneyTv;
    @BindView(R.id.bonus_order_reward_withdraw_money_tv)
    TextView bonusOrderRewardWithdrawMoneyTv;
    @BindView(R.id.bonus_order_reward_btn)
    CardView bonusOrderRewardBtn;
    @BindView(R.id.bonus_withdraw_btn)
    TextView bonusWithdrawBtn;
    @BindView(R.id.bonus_vouchers_money_tv)
    TextView bonusVouchersMoneyTv;
    @BindView(R.id.bonus_vouchers_withdraw_money_tv)
    TextView bonusVouchersWithdrawMoneyTv;

    /**
     * Read once in onViewCreated; the withdraw button uses this snapshot, not a fresh copy from
     * the application.
     */
    private DriverInfo driverInfo;
    private DriverApp driverApp;
    private UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();
    /**
     * Pattern 0.00 always gives two decimals: 12.5 formats as 12.50 and 3 as 3.00, and 元 is
     * appended afterwards.
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00");


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bonus, container, false);
        // Binding must happen here, before onResume, because loadRewards writes to these text
        // views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDriverInfo();
    }

    private void initDriverInfo() {
        driverApp = (DriverApp) DriverApp.get(getActivity());
        driverInfo = driverApp.getDriverInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the amounts are fetched again each time the
        // fragment returns to the foreground.
        loadRewards();
    }

    @OnClick({R.id.bonus_order_reward_btn, R.id.bonus_withdraw_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bonus_order_reward_btn://我的奖励
                startActivity(new Intent(getActivity(), OrderRewardActivity.class));
                break;
            case R.id.bonus_withdraw_btn://提现
                // Without a loaded driver record there is no balance or name to pass, so the tap
                // does nothing.
                if (driverInfo == null || driverInfo.result == null) return;

                // Passes the kept balance and driver name as extras under the keys money and name.
                startActivity(new Intent(getActivity(), WithdrawActivity.class)
                        .putExtra("money", driverInfo.result.money)
                        .putExtra( "name", driverInfo.result.getDriverName()));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userInfoService.release();
    }

    public void loadRewards() {

        // The service hands the response to apply, which casts it to RewardList_Bean before
        // handling it; null as the second argument gives no error callback here.
        userInfoService.getrewardList(new Function() {
            @Override
            public Object apply(@NonNull Object obj) throws Exception {
                return handleRewardList((RewardList_Bean) obj);
            }

            public Void handleRewardList(@NonNull RewardList_Bean rewardList) throws Exception {
                Logger.json(GsonUtils.toJson(rewardList));
                // Only a successful response changes the text views; any other response leaves the
                // previous amounts on screen.
                if (rewardList.isSuccess()) {

                    // Entries are read by position: index 0 fills the recommendation row, 1 the
                    // order-reward row and 2 the vouchers row, each showing total and now.
                    List<RewardList_Bean.Reward> list = rewardList.result.list;
                    if (list != null) {
                        // Each row is written only when the list is long enough to reach it, so a
                        // two-entry list updates the first two rows and leaves the vouchers row
                        // with whatever text it already had.
                        if (list.size() > 0) {
                            if (list.get(0) != null) {
                                bonusRecommendMoneyTv.setText(moneyFormat.format(list.get(0).total) + "元");
                                bonusRecommendWithdrawMoneyTv.setText(moneyFormat.format(list.get(0).now) + "元");
                            } else {
                                bonusRecommendMoneyTv.setText("0.00元");
                                bonusRecommendWithdrawMoneyTv.setText("0.00元");
                            }
                        }
                        if (list.size() > 1) {
                            if (list.get(1) != null) {
                                bonusOrderRewardMoneyTv.setText(moneyFormat.format(list.get(1).total) + "元");
                                bonusOrderRewardWithdrawMoneyTv.setText(moneyFormat.format(list.get(1).now) + "元");
                            } else {
                                bonusOrderRewardMoneyTv.setText("0.00元");
                                bonusOrderRewardWithdrawMoneyTv.setText("0.00元");
                            }
                        }
                        if (list.size() > 2) {
                            if (list.get(2) != null) {
                                bonusVouchersMoneyTv.setText(moneyFormat.format(list.get(2).total) + "元");
                                bonusVouchersWithdrawMoneyTv.setText(moneyFormat.format(list.get(2).now) + "元");
                            } else {
                                bonusVouchersMoneyTv.setText("0.00元");
                                bonusVouchersWithdrawMoneyTv.setText("0.00元");
                            }
                        }
                    } else {
                        // A missing list resets all six amounts to zero.
                        bonusRecommendMoneyTv.setText("0.00元");
                        bonusRecommendWithdrawMoneyTv.setText("0.00元");
                        bonusOrderRewardMoneyTv.setText("0.00元");
                        bonusOrderRewardWithdrawMoneyTv.setText("0.00元");
                        bonusVouchersMoneyTv.setText("0.00元");
                        bonusVouchersWithdrawMoneyTv.setText("0.00元");
                    }
                }

                // The handler's work is its effect on the views; it returns null only because
                // Function needs a return value.
                return null;
            }
        }, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoService.release();
    }

}
