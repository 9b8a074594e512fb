/*
 * Wires the two count labels of SharedPassenger_Fragment to views in a given root and clears them
 * on unbind, using target to track whether a binding is live.
 */
package com.zalvivio.driver.ui.account.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class SharedPassenger_Fragment_ViewBinding implements Unbinder {
  private SharedPassenger_Fragment target;

  @UiThread
  public SharedPassenger_Fragment_ViewBinding(SharedPassenger_Fragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not a TextView.
    target.idSharedpassNum = Utils.findRequiredViewAsType(source, R.id.id_sharedpassNum, "field 'idSharedpassNum'", TextView.class);
    target.idSharedpassCheck = Utils.findRequiredViewAsType(source, R.id.id_sharedpassCheck, "field 'idSharedpassCheck'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedPassenger_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idSharedpassNum = null;
    target.idSharedpassCheck = null;
  }
}
