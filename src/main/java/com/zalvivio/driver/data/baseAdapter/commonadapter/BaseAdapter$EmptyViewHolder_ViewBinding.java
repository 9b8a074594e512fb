/*
 * Connects an EmptyViewHolder's tvNoData field to the TextView with that id inside the holder's
 * item view through ButterKnife, and releases that reference again on unbind.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class BaseAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private BaseAdapter.EmptyViewHolder target;

  @UiThread
  public BaseAdapter$EmptyViewHolder_ViewBinding(BaseAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or if that view is not a TextView,
    // so the field is set whenever the constructor returns.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdapter.EmptyViewHolder target = this.target;
    // A second unbind call fails here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
  }
}
