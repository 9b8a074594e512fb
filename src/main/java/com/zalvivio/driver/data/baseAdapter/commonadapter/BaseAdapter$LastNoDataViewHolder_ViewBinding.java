/*
 * Connects a LastNoDataViewHolder's tvNoDataSign field to the TextView with that id in the footer
 * row's view through ButterKnife, and clears the reference on unbind.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class BaseAdapter$LastNoDataViewHolder_ViewBinding implements Unbinder {
  private BaseAdapter.LastNoDataViewHolder target;

  @UiThread
  public BaseAdapter$LastNoDataViewHolder_ViewBinding(BaseAdapter.LastNoDataViewHolder target,
      View source) {
    this.target = target;

    // Throws when the footer layout lacks a TextView with this id, so a successfully constructed
    // binding always leaves the field set.
    target.tvNoDataSign = Utils.findRequiredViewAsType(source, R.id.tvNoDataSign, "field 'tvNoDataSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAdapter.LastNoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind call hit the check above.
    this.target = null;

    target.tvNoDataSign = null;
  }
}
