/*
 * Connects CarManagerMainActivity's layout to its fields and to its click handler. The constructor
 * looks up views by id and stores five of them in the activity's fields. It attaches a debouncing
 * click listener to eight views, and every listener forwards to target.onViewClicked. References
 * to the clickable views are kept here so unbind can detach their listeners later. Construct this
 * on the UI thread once the layout is in the window. unbind clears the activity's fields and the
 * listeners, then calls the parent's unbind, and it may run only once.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class CarManagerMainActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CarManagerMainActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; each of the other *View fields
   * below follows the same pattern.
   */
  private View roadConditionView;

  private View carManagerMainLayoutView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View addCarView;

  private View btn4View;

  private View btn5View;

  @UiThread
  public CarManagerMainActivity_ViewBinding(CarManagerMainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarManagerMainActivity_ViewBinding(final CarManagerMainActivity target, View source) {
    // The parent binds its own views first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.carmanagermain_mapView, "field 'mMapView'", MapView.class);
    target.locationBtn = Utils.findRequiredViewAsType(source, R.id.carmanagermain_locationbtn, "field 'locationBtn'", LinearLayout.class);
    // Found first as a plain View so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.carmanagermain_roadcondition, "field 'roadCondition' and method 'onViewClicked'");
    target.roadCondition = Utils.castView(view, R.id.carmanagermain_roadcondition, "field 'roadCondition'", Button.class);
    roadConditionView = view;
    // The debouncing listener drops clicks that come too close together. Every handler calls the
    // single onViewClicked, which has to tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carmanagermain_layout, "field 'carmanagerMainLayout' and method 'onViewClicked'");
    target.carmanagerMainLayout = Utils.castView(view, R.id.carmanagermain_layout, "field 'carmanagerMainLayout'", RelativeLayout.class);
    carManagerMainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carManagerMainText = Utils.findRequiredViewAsType(source, R.id.carmanagermain_text, "field 'carManagerMainText'", TextView.class);
    // These buttons are not stored in the activity; only their click routing is set up.
    view = Utils.findRequiredView(source, R.id.carbutler_btn1, "method 'onViewClicked'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn2, "method 'onViewClicked'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn3, "method 'onViewClicked'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carmanagermain_addcar, "method 'onViewClicked'");
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn4, "method 'onViewClicked'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn5, "method 'onViewClicked'");
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarManagerMainActivity target = this.target;
    // A second unbind call fails here instead of dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.mMapView = null;
    target.locationBtn = null;
    target.roadCondition = null;
    target.carmanagerMainLayout = null;
    target.carManagerMainText = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    roadConditionView.setOnClickListener(null);
    roadConditionView = null;
    carManagerMainLayoutView.setOnClickListener(null);
    carManagerMainLayoutView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    addCarView.setOnClickListener(null);
    addCarView = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;

    // The parent's bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
