/*
 * Connects a PoiHolder's three row views from an inflated item layout and later clears them. The
 * constructor looks up each id in the source view and casts it to the field's type, failing if any
 * view is absent. unbind nulls the same fields and can run only once.
 */
package com.zalvivio.driver.ui.map;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public final class MapPoiSearchActivity$PoiHolder_ViewBinding implements Unbinder {
  private MapPoiSearchActivity.PoiHolder target;

  @UiThread
  public MapPoiSearchActivity$PoiHolder_ViewBinding(MapPoiSearchActivity.PoiHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.roadNameView = Utils.findRequiredViewAsType(source, R.id.road_name, "field 'roadNameView'", TextView.class);
    target.districtNameView = Utils.findRequiredViewAsType(source, R.id.district_name, "field 'districtNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    MapPoiSearchActivity.PoiHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.roadNameView = null;
    target.districtNameView = null;
  }
}
