/*
 * Hosts the wallet screen, where three tabs switch between a bonus, a cash and an online fragment
 * that all sit in one container frame; each tab has a balance label and an indicator image.
 * initView sets the layout and the app bar, then creates or recovers the three fragments and shows
 * the bonus one. On each resume the three balances are fetched from the user-info service and
 * written into the tab labels, formatted to two decimals with 元. The loading indicator stays up
 * until either a response or an error arrives.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.CashInfo_Bean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;

public class NewWalletActivity extends AppBarActivity {
    private static final String TAG6="NewWalletActivity";
    @BindView(R.id.wallet_bonus_btn)
    LinearLayout walletBonusBtn;
    @BindView(R.id.wallet_bonus_index_iv)
    ImageView walletBonusIndexIv;
    @BindView(R.id.wallet_bonus_money_tv)
    TextView walletBonusMoneyTv;
    @BindView(R.id.wallet_online_btn)
    LinearLayout walletOnlineBtn;
    @BindView(R.id.wallet_online_index_iv)
    ImageView walletOnlineIndexIv;
    @BindView(R.id.wallet_online_money_tv)
    TextView walletOnlineMoneyTv;
    @BindView(R.id.wallet_cash_btn)
    LinearLayout walletCashBtn;
    @BindView(R.id.wallet_cash_index_iv)
    ImageView walletCashIndexIv;
    @BindView(R.id.wallet_cash_money_tv)
    TextView walletCashMoneyTv;
    @BindView(R.id.wallet_container_frame)
    FrameLayout walletContainerFrame;

    /**
     * Set once in initFragments; showFragment hides all three fragments, so none of them may be
     * null when a tab is tapped.
     */
    private BonusFragment bonusFragment;
    private CashFragment cashFragment;
    private OnlineFragment onlineFragment;
    /**
     * Created in setupAppBarAndTabs; loadBalances formats with it, so it must exist before any
     * balance response is handled.
     */
    DecimalFormat moneyFormat;

    private UserInfoInterfaceImplServiec userInfoService14 = new UserInfoInterfaceImplServiec();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_wallet_new);

        setupAppBarAndTabs();
    }

    private void setupAppBarAndTabs() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle(R.string.activity_wallet_title);
        moneyFormat = new DecimalFormat("0.00");
        findViewById(R.id.up_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setDownText((CharSequence) "联系客服");
        findViewById(R.id.down_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.contactService(context,app);
            }
        });

        initFragments();

    }

    private void initFragments() {

        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag first lets fragments that the manager restored, for example after a
        // rotation, be reused instead of adding a second copy of each to the frame.
        bonusFragment = (BonusFragment) fm.findFragmentByTag(BonusFragment.TAG);
        cashFragment = (CashFragment) fm.findFragmentByTag(CashFragment.TAG);
        // This literal tag must match the one used when the online fragment is added and shown, or
        // a restored copy would not be found.
        onlineFragment = (OnlineFragment) fm.findFragmentByTag("OnlineFragment");
        FragmentTransaction transaction = fm.beginTransaction();
        if (bonusFragment == null) {
            bonusFragment = new BonusFragment();
            transaction.add(R.id.wallet_container_frame, bonusFragment, BonusFragment.TAG);
        }
        if (cashFragment == null) {
            cashFragment = new CashFragment();
            transaction.add(R.id.wallet_container_frame, cashFragment, CashFragment.TAG);
        }
        if (onlineFragment == null) {
            onlineFragment = new OnlineFragment();
            transaction.add(R.id.wallet_container_frame, onlineFragment, "OnlineFragment");
        }
        // The adds are committed before showFragment's transaction, and the manager applies
        // commits in order, so the hide and show act on fragments that are already added.
        transaction.commit();
        // Starts on the bonus tab; the indicator images change only in onViewClicked.
        showFragment(bonusFragment, BonusFragment.TAG);
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding every fragment and then showing one keeps exactly one visible without removing
        // any, so each keeps its views and loaded data between tab switches.
        transaction.hide(bonusFragment).hide(cashFragment).hide(onlineFragment);
        transaction.show(fragment).commit();
        Log.d(TAG6, "当前显示：" + tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBalances();
        app.setIsAppintFlag(1);
    }

    @OnClick({R.id.wallet_bonus_btn, R.id.wallet_cash_btn, R.id.wallet_online_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet_bonus_btn://赠送余额
                showFragment(bonusFragment, BonusFragment.TAG);
                // Each branch makes only the tapped tab's indicator visible; INVISIBLE rather than
                // GONE keeps the space the indicators take up unchanged.
                walletCashIndexIv.setVisibility(View.INVISIBLE);
                walletBonusIndexIv.setVisibility(View.VISIBLE);
                walletOnlineIndexIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.wallet_cash_btn://独立余额
                showFragment(cashFragment, CashFragment.TAG);
                walletCashIndexIv.setVisibility(View.VISIBLE);
                walletBonusIndexIv.setVisibility(View.INVISIBLE);
                walletOnlineIndexIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.wallet_online_btn://在线支付
                showFragment(onlineFragment, "OnlineFragment");
                walletOnlineIndexIv.setVisibility(View.VISIBLE);
                walletCashIndexIv.setVisibility(View.INVISIBLE);
                walletBonusIndexIv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void loadBalances() {
        // The loading indicator is hidden in both the success and the error handler, so it clears
        // whichever way the request ends.
        showLoading();
        userInfoService14.getrewardinfo(new Function() {
            @Override
            public Object apply(@NonNull Object obj) throws Exception {
                return handleWalletInfo((CashInfo_Bean) obj);
            }

            public Void handleWalletInfo(@NonNull CashInfo_Bean info_bean) throws Exception {
                hideLoading();
                // All three labels are written only when the response succeeded and carries both
                // result and info; otherwise they keep their previous text. For example, a reMoney
                // of 8.5 shows as 8.50元.
                if (info_bean.isSuccess() && info_bean.result != null && info_bean.result.info != null) {
                    walletBonusMoneyTv.setText(moneyFormat.format(info_bean.result.info.reMoney) + "元");
                    walletOnlineMoneyTv.setText(moneyFormat.format(info_bean.result.info.payMoney) + "元");
                    walletCashMoneyTv.setText(moneyFormat.format(info_bean.result.info.cashMoney) + "元");
                }
                return null;
            }
        }, new Function() {
            @Override
            public Object apply(@NonNull Object obj) throws Exception {
                return handleError((Throwable) obj);
            }

            // The error is used only to end the loading state; the balance labels are left
            // unchanged.
            public Void handleError(@NonNull Throwable error) throws Exception {
                hideLoading();
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userInfoService14.release();
    }
}
