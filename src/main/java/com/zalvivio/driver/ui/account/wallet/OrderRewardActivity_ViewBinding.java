/*
 * Binds OrderRewardActivity's pull list and its refresh layout by id, after the parent has bound
 * the app bar views. unbind clears both fields and then the parent's. target is nulled on the
 * first unbind, so a second call throws.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

/**
 * Butter Knife binding for OrderRewardActivity: the app bar views through the parent, then the
 * reward list and its refresh layout.
 */
public class OrderRewardActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private OrderRewardActivity target;

  @UiThread
  public OrderRewardActivity_ViewBinding(OrderRewardActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRewardActivity_ViewBinding(OrderRewardActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, throws an error that names the field.
    target.orderRewardPullListView = Utils.findRequiredViewAsType(source, R.id.order_reward_pull_list_view, "field 'orderRewardPullListView'", PullListView.class);
    target.orderRewardPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_reward_pull_refresh_layout, "field 'orderRewardPullRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRewardPullListView = null;
    target.orderRewardPullRefreshLayout = null;

    super.unbind();
  }
}
