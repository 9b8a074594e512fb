/*
 * Binds MapReceiveOrderFragment's map, passenger info panel, three cancel buttons, info expand
 * icon and navigation button, and routes five of them to click handlers. Each required id is
 * looked up in the source view and cast to its field's type, failing if absent. Clickable views
 * are also kept here so that unbind can detach their listeners after nulling the fragment's
 * fields.
 */
package com.zalvivio.driver.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;

public class MapReceiveOrderFragment_ViewBinding implements Unbinder {
  private MapReceiveOrderFragment target;

  /**
   * These views are held only so unbind can remove their click listeners. Each one is also stored,
   * cast, in a fragment field.
   */
  private View cancelOrderView;

  private View cancelOrder1View;

  private View cancelOrder2View;

  private View infoExtView;

  private View daohangView;

  @UiThread
  public MapReceiveOrderFragment_ViewBinding(final MapReceiveOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.passengerInfoLayout = Utils.findRequiredViewAsType(source, R.id.map_passenger_info, "field 'passengerInfoLayout'", LinearLayout.class);
    // The same found view serves both the field and the listener. The message names both, so a
    // missing id reports what it was needed for.
    view = Utils.findRequiredView(source, R.id.map_cancel_order, "field 'cancelOrderBtn' and method 'onCancelOrderClick'");
    target.cancelOrderBtn = Utils.castView(view, R.id.map_cancel_order, "field 'cancelOrderBtn'", Button.class);
    cancelOrderView = view;
    // Each handler is wrapped in a debouncing listener, which drops rapid repeat clicks before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderClick(p0);
      }
    });
    // This layout, the map and the info panel are fields only, with no listener, so unbind just
    // nulls them.
    target.id_Mapcancelorderlayout = Utils.findRequiredViewAsType(source, R.id.id_mapcancel_orderlayout, "field 'id_Mapcancelorderlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.map_cancel_order1, "field 'cancelOrderBtn1' and method 'onCancelOrderClick1'");
    target.cancelOrderBtn1 = Utils.castView(view, R.id.map_cancel_order1, "field 'cancelOrderBtn1'", Button.class);
    cancelOrder1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_cancel_order2, "field 'cancelOrderBtn2' and method 'onCancelOrderClick2'");
    target.cancelOrderBtn2 = Utils.castView(view, R.id.map_cancel_order2, "field 'cancelOrderBtn2'", Button.class);
    cancelOrder2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderClick2(p0);
      }
    });
    // Unlike the buttons, the expand control is cast to ImageView, and clicking it calls
    // onExtClick.
    view = Utils.findRequiredView(source, R.id.map_passenger_info_ext, "field 'mapInfoExtView' and method 'onExtClick'");
    target.mapInfoExtView = Utils.castView(view, R.id.map_passenger_info_ext, "field 'mapInfoExtView'", ImageView.class);
    infoExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_daohangBtn, "field 'idDaohangBtn' and method 'onDaohangClick'");
    target.idDaohangBtn = Utils.castView(view, R.id.id_daohangBtn, "field 'idDaohangBtn'", Button.class);
    daohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDaohangClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapReceiveOrderFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.passengerInfoLayout = null;
    target.cancelOrderBtn = null;
    target.id_Mapcancelorderlayout = null;
    target.cancelOrderBtn1 = null;
    target.cancelOrderBtn2 = null;
    target.mapInfoExtView = null;
    target.idDaohangBtn = null;

    // Listeners are set to null so the views no longer call into the fragment after unbind.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    cancelOrder1View.setOnClickListener(null);
    cancelOrder1View = null;
    cancelOrder2View.setOnClickListener(null);
    cancelOrder2View = null;
    infoExtView.setOnClickListener(null);
    infoExtView = null;
    daohangView.setOnClickListener(null);
    daohangView = null;
  }
}
