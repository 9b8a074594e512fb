/*
 * Connects a DialogCarpoolBill to its inflated layout. The constructor looks up seven display
 * views by resource id and stores them in the dialog's fields, then wires the online and cash
 * buttons to the dialog's click handlers through debouncing listeners. unbind reverses this by
 * nulling those fields and detaching the listeners, and it may run only once per binding.
 */
package com.zalvivio.driver.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class DialogCarpoolBill_ViewBinding implements Unbinder {
  private DialogCarpoolBill target;

  /**
   * The two button views are kept here, not on the dialog, so unbind can remove their click
   * listeners.
   */
  private View payOnlineView;

  private View payMoneyView;

  @UiThread
  public DialogCarpoolBill_ViewBinding(DialogCarpoolBill target) {
    // Without an explicit root, lookups search the dialog window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogCarpoolBill_ViewBinding(final DialogCarpoolBill target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.startAddressView = Utils.findRequiredViewAsType(source, R.id.passenger_start_address, "field 'startAddressView'", TextView.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.passenger_end_address, "field 'endAddressView'", TextView.class);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.carpool_total_cost, "field 'totalCostView'", TextView.class);
    target.driverCostView = Utils.findRequiredViewAsType(source, R.id.carpool_driver_cost, "field 'driverCostView'", TextView.class);
    target.tipCostView = Utils.findRequiredViewAsType(source, R.id.carpool_tip_cost, "field 'tipCostView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_online, "method 'onPayOnlineClick'");
    payOnlineView = view;
    // Repeated taps that arrive before the listener re-enables on the next main-thread pass are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayOnlineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_money, "method 'onPayMoneyClick'");
    payMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayMoneyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCarpoolBill target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the already nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarView = null;
    target.userNameView = null;
    target.startAddressView = null;
    target.endAddressView = null;
    target.totalCostView = null;
    target.driverCostView = null;
    target.tipCostView = null;

    payOnlineView.setOnClickListener(null);
    payOnlineView = null;
    payMoneyView.setOnClickListener(null);
    payMoneyView = null;
  }
}
