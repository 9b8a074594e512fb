/*
 * Binds NewWalletActivity's bonus, cash and online wallet views and their click handlers through
 * the ButterKnife library, on top of the app-bar bindings its superclass makes. The constructor
 * looks up each view by id under a root view and stores it in the activity's fields. It sends taps
 * on the three button layouts to the activity's single onViewClicked. unbind reverses this: it
 * nulls the activity fields, detaches the three listeners and then lets the superclass clear its
 * own bindings. It may run only once per instance.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class NewWalletActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Cleared to null by unbind; a null here is how a second unbind call is detected.
   */
  private NewWalletActivity target;

  /**
   * Raw button view, kept only so unbind can remove its click listener; the two fields below serve
   * the same purpose.
   */
  private View viewWalletBonusBtn;

  private View viewWalletCashBtn;

  private View viewWalletOnlineBtn;

  @UiThread
  public NewWalletActivity_ViewBinding(NewWalletActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWalletActivity_ViewBinding(final NewWalletActivity target, View source) {
    // Superclass bindings run first, so the app-bar views are already set when these fields are
    // filled.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or has another type. A layout change therefore fails at bind time rather than as a
    // later NullPointerException.
    target.walletBonusMoneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_bonus_money_tv, "field 'walletBonusMoneyTv'", TextView.class);
    target.walletBonusIndexIv = Utils.findRequiredViewAsType(source, R.id.wallet_bonus_index_iv, "field 'walletBonusIndexIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_bonus_btn, "field 'walletBonusBtn' and method 'onViewClicked'");
    target.walletBonusBtn = Utils.castView(view, R.id.wallet_bonus_btn, "field 'walletBonusBtn'", LinearLayout.class);
    viewWalletBonusBtn = view;
    // The debouncing listener drops taps repeated in quick succession. It hands the clicked view
    // to onViewClicked, so one handler serves all three buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.walletCashMoneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_cash_money_tv, "field 'walletCashMoneyTv'", TextView.class);
    target.walletCashIndexIv = Utils.findRequiredViewAsType(source, R.id.wallet_cash_index_iv, "field 'walletCashIndexIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_cash_btn, "field 'walletCashBtn' and method 'onViewClicked'");
    target.walletCashBtn = Utils.castView(view, R.id.wallet_cash_btn, "field 'walletCashBtn'", LinearLayout.class);
    viewWalletCashBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.walletContainerFrame = Utils.findRequiredViewAsType(source, R.id.wallet_container_frame, "field 'walletContainerFrame'", FrameLayout.class);
    target.walletOnlineMoneyTv = Utils.findRequiredViewAsType(source, R.id.wallet_online_money_tv, "field 'walletOnlineMoneyTv'", TextView.class);
    target.walletOnlineIndexIv = Utils.findRequiredViewAsType(source, R.id.wallet_online_index_iv, "field 'walletOnlineIndexIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wallet_online_btn, "field 'walletOnlineBtn' and method 'onViewClicked'");
    target.walletOnlineBtn = Utils.castView(view, R.id.wallet_online_btn, "field 'walletOnlineBtn'", LinearLayout.class);
    viewWalletOnlineBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWalletActivity target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletBonusMoneyTv = null;
    target.walletBonusIndexIv = null;
    target.walletBonusBtn = null;
    target.walletCashMoneyTv = null;
    target.walletCashIndexIv = null;
    target.walletCashBtn = null;
    target.walletContainerFrame = null;
    target.walletOnlineMoneyTv = null;
    target.walletOnlineIndexIv = null;
    target.walletOnlineBtn = null;

    viewWalletBonusBtn.setOnClickListener(null);
    viewWalletBonusBtn = null;
    viewWalletCashBtn.setOnClickListener(null);
    viewWalletCashBtn = null;
    viewWalletOnlineBtn.setOnClickListener(null);
    viewWalletOnlineBtn = null;

    // Called last, so the base class releases its views only after this class has cleared its own.
    super.unbind();
  }
}
