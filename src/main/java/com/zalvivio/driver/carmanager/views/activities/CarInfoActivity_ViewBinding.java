/*
 * Connects the activity's view fields and click handling to its inflated layout and undoes that on
 * unbind. The constructor looks up each id in the source view and stores the found views in the
 * activity's fields. It gives the four clickable views a debouncing listener that forwards to
 * onViewClicked. unbind nulls those fields, detaches the listeners and then lets the parent
 * binding clean up.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class CarInfoActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CarInfoActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View showPopBtnView;

  private View roadConditionView;

  private View warnHistoryBtnView;

  private View trackHistoryBtnView;

  /**
   * Convenience form that binds against the activity window's decor view.
   */
  @UiThread
  public CarInfoActivity_ViewBinding(CarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
    // The base class binds its own views before this class binds the screen's views.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the layout lacks the id.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.carinfo_mapView, "field 'mMapView'", MapView.class);
    target.carInfoFourBtnLayout = Utils.findRequiredViewAsType(source, R.id.carinfo_fourbtnlayout, "field 'carInfoFourBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.carinfo_showpopbtn, "field 'carinfoShowpopbtn' and method 'onViewClicked'");
    target.carinfoShowpopbtn = Utils.castView(view, R.id.carinfo_showpopbtn, "field 'carinfoShowpopbtn'", ImageView.class);
    showPopBtnView = view;
    // Every click handler routes to the single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carinfo_roadcondition, "field 'roadCondition' and method 'onViewClicked'");
    target.roadCondition = Utils.castView(view, R.id.carinfo_roadcondition, "field 'roadCondition'", Button.class);
    roadConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carinfoShowtanktext = Utils.findRequiredViewAsType(source, R.id.carinfo_showtanktext, "field 'carinfoShowtanktext'", TextView.class);
    target.carinfoShowrotatetext = Utils.findRequiredViewAsType(source, R.id.carinfo_showrotatetext, "field 'carinfoShowrotatetext'", TextView.class);
    target.carinfoShowvoltagetext = Utils.findRequiredViewAsType(source, R.id.carinfo_showvoltagetext, "field 'carinfoShowvoltagetext'", TextView.class);
    target.carinfoShowspeedtext = Utils.findRequiredViewAsType(source, R.id.carinfo_showspeedtext, "field 'carinfoShowspeedtext'", TextView.class);
    target.carinfoListView = Utils.findRequiredViewAsType(source, R.id.carinfo_mapListView, "field 'carinfoListView'", ListView.class);
    // The two history buttons have no field in the activity; only their listener is bound.
    view = Utils.findRequiredView(source, R.id.carinfo_warnhistorybtn, "method 'onViewClicked'");
    warnHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carinfo_trackhistorybtn, "method 'onViewClicked'");
    trackHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CarInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.carInfoFourBtnLayout = null;
    target.carinfoShowpopbtn = null;
    target.roadCondition = null;
    target.carinfoShowtanktext = null;
    target.carinfoShowrotatetext = null;
    target.carinfoShowvoltagetext = null;
    target.carinfoShowspeedtext = null;
    target.carinfoListView = null;

    // Removing the listeners drops the views' references back to the activity.
    showPopBtnView.setOnClickListener(null);
    showPopBtnView = null;
    roadConditionView.setOnClickListener(null);
    roadConditionView = null;
    warnHistoryBtnView.setOnClickListener(null);
    warnHistoryBtnView = null;
    trackHistoryBtnView.setOnClickListener(null);
    trackHistoryBtnView = null;

    super.unbind();
  }
}
