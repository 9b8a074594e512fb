/*
 * Binds CashFragment's list view and pull-to-refresh layout by id from its inflated layout.
 * Binding fails at once if either view is missing or has another type, and unbind clears both
 * fields once and throws if it is called again.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

public class CashFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CashFragment target;

  @UiThread
  public CashFragment_ViewBinding(CashFragment target, View source) {
    this.target = target;

    target.cashPullListView = Utils.findRequiredViewAsType(source, R.id.cash_pull_list_view, "field 'cashPullListView'", PullListView.class);
    target.cashPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cash_pull_refresh_layout, "field 'cashPullRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashPullListView = null;
    target.cashPullRefreshLayout = null;
  }
}
