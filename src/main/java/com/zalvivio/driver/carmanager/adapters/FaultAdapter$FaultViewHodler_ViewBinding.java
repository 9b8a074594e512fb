/*
 * Binds the detail container and the plate, time and fault-name views of a fault row to
 * FaultAdapter.FaultViewHodler, and nulls them on unbind. Each id is looked up in the source view
 * with a type check: LinearLayout for the container and TextView for the three texts. unbind
 * clears the target first, so a repeated unbind throws IllegalStateException.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class FaultAdapter$FaultViewHodler_ViewBinding implements Unbinder {
  private FaultAdapter.FaultViewHodler target;

  @UiThread
  public FaultAdapter$FaultViewHodler_ViewBinding(FaultAdapter.FaultViewHodler target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the row layout lacks this id or it is not a
    // LinearLayout.
    target.faultDetail = Utils.findRequiredViewAsType(source, R.id.ll_fault_detail, "field 'faultDetail'", LinearLayout.class);
    target.plateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'plateNumber'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.faultInfo = Utils.findRequiredViewAsType(source, R.id.tv_fault_info, "field 'faultInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultAdapter.FaultViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faultDetail = null;
    target.plateNumber = null;
    target.time = null;
    target.faultInfo = null;
  }
}
