/*
 * Binds OnlineTimeActivity's date, tab and pager views from a root view, and routes taps on the
 * two total views to onViewClicked through debouncing click listeners. The two clickable views are
 * also kept here so unbind can detach their listeners. Unbind clears every field it set and then
 * lets the parent binding unbind.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class OnlineTimeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private OnlineTimeActivity target;

  private View tvOnlineTimeView;

  private View tvOrderTimeView;

  @UiThread
  public OnlineTimeActivity_ViewBinding(OnlineTimeActivity target) {
    // The decor view is used as the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineTimeActivity_ViewBinding(final OnlineTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSelectDateStart = Utils.findRequiredViewAsType(source, R.id.tvSelectDate_start, "field 'tvSelectDateStart'", TextView.class);
    target.tvSelectDateEnd = Utils.findRequiredViewAsType(source, R.id.tvSelectDate_end, "field 'tvSelectDateEnd'", TextView.class);
    target.strokeTabTabLayout = Utils.findRequiredViewAsType(source, R.id.stroke_tab_tabLayout, "field 'strokeTabTabLayout'", SlidingTabLayout.class);
    target.strokeTabViewPager = Utils.findRequiredViewAsType(source, R.id.stroke_tab_viewPager, "field 'strokeTabViewPager'", SViewPager.class);
    View view;
    // The description names both the field and the handler, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.tvOnlineTime, "field 'tvOnlineTime' and method 'onViewClicked'");
    target.tvOnlineTime = Utils.castView(view, R.id.tvOnlineTime, "field 'tvOnlineTime'", TextView.class);
    tvOnlineTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.tvOrderTime is bound to the field tvServiceTime. Both taps share one handler, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tvOrderTime, "field 'tvServiceTime' and method 'onViewClicked'");
    target.tvServiceTime = Utils.castView(view, R.id.tvOrderTime, "field 'tvServiceTime'", TextView.class);
    tvOrderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineTimeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDateStart = null;
    target.tvSelectDateEnd = null;
    target.strokeTabTabLayout = null;
    target.strokeTabViewPager = null;
    target.tvOnlineTime = null;
    target.tvServiceTime = null;

    // Detaching the listeners drops the references to target held by the anonymous listeners.
    tvOnlineTimeView.setOnClickListener(null);
    tvOnlineTimeView = null;
    tvOrderTimeView.setOnClickListener(null);
    tvOrderTimeView = null;

    super.unbind();
  }
}
