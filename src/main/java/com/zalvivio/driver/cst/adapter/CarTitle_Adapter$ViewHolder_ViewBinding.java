/*
 * Binds the plate-number TextView of a vehicle row holder by id and clears it on unbind; a missing
 * id fails at bind time, and a second unbind throws IllegalStateException.
 */
package com.zalvivio.driver.cst.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class CarTitle_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private CarTitle_Adapter.ViewHolder target;

  /**
   * Reached through ButterKnife.bind in the holder's one-argument constructor.
   */
  @UiThread
  public CarTitle_Adapter$ViewHolder_ViewBinding(CarTitle_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.caritemPlatenum = Utils.findRequiredViewAsType(source, R.id.caritem_platenum, "field 'caritemPlatenum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTitle_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caritemPlatenum = null;
  }
}
