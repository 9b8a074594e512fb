/*
 * Binds the five text fields of a fault-list row holder to views found by id in a row layout, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails if an id is missing or belongs
 * to another view type, so the row layout must contain all five TextViews. After unbind the stored
 * target is null, so a second unbind throws IllegalStateException.
 */
package com.zalvivio.driver.cst.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class CarGuzhang_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private CarGuzhang_Adapter.ViewHolder target;

  /**
   * Reached through ButterKnife.bind(holder, view) in the holder's one-argument constructor.
   */
  @UiThread
  public CarGuzhang_Adapter$ViewHolder_ViewBinding(CarGuzhang_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.idCarfaultnum = Utils.findRequiredViewAsType(source, R.id.id_carfaultnum, "field 'idCarfaultnum'", TextView.class);
    target.idCarfaultsay = Utils.findRequiredViewAsType(source, R.id.id_carfaultsay, "field 'idCarfaultsay'", TextView.class);
    target.idCarfaultsuggest = Utils.findRequiredViewAsType(source, R.id.id_carfaultsuggest, "field 'idCarfaultsuggest'", TextView.class);
    target.idCarpaccidenttime = Utils.findRequiredViewAsType(source, R.id.id_carpaccidenttime, "field 'idCarpaccidenttime'", TextView.class);
    target.idCaraccidentaddress = Utils.findRequiredViewAsType(source, R.id.id_caraccidentaddress, "field 'idCaraccidentaddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarGuzhang_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCarfaultnum = null;
    target.idCarfaultsay = null;
    target.idCarfaultsuggest = null;
    target.idCarpaccidenttime = null;
    target.idCaraccidentaddress = null;
  }
}
