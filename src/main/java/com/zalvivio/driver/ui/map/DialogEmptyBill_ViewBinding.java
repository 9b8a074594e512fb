/*
 * Connects a DialogEmptyBill to its layout. The constructor looks up each view, stores it in the
 * dialog's fields, and hooks the two pay buttons and the cost field to the dialog's handlers;
 * unbind reverses all of it. The three views that get listeners are also kept here so unbind can
 * detach those listeners. A binding can be unbound only once.
 */
package com.zalvivio.driver.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

/**
 * ButterKnife 8 binding of DialogEmptyBill (dialog_real_time_bill): its views, the two pay buttons
 * and the meter amount's changes.
 */
public class DialogEmptyBill_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and unbind uses that to refuse a second call.
   */
  private DialogEmptyBill target;

  /**
   * Kept only so that unbind can clear the listeners set on these views after the dialog's own
   * fields are nulled.
   */
  private View payOnlineView;
  private View payMoneyView;
  private View driverCostView;
  /**
   * Stored rather than created inline because removeTextChangedListener needs the same instance
   * that was added.
   */
  private TextWatcher costWatcher;

  @UiThread
  public DialogEmptyBill_ViewBinding(DialogEmptyBill target) {
    // Binds against the dialog window's decor view, so the dialog's content must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogEmptyBill_ViewBinding(final DialogEmptyBill target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.startAddressView = Utils.findRequiredViewAsType(source, R.id.passenger_start_address, "field 'startAddressView'", TextView.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.passenger_end_address, "field 'endAddressView'", TextView.class);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.empty_total_cost, "field 'totalCostView'", TextView.class);
    target.tipCostView = Utils.findRequiredViewAsType(source, R.id.empty_tip_cost, "field 'tipCostView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_online, "field 'buttonOnline' and method 'onPayOnlineClick'");
    target.buttonOnline = Utils.castView(view, R.id.pay_online, "field 'buttonOnline'", Button.class);
    payOnlineView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs, so a quick
    // double tap reaches onPayOnlineClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayOnlineClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_money, "field 'buttonMoney' and method 'onPayMoneyClick'");
    target.buttonMoney = Utils.castView(view, R.id.pay_money, "field 'buttonMoney'", Button.class);
    payMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayMoneyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_driver_cost, "field 'emptyCostEdt' and method 'onDriverCostChange'");
    target.emptyCostEdt = Utils.castView(view, R.id.empty_driver_cost, "field 'emptyCostEdt'", EditText.class);
    driverCostView = view;
    costWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards anything, handing the dialog the field's whole Editable
      // after each edit; the other two callbacks are empty.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onDriverCostChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(costWatcher);
  }
  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind fail fast with
    // IllegalStateException instead of touching the views again.
    DialogEmptyBill target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarView = null;
    target.userNameView = null;
    target.startAddressView = null;
    target.endAddressView = null;
    target.totalCostView = null;
    target.tipCostView = null;
    target.buttonOnline = null;
    target.buttonMoney = null;
    target.emptyCostEdt = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the dialog.
    payOnlineView.setOnClickListener(null);
    payOnlineView = null;
    payMoneyView.setOnClickListener(null);
    payMoneyView = null;
    ((TextView) driverCostView).removeTextChangedListener(costWatcher);
    costWatcher = null;
    driverCostView = null;
  }
}
