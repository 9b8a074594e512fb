/*
 * Wires the bill dialog's layout into DialogEmptyBillNew's fields: passenger details, the editable
 * meter amount with its total and tip labels, the pay buttons and pay-method rows, and the hint,
 * voucher and online-pay layouts. Six views forward clicks to onViewClicked, and the meter field
 * also reports every finished edit to onDriverCostChange through a TextWatcher. Each clickable
 * view and the watcher are kept in private fields so unbind can remove exactly what was added.
 * unbind nulls the dialog's fields first and may run only once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

/**
 * ButterKnife 8 binding of DialogEmptyBillNew (dialog_real_time_newbill): its views, the pay rows' and
 * the meter field's clicks, and the meter amount's changes.
 */
public class DialogEmptyBillNew_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also makes it the marker that causes a second unbind to throw.
   */
  private DialogEmptyBillNew target;
  private View emptyCostView;
  /**
   * unbind needs this exact instance, because removeTextChangedListener removes only the watcher
   * that was added.
   */
  private TextWatcher costWatcher;
  private View payOnlineView;
  private View cashPayView;
  private View weChatPayView;
  private View aliPayView;
  private View contactServiceView;

  @UiThread
  public DialogEmptyBillNew_ViewBinding(DialogEmptyBillNew target) {
    // Searches the dialog window's whole decor view, so it must run after the dialog's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogEmptyBillNew_ViewBinding(final DialogEmptyBillNew target, View source) {
    this.target = target;

    View view;
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatarView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", TextView.class);
    target.startAddressView = Utils.findRequiredViewAsType(source, R.id.passenger_start_address, "field 'startAddressView'", TextView.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.passenger_end_address, "field 'endAddressView'", TextView.class);
    // One view has three roles: typed field, click target and text-change source, which is why the
    // description names all three.
    view = Utils.findRequiredView(source, R.id.empty_driver_cost, "field 'emptyCostEdt', method 'onViewClicked', and method 'onDriverCostChange'");
    target.emptyCostEdt = Utils.castView(view, R.id.empty_driver_cost, "field 'emptyCostEdt'", EditText.class);
    emptyCostView = view;
    // Clicks on the meter field go to the same onViewClicked as the pay rows, which receives the
    // view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    costWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged is forwarded, so onDriverCostChange sees the whole text after each
        // edit, including text set by code. Typing 1 and then 2 calls it with "1" and then "12".
        target.onDriverCostChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(costWatcher);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.empty_total_cost, "field 'totalCostView'", TextView.class);
    target.tipCostView = Utils.findRequiredViewAsType(source, R.id.empty_tip_cost, "field 'tipCostView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_online, "field 'buttonOnline' and method 'onViewClicked'");
    target.buttonOnline = Utils.castView(view, R.id.pay_online, "field 'buttonOnline'", Button.class);
    payOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // buttonMoney is bound without a listener, unlike pay_online.
    target.buttonMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'buttonMoney'", Button.class);
    target.imgCashPay = Utils.findRequiredViewAsType(source, R.id.img_cashPay, "field 'imgCashPay'", ImageView.class);
    // Each pay row pairs an image field with a clickable LinearLayout, and only the layout gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.id_cashPay, "field 'idCashPay' and method 'onViewClicked'");
    target.idCashPay = Utils.castView(view, R.id.id_cashPay, "field 'idCashPay'", LinearLayout.class);
    cashPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgWeichatPay = Utils.findRequiredViewAsType(source, R.id.img_weichatPay, "field 'imgWeichatPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_weChatPay, "field 'idWeiChatPay' and method 'onViewClicked'");
    target.idWeiChatPay = Utils.castView(view, R.id.id_weChatPay, "field 'idWeiChatPay'", LinearLayout.class);
    weChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgAliPay = Utils.findRequiredViewAsType(source, R.id.img_aliPay, "field 'imgAliPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_aliPay, "field 'idAliPay' and method 'onViewClicked'");
    target.idAliPay = Utils.castView(view, R.id.id_aliPay, "field 'idAliPay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The contact-service row is also a LinearLayout and shares onViewClicked with the pay rows.
    view = Utils.findRequiredView(source, R.id.bill_contact_service_btn, "field 'billContactServiceBtn' and method 'onViewClicked'");
    target.billContactServiceBtn = Utils.castView(view, R.id.bill_contact_service_btn, "field 'billContactServiceBtn'", LinearLayout.class);
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.billWechatPayHintTv = Utils.findRequiredViewAsType(source, R.id.bill_wechat_pay_hint_tv, "field 'billWechatPayHintTv'", TextView.class);
    target.billAliPayHintTv = Utils.findRequiredViewAsType(source, R.id.bill_ali_pay_hint_tv, "field 'billAliPayHintTv'", TextView.class);
    target.dialogVouchersInfoTv = Utils.findRequiredViewAsType(source, R.id.dialog_vouchers_info_tv, "field 'dialogVouchersInfoTv'", TextView.class);
    // Both online-pay layouts are bound without listeners.
    target.openedOnlinePayLayout = Utils.findRequiredViewAsType(source, R.id.opened_online_pay_layout, "field 'openedOnlinePayLayout'", LinearLayout.class);
    target.unOpenOnlinePayLayout = Utils.findRequiredViewAsType(source, R.id.un_open_online_pay_layout, "field 'unOpenOnlinePayLayout'", LinearLayout.class);
  }
  @Override
  @CallSuper
  public void unbind() {
    DialogEmptyBillNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarView = null;
    target.userNameView = null;
    target.startAddressView = null;
    target.endAddressView = null;
    target.emptyCostEdt = null;
    target.totalCostView = null;
    target.tipCostView = null;
    target.buttonOnline = null;
    target.buttonMoney = null;
    target.imgCashPay = null;
    target.idCashPay = null;
    target.imgWeichatPay = null;
    target.idWeiChatPay = null;
    target.imgAliPay = null;
    target.idAliPay = null;
    target.billContactServiceBtn = null;
    target.billWechatPayHintTv = null;
    target.billAliPayHintTv = null;
    target.dialogVouchersInfoTv = null;
    target.openedOnlinePayLayout = null;
    target.unOpenOnlinePayLayout = null;
    // Listeners are removed through the saved views because the dialog's fields are already null;
    // the meter field loses both its click listener and its watcher.
    emptyCostView.setOnClickListener(null);
    ((TextView) emptyCostView).removeTextChangedListener(costWatcher);
    // Dropping the watcher after removing it releases the reference to the dialog that the watcher
    // captured.
    costWatcher = null;
    emptyCostView = null;
    payOnlineView.setOnClickListener(null);
    payOnlineView = null;
    cashPayView.setOnClickListener(null);
    cashPayView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
  }
}
