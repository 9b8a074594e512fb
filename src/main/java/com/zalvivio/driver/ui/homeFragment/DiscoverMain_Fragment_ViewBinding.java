/*
 * Fills the fragment's refresh layout and list view fields from views found under the given root.
 * It reports the field name when an id is missing or of another type. unbind clears both fields
 * and the stored target, and calling it a second time throws IllegalStateException.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

/**
 *  发现
 */
public class DiscoverMain_Fragment_ViewBinding implements Unbinder {
  private DiscoverMain_Fragment target;

  @UiThread
  public DiscoverMain_Fragment_ViewBinding(DiscoverMain_Fragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.pullListView, "field 'listView'", PullListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DiscoverMain_Fragment target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.listView = null;
  }
}
