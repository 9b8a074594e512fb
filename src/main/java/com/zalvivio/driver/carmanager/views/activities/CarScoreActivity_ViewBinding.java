/*
 * Connects CarScoreActivity's list view and its swipe container to the activity's fields. Both are
 * looked up by id under the source view, and the lookup throws if either is missing or has the
 * wrong class. unbind nulls both fields and then the parent's bindings; a second call throws
 * because target is already cleared.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class CarScoreActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private CarScoreActivity target;

  @UiThread
  public CarScoreActivity_ViewBinding(CarScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarScoreActivity_ViewBinding(CarScoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    CarScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;

    super.unbind();
  }
}
