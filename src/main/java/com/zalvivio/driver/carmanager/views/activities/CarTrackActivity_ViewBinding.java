/*
 * Binds the car track screen's views to fields of a CarTrackActivity with Butter Knife and wires
 * three of them to its onViewClicked handler. The constructor looks up each view by id in the
 * source view and assigns it. unbind reverses that work: it clears the same fields and the three
 * listeners, then hands off to the parent binding. Construction must come before unbind, and
 * unbind may run only once per binding.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

/**
 * 车辆定位
 */
public class CarTrackActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Held until unbind and set to null there, which is what makes a second unbind throw.
   */
  private CarTrackActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove the listeners it attached.
   */
  private View startLayoutView;
  private View endLayoutView;
  private View roadConditionView;

  @UiThread
  public CarTrackActivity_ViewBinding(CarTrackActivity target) {
    // With no explicit source, views are looked up from the activity's window decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarTrackActivity_ViewBinding(final CarTrackActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so no field is left null.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.cartrack_mapView, "field 'mMapView'", MapView.class);
    target.cartrackStarttime = Utils.findRequiredViewAsType(source, R.id.cartrack_starttime, "field 'cartrackStarttime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.cartrack_startlayout, "field 'cartrackStartlayout' and method 'onViewClicked'");
    target.cartrackStartlayout = Utils.castView(view, R.id.cartrack_startlayout, "field 'cartrackStartlayout'", LinearLayout.class);
    startLayoutView = view;
    // All three listeners forward to the same onViewClicked, so the activity must tell the start
    // layout, end layout and road condition button apart by the clicked view; the debouncing base
    // class suppresses rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cartrackEndtime = Utils.findRequiredViewAsType(source, R.id.cartrack_endtime, "field 'cartrackEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cartrack_endlayout, "field 'cartrackEndlayout' and method 'onViewClicked'");
    target.cartrackEndlayout = Utils.castView(view, R.id.cartrack_endlayout, "field 'cartrackEndlayout'", LinearLayout.class);
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cartrackTimeFrame = Utils.findRequiredViewAsType(source, R.id.cartrack_timeFrame, "field 'cartrackTimeFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cartrack_roadcondition, "field 'roadCondition' and method 'onViewClicked'");
    target.roadCondition = Utils.castView(view, R.id.cartrack_roadcondition, "field 'roadCondition'", Button.class);
    roadConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cartrackGridView = Utils.findRequiredViewAsType(source, R.id.cartrack_gridView, "field 'cartrackGridView'", GridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horscroll, "field 'scrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    CarTrackActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.cartrackStarttime = null;
    target.cartrackStartlayout = null;
    target.cartrackEndtime = null;
    target.cartrackEndlayout = null;
    target.cartrackTimeFrame = null;
    target.roadCondition = null;
    target.cartrackGridView = null;
    target.scrollView = null;

    // Detaching the listeners drops their captured references to the activity along with the view
    // fields.
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
    roadConditionView.setOnClickListener(null);
    roadConditionView = null;

    // The parent binding is released last, after this level's fields and listeners.
    super.unbind();
  }
}
