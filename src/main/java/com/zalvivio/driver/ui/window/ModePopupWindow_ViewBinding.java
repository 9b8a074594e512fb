/*
 * Binds ModePopupWindow's view fields and click handling to an inflated layout, in the form
 * ButterKnife generates. The constructor finds each required view by id and stores it in the
 * matching target field. It gives every clickable view a debouncing listener that forwards to
 * target.onClick. unbind reverses this by nulling the fields and detaching the listeners, using
 * views kept in this class's own fields.
 */
package com.zalvivio.driver.ui.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class ModePopupWindow_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind also checks it to detect a second call.
   */
  private ModePopupWindow target;

  /**
   * Each clickable view is held here so unbind can still remove its listener after the target's
   * fields are cleared.
   */
  private View viewImgDel;

  private View viewEdAddress;

  private View viewReal;

  private View viewWhole;

  private View viewFivekn;

  private View viewTwokm;

  private View viewReserve;

  private View viewOnekm;

  private View viewThreekn;

  private View viewComplete;

  /**
   * Must run on the UI thread. A missing id makes findRequiredView throw with the quoted
   * description naming the field and method. A layout that drops any of these ids therefore fails
   * at bind time rather than at a later click.
   */
  @UiThread
  public ModePopupWindow_ViewBinding(final ModePopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_onekm, "field 'btnOnekm' and method 'onClick'");
    target.btnOnekm = Utils.castView(view, R.id.btn_onekm, "field 'btnOnekm'", Button.class);
    viewOnekm = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it. A double
    // tap on the complete button therefore does not run onClick twice and send the preferences
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_twokm, "field 'btnTwokm' and method 'onClick'");
    target.btnTwokm = Utils.castView(view, R.id.btn_twokm, "field 'btnTwokm'", Button.class);
    viewTwokm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_threekn, "field 'btnThreekn' and method 'onClick'");
    target.btnThreekn = Utils.castView(view, R.id.btn_threekn, "field 'btnThreekn'", Button.class);
    viewThreekn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fivekn, "field 'btnfivekn' and method 'onClick'");
    target.btnfivekn = Utils.castView(view, R.id.btn_fivekn, "field 'btnfivekn'", Button.class);
    viewFivekn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "field 'imageViewDel' and method 'onClick'");
    target.imageViewDel = Utils.castView(view, R.id.img_del, "field 'imageViewDel'", ImageView.class);
    viewImgDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_address, "field 'textViewAddress' and method 'onClick'");
    target.textViewAddress = Utils.castView(view, R.id.ed_address, "field 'textViewAddress'", TextView.class);
    viewEdAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two indicators are only moved, never clicked, so they are found and cast in one step
    // with no listener.
    target.pinnedIndicator = Utils.findRequiredViewAsType(source, R.id.pinnedIndicator, "field 'pinnedIndicator'", FrameLayout.class);
    target.pinnedIndicatorDis = Utils.findRequiredViewAsType(source, R.id.pinnedIndicatorDis, "field 'pinnedIndicatorDis'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_whole, "field 'buttonWhole' and method 'onClick'");
    target.buttonWhole = Utils.castView(view, R.id.btn_whole, "field 'buttonWhole'", Button.class);
    viewWhole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real, "field 'buttonReal' and method 'onClick'");
    target.buttonReal = Utils.castView(view, R.id.btn_real, "field 'buttonReal'", Button.class);
    viewReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'buttonReserve' and method 'onClick'");
    target.buttonReserve = Utils.castView(view, R.id.btn_reserve, "field 'buttonReserve'", Button.class);
    viewReserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only: ModePopupWindow has no field for this button, so it appears in
    // @OnClick but not in any @BindView.
    view = Utils.findRequiredView(source, R.id.b_complete, "method 'onClick'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target's view fields before detaching the listeners. After this, any view access on
   * the popup meets null fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModePopupWindow target = this.target;
    // A second unbind throws rather than running again, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOnekm = null;
    target.btnTwokm = null;
    target.btnThreekn = null;
    target.btnfivekn = null;
    target.imageViewDel = null;
    target.textViewAddress = null;
    target.pinnedIndicator = null;
    target.pinnedIndicatorDis = null;
    target.buttonWhole = null;
    target.buttonReal = null;
    target.buttonReserve = null;

    // Removing the listeners stops these views from holding references back to the popup through
    // target.
    viewOnekm.setOnClickListener(null);
    viewOnekm = null;
    viewTwokm.setOnClickListener(null);
    viewTwokm = null;
    viewThreekn.setOnClickListener(null);
    viewThreekn = null;
    viewFivekn.setOnClickListener(null);
    viewFivekn = null;
    viewImgDel.setOnClickListener(null);
    viewImgDel = null;
    viewEdAddress.setOnClickListener(null);
    viewEdAddress = null;
    viewWhole.setOnClickListener(null);
    viewWhole = null;
    viewReal.setOnClickListener(null);
    viewReal = null;
    viewReserve.setOnClickListener(null);
    viewReserve = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
