/*
 * Connects a BonusFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's matching field and routes clicks on the order-reward card and the
 * withdraw button to onViewClicked. unbind reverses this by clearing every field and both click
 * listeners, and it may run only once per binding.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class BonusFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that it can clear the fragment's fields; a null value afterwards marks
   * the binding as already cleared.
   */
  private BonusFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view after the fragment's field
   * has been set to null.
   */
  private View orderRewardBtnView;

  private View withdrawBtnView;

  @UiThread
  public BonusFragment_ViewBinding(final BonusFragment target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: a layout without this id, or with a view of another type under
    // it, fails here at bind time rather than later when the view is used.
    target.bonusRecommendMoneyTv = Utils.findRequiredViewAsType(source, R.id.bonus_recommend_money_tv, "field 'bonusRecommendMoneyTv'", TextView.class);
    target.bonusRecommendWithdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.bonus_recommend_withdraw_money_tv, "field 'bonusRecommendWithdrawMoneyTv'", TextView.class);
    target.bonusOrderRewardMoneyTv = Utils.findRequiredViewAsType(source, R.id.bonus_order_reward_money_tv, "field 'bonusOrderRewardMoneyTv'", TextView.class);
    target.bonusOrderRewardWithdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.bonus_order_reward_withdraw_money_tv, "field 'bonusOrderRewardWithdrawMoneyTv'", TextView.class);
    // Looked up as a plain View first, so the same reference serves both the typed CardView field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.bonus_order_reward_btn, "field 'bonusOrderRewardBtn' and method 'onViewClicked'");
    target.bonusOrderRewardBtn = Utils.castView(view, R.id.bonus_order_reward_btn, "field 'bonusOrderRewardBtn'", CardView.class);
    orderRewardBtnView = view;
    // The debouncing listener counts rapid repeated taps as one, so a double tap doesn't start the
    // reward screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bonus_withdraw_btn, "field 'bonusWithdrawBtn' and method 'onViewClicked'");
    target.bonusWithdrawBtn = Utils.castView(view, R.id.bonus_withdraw_btn, "field 'bonusWithdrawBtn'", TextView.class);
    withdrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bonusVouchersMoneyTv = Utils.findRequiredViewAsType(source, R.id.bonus_vouchers_money_tv, "field 'bonusVouchersMoneyTv'", TextView.class);
    target.bonusVouchersWithdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.bonus_vouchers_withdraw_money_tv, "field 'bonusVouchersWithdrawMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bonusRecommendMoneyTv = null;
    target.bonusRecommendWithdrawMoneyTv = null;
    target.bonusOrderRewardMoneyTv = null;
    target.bonusOrderRewardWithdrawMoneyTv = null;
    target.bonusOrderRewardBtn = null;
    target.bonusWithdrawBtn = null;
    target.bonusVouchersMoneyTv = null;
    target.bonusVouchersWithdrawMoneyTv = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // reachable.
    orderRewardBtnView.setOnClickListener(null);
    orderRewardBtnView = null;
    withdrawBtnView.setOnClickListener(null);
    withdrawBtnView = null;
  }
}
