/*
 * Assigns the banner and RecyclerView found under the fragment's root view to the fragment's
 * fields. It fails with a message naming the field if either id is absent or of the wrong type.
 * unbind nulls both fields and the stored target, and a second unbind throws.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.altetro.banner.ZYBanner;

/**
 * Discover页面
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.discoverBanner = Utils.findRequiredViewAsType(source, R.id.discover_banner, "field 'discoverBanner'", ZYBanner.class);
    target.discoverRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_recycler_view, "field 'discoverRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the null check above catch any repeated call.
    this.target = null;

    target.discoverBanner = null;
    target.discoverRecyclerView = null;
  }
}
