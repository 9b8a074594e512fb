/*
 * Connects MapPoiSearchActivity's search box, cancel button, back arrow and list to their fields
 * and handlers, and undoes all of it on unbind. The constructor first lets the base binding handle
 * its own views. It then finds each id in the source view and fails if one is missing. unbind
 * clears this class's fields and listeners before calling the base unbind.
 */
package com.zalvivio.driver.ui.map;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class MapPoiSearchActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private MapPoiSearchActivity target;

  private View searchAddressView;

  private TextWatcher searchAddressTextWatcher;

  private View searchCancelView;

  private View rightArrowView;

  @UiThread
  public MapPoiSearchActivity_ViewBinding(MapPoiSearchActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapPoiSearchActivity_ViewBinding(final MapPoiSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_address, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.poi_search_address, "field 'poiSearchAddressView' and method 'onPoiTextChange'");
    target.poiSearchAddressView = Utils.castView(view, R.id.poi_search_address, "field 'poiSearchAddressView'", EditText.class);
    searchAddressView = view;
    // Only onTextChanged forwards to the activity, passing the same text, start, before and count
    // arguments. The other two callbacks do nothing.
    searchAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPoiTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchAddressTextWatcher);
    view = Utils.findRequiredView(source, R.id.poi_search_cancel, "method 'onCancelPoiClick'");
    searchCancelView = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPoiClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "method 'onLeftArrowClick'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftArrowClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapPoiSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.poiSearchAddressView = null;

    ((TextView) searchAddressView).removeTextChangedListener(searchAddressTextWatcher);
    searchAddressTextWatcher = null;
    searchAddressView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;

    super.unbind();
  }
}
