/*
 * Binds the order-mode activity's tab strip and view pager, on top of the views the parent binding
 * handles, and clears them again on unbind, which may run only once.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class OrderModeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private OrderModeActivity target;

  @UiThread
  public OrderModeActivity_ViewBinding(OrderModeActivity target) {
    // The decor view is the search root, so both views may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderModeActivity_ViewBinding(OrderModeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the requested class.
    target.orderModeTab = Utils.findRequiredViewAsType(source, R.id.order_mode_tab, "field 'orderModeTab'", TabLayout.class);
    target.orderModeViewPager = Utils.findRequiredViewAsType(source, R.id.order_mode_view_pager, "field 'orderModeViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderModeTab = null;
    target.orderModeViewPager = null;

    super.unbind();
  }
}
