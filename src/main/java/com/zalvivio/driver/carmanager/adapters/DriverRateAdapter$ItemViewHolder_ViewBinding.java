/*
 * Binds the driver name and account text views of a driver row to
 * DriverRateAdapter.ItemViewHolder, and nulls them on unbind. The constructor finds each view by
 * id in the source view and checks that it is a TextView. unbind clears the target before the
 * fields, so a second unbind throws IllegalStateException.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class DriverRateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DriverRateAdapter.ItemViewHolder target;

  @UiThread
  public DriverRateAdapter$ItemViewHolder_ViewBinding(DriverRateAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id stops binding with an error naming the field.
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.tvDriverAccount = Utils.findRequiredViewAsType(source, R.id.tvDriverAccount, "field 'tvDriverAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverRateAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDriverName = null;
    target.tvDriverAccount = null;
  }
}
