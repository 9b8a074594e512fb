/*
 * Binds ActivityAdDialog's banner field and routes taps on the back view to onBackClick, then
 * undoes both on unbind. The back view is kept in a field so unbind can remove its click listener,
 * which releases the reference to the dialog. Clicks pass through a debouncing listener that drops
 * a repeat click arriving in quick succession.
 */
package com.zalvivio.driver.ui.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.altetro.banner.ZYBanner;

public class ActivityAdDialog_ViewBinding implements Unbinder {
  private ActivityAdDialog target;

  private View backView;

  @UiThread
  public ActivityAdDialog_ViewBinding(ActivityAdDialog target) {
    // Views are looked up from the dialog window's decor view, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAdDialog_ViewBinding(final ActivityAdDialog target, View source) {
    this.target = target;

    target.zyBanner = Utils.findRequiredViewAsType(source, R.id.zy_banner, "field 'zyBanner'", ZYBanner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdDialog target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zyBanner = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
