/*
 * Connects a DialogWallet_Cancel to its views: it assigns the title TextView and sends clicks on
 * back and order_cancel to the dialog's handlers, through listeners that ignore rapid repeat taps.
 * Both clicked views are kept so that unbind can detach their listeners. After unbind clears the
 * target, a second call throws.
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
 * 是否取消订单
 */
public class DialogWallet_Cancel_ViewBinding implements Unbinder {
  private DialogWallet_Cancel target;

  private View backView;
  private View orderCancelView;

  @UiThread
  public DialogWallet_Cancel_ViewBinding(DialogWallet_Cancel target) {
    // Uses the window decor view as the search root, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogWallet_Cancel_ViewBinding(final DialogWallet_Cancel target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.t_dialog_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cancel, "method 'onOrderCancel'");
    orderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderCancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DialogWallet_Cancel target = this.target;
    // A null target marks a binding that is already released, so a repeated unbind is rejected
    // instead of reaching the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
    orderCancelView.setOnClickListener(null);
    orderCancelView = null;
  }
}
