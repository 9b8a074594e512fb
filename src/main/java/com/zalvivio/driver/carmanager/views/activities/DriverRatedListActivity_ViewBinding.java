/*
 * Binds DriverRatedListActivity's four view fields and its search button by id, then clears them
 * on unbind. The one-argument constructor binds against the window's decor view. Through
 * ButterKnife's helpers, each lookup fails if the view is missing or of another type. Button
 * clicks reach the activity's onClick through a debouncing listener.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;
import com.zalvivio.driver.widget.ContactsIndexBar;

public class DriverRatedListActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private DriverRatedListActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewBtnSearch;

  @UiThread
  public DriverRatedListActivity_ViewBinding(DriverRatedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverRatedListActivity_ViewBinding(final DriverRatedListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etSearchDriver = Utils.findRequiredViewAsType(source, R.id.etSearchDriver, "field 'etSearchDriver'", EditText.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.firstNameBar = Utils.findRequiredViewAsType(source, R.id.firstNameBar, "field 'firstNameBar'", ContactsIndexBar.class);
    target.recycleViewResult = Utils.findRequiredViewAsType(source, R.id.recycleViewResult, "field 'recycleViewResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DriverRatedListActivity target = this.target;
    // target is nulled before the fields are cleared, so unbind works once and any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchDriver = null;
    target.swipeTarget = null;
    target.firstNameBar = null;
    target.recycleViewResult = null;

    // The listener holds the activity, so it is removed before the base binding unbinds.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;

    super.unbind();
  }
}
