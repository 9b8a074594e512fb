/*
 * Looks up the fragment's three declared views by id in the given root view, casts each to its
 * declared type, and stores it in the fragment's field. The binding holds the fragment until
 * unbind, which clears those fields again and can succeed only once.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class AllOrderFragment_ViewBinding implements Unbinder {
  private AllOrderFragment target;

  @UiThread
  public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so that a missing view or a view of the wrong type produces
    // an error message pointing at it.
    target.rangeDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.range_description_layout, "field 'rangeDescriptionLayout'", LinearLayout.class);
    target.reservationLayout = Utils.findRequiredViewAsType(source, R.id.reservation_layout, "field 'reservationLayout'", LinearLayout.class);
    target.orderModeRangeRg = Utils.findRequiredViewAsType(source, R.id.order_mode_range_rg, "field 'orderModeRangeRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeDescriptionLayout = null;
    target.reservationLayout = null;
    target.orderModeRangeRg = null;
  }
}
