/*
 * Binds NewStrokeActivity's pager and tab views by id on top of the AppBarActivity binding. It
 * clears them again on unbind.
 */
package com.zalvivio.driver.ui.account.stroke;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class NewStrokeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private NewStrokeActivity target;

  @UiThread
  public NewStrokeActivity_ViewBinding(NewStrokeActivity target) {
    // With no source view given, the lookup runs over the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewStrokeActivity_ViewBinding(NewStrokeActivity target, View source) {
    // The parent binding runs first, so the base class's views are bound before this class's two
    // fields.
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.stroke_tab_viewPager, "field 'viewPager'", SViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stroke_tab_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    NewStrokeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // The superclass clears its own bindings only after this class's fields are nulled.
    super.unbind();
  }
}
