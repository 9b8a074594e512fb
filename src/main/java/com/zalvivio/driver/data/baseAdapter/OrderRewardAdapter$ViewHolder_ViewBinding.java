/*
 * Connects an order-reward row holder to its title, date and amount views. The constructor looks
 * each view up by id in the row root, checks its type and stores it in the holder. unbind sets the
 * three fields back to null, and a second call throws because the target is already cleared.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class OrderRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderRewardAdapter.ViewHolder target;

  @UiThread
  public OrderRewardAdapter$ViewHolder_ViewBinding(OrderRewardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderRewardTitleTv = Utils.findRequiredViewAsType(source, R.id.order_reward_title_tv, "field 'orderRewardTitleTv'", TextView.class);
    target.orderRewardDateTv = Utils.findRequiredViewAsType(source, R.id.order_reward_date_tv, "field 'orderRewardDateTv'", TextView.class);
    target.orderRewardMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_reward_money_tv, "field 'orderRewardMoneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRewardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRewardTitleTv = null;
    target.orderRewardDateTv = null;
    target.orderRewardMoneyTv = null;
  }
}
