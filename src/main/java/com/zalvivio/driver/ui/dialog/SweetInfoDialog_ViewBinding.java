/*
 * Binds a SweetInfoDialog's five TextViews to its fields and sends clicks on the cancel and
 * confirm buttons to the dialog's shared onClick, which tells them apart by view id. Each button
 * is looked up once, cast for its field and kept, so that unbind can remove its listener. unbind
 * clears all five fields and both listeners, and it throws if called again.
 */
package com.zalvivio.driver.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

/**
 *  提示弹框
 */
public class SweetInfoDialog_ViewBinding implements Unbinder {
  private SweetInfoDialog target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public SweetInfoDialog_ViewBinding(SweetInfoDialog target) {
    // Searching from the decor view works only after setContentView, which is why the dialog binds
    // inside onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweetInfoDialog_ViewBinding(final SweetInfoDialog target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogHint = Utils.findRequiredViewAsType(source, R.id.tv_dialog_hint, "field 'tvDialogHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel_btn, "field 'tvDialogCancelBtn' and method 'onClick'");
    // castView fails with a message naming the field if the id resolves to a view that is not a
    // TextView, so layout and field types must match.
    target.tvDialogCancelBtn = Utils.castView(view, R.id.tv_dialog_cancel_btn, "field 'tvDialogCancelBtn'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm_btn, "field 'tvDialogConfirmBtn' and method 'onClick'");
    target.tvDialogConfirmBtn = Utils.castView(view, R.id.tv_dialog_confirm_btn, "field 'tvDialogConfirmBtn'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDivider = Utils.findRequiredViewAsType(source, R.id.tvDivider, "field 'tvDivider'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SweetInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogHint = null;
    target.tvDialogCancelBtn = null;
    target.tvDialogConfirmBtn = null;
    target.tvDivider = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
