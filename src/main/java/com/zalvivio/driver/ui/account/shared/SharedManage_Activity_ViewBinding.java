/*
 * Binds the pager and tab layout of SharedManage_Activity on top of the bindings made by
 * AppBarActivity_ViewBinding, and clears them on unbind.
 */
package com.zalvivio.driver.ui.account.shared;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class SharedManage_Activity_ViewBinding extends AppBarActivity_ViewBinding {
  private SharedManage_Activity target;

  @UiThread
  public SharedManage_Activity_ViewBinding(SharedManage_Activity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharedManage_Activity_ViewBinding(SharedManage_Activity target, View source) {
    // The parent binds its fields first; unbind reverses the order, clearing this class's fields
    // before calling super.unbind.
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.stroke_tab_viewPager, "field 'viewPager'", SViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stroke_tab_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    SharedManage_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    super.unbind();
  }
}
