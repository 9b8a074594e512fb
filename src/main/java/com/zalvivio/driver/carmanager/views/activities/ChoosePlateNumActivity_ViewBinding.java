/*
 * Binds the plate search box, the result RecyclerView and the swipe-to-load container of a
 * ChoosePlateNumActivity by id, and clears those fields again on unbind. It attaches no listeners,
 * because the activity wires its own in initViews.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class ChoosePlateNumActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private ChoosePlateNumActivity target;

  @UiThread
  public ChoosePlateNumActivity_ViewBinding(ChoosePlateNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePlateNumActivity_ViewBinding(ChoosePlateNumActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if an id is absent or the view type differs, so initViews can use
    // these fields without null checks.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.id_searchBox, "field 'searchBox'", EditText.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    ChoosePlateNumActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBox = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;

    super.unbind();
  }
}
