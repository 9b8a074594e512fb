/*
 * Assigns NewStrokeFragment's pager and tab layout from the inflated view and clears them again in
 * unbind, which may run only once.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class NewStrokeFragment_ViewBinding implements Unbinder {
  private NewStrokeFragment target;

  @UiThread
  public NewStrokeFragment_ViewBinding(NewStrokeFragment target, View source) {
    this.target = target;

    // No click listeners are bound here, so no views are mirrored for later cleanup; only the two
    // fragment fields are set.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.stroke_tab_viewPager, "field 'viewPager'", SViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stroke_tab_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws before touching the fields.
    NewStrokeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
