/*
 * Fills the fragment's three view fields from a given root view and nulls them on unbind; it has
 * no parent binding, so it implements Unbinder directly.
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

public class RealTimeOrderFragment_ViewBinding implements Unbinder {
  private RealTimeOrderFragment target;

  @UiThread
  public RealTimeOrderFragment_ViewBinding(RealTimeOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is missing or the view
    // has the wrong class.
    target.orderModeRangeRg = Utils.findRequiredViewAsType(source, R.id.order_mode_range_rg, "field 'orderModeRangeRg'", RadioGroup.class);
    target.rangeDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.range_description_layout, "field 'rangeDescriptionLayout'", LinearLayout.class);
    target.reservationLayout = Utils.findRequiredViewAsType(source, R.id.reservation_layout, "field 'reservationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeOrderFragment target = this.target;
    // A second unbind call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderModeRangeRg = null;
    target.rangeDescriptionLayout = null;
    target.reservationLayout = null;
  }
}
