/*
 * Attaches the six text views of a FinishAdapter.ViewHolder from an inflated finished-trip row:
 * order type, time, start and end address, order state and payment type. unbind clears them again.
 * Field names and view ids differ, for example idPassStartAdd is read from id_passStartText, so a
 * rename must change both sides here. Each lookup fails at once if the view is absent or is not a
 * TextView, and unbind throws when called twice.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class FinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FinishAdapter.ViewHolder target;

  @UiThread
  public FinishAdapter$ViewHolder_ViewBinding(FinishAdapter.ViewHolder target, View source) {
    this.target = target;

    target.idOrderType = Utils.findRequiredViewAsType(source, R.id.id_OrderType, "field 'idOrderType'", TextView.class);
    target.idOrderTime = Utils.findRequiredViewAsType(source, R.id.id_Ordertime, "field 'idOrderTime'", TextView.class);
    target.idPassStartAdd = Utils.findRequiredViewAsType(source, R.id.id_passStartText, "field 'idPassStartAdd'", TextView.class);
    target.idPassEndAdd = Utils.findRequiredViewAsType(source, R.id.id_passEndText, "field 'idPassEndAdd'", TextView.class);
    target.idOrderState = Utils.findRequiredViewAsType(source, R.id.id_orderState, "field 'idOrderState'", TextView.class);
    target.idPayType = Utils.findRequiredViewAsType(source, R.id.id_pay_type, "field 'idPayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idOrderType = null;
    target.idOrderTime = null;
    target.idPassStartAdd = null;
    target.idPassEndAdd = null;
    target.idOrderState = null;
    target.idPayType = null;
  }
}
