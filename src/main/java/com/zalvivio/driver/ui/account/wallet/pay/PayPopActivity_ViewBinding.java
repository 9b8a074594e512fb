/*
 * Binds PayPopActivity's views. The constructor looks up each view by id in the source hierarchy,
 * casts it and stores it in the activity's field, and attaches click listeners to the two buttons
 * that call onViewClicked. unbind reverses this: it clears the fields, detaches the listeners and
 * then lets the superclass do the same.
 */
package com.zalvivio.driver.ui.account.wallet.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.zalvivio.driver.widget.SquaredImageView;

public class PayPopActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private PayPopActivity target;

  private View viewPayBackBtn;

  private View viewPayContactServiceBtn;

  @UiThread
  public PayPopActivity_ViewBinding(PayPopActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPopActivity_ViewBinding(final PayPopActivity target, View source) {
    // The superclass binds the base activity's views first.
    super(target, source);

    this.target = target;

    target.imhPayicon = Utils.findRequiredViewAsType(source, R.id.imh_payicon, "field 'imhPayicon'", ImageView.class);
    target.idPayText = Utils.findRequiredViewAsType(source, R.id.id_payText, "field 'idPayText'", TextView.class);
    target.imgPaypop = Utils.findRequiredViewAsType(source, R.id.img_paypop, "field 'imgPaypop'", SquaredImageView.class);
    target.payPopMethodTv = Utils.findRequiredViewAsType(source, R.id.pay_pop_method_tv, "field 'payPopMethodTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method so the error points at them.
    view = Utils.findRequiredView(source, R.id.pay_back_btn, "field 'payBackBtn' and method 'onViewClicked'");
    target.payBackBtn = Utils.castView(view, R.id.pay_back_btn, "field 'payBackBtn'", LinearLayout.class);
    viewPayBackBtn = view;
    // The debouncing listener ignores further clicks until a post queued after the first click has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_contact_service_btn, "field 'payContactServiceBtn' and method 'onViewClicked'");
    target.payContactServiceBtn = Utils.castView(view, R.id.pay_contact_service_btn, "field 'payContactServiceBtn'", LinearLayout.class);
    viewPayContactServiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.payPopVouchersMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_pop_vouchers_money_tv, "field 'payPopVouchersMoneyTv'", TextView.class);
    target.payPopVouchersInfoTv = Utils.findRequiredViewAsType(source, R.id.pay_pop_vouchers_info_tv, "field 'payPopVouchersInfoTv'", TextView.class);
    target.payPopMeterMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_pop_meter_money_tv, "field 'payPopMeterMoneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayPopActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imhPayicon = null;
    target.idPayText = null;
    target.imgPaypop = null;
    target.payPopMethodTv = null;
    target.payMoneyTv = null;
    target.payBackBtn = null;
    target.payContactServiceBtn = null;
    target.payPopVouchersMoneyTv = null;
    target.payPopVouchersInfoTv = null;
    target.payPopMeterMoneyTv = null;

    // The listeners capture target, so removing them stops the held views from keeping the
    // activity reachable.
    viewPayBackBtn.setOnClickListener(null);
    viewPayBackBtn = null;
    viewPayContactServiceBtn.setOnClickListener(null);
    viewPayContactServiceBtn = null;

    super.unbind();
  }
}
