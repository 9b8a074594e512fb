/*
 * Fills the fragment's two bound view fields by id at construction and sets them to null again on
 * unbind.
 */
package com.zalvivio.driver.ui.account.strokeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

public class ReservationFragment_ViewBinding implements Unbinder {
  private ReservationFragment fragment;

  @UiThread
  public ReservationFragment_ViewBinding(ReservationFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    fragment.listView = Utils.findRequiredViewAsType(source, R.id.pullListView, "field 'listView'", PullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationFragment target = fragment;
    // The fragment reference is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mRefreshLayout = null;
    target.listView = null;
  }
}
