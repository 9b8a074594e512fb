/*
 * Wires a DialogRemind to its layout: it stores the content TextView in the dialog's TvContent
 * field and routes taps on the back view to onBackClick, using a listener that ignores rapid
 * repeat taps. The binding keeps the dialog and the back view so that unbind can clear the field
 * and detach the listener. unbind may run only once per binding.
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
 * 提醒弹框
 */
public class DialogRemind_ViewBinding implements Unbinder {
  private DialogRemind target;

  private View backView;

  @UiThread
  public DialogRemind_ViewBinding(DialogRemind target) {
    // With no explicit root, views are looked up in the dialog window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogRemind_ViewBinding(final DialogRemind target, View source) {
    this.target = target;

    View view;
    target.TvContent = Utils.findRequiredViewAsType(source, R.id.remind_content, "field 'TvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DialogRemind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
