/*
 * Connects the state icon and the two text views of a track-event row to the fields of
 * CarTrackFaultAdapter.ViewHolder, and releases them again. The constructor resolves each id
 * inside the source view and checks its type. unbind nulls the stored target first, so calling it
 * twice throws IllegalStateException.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class CarTrackFaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarTrackFaultAdapter.ViewHolder target;

  @UiThread
  public CarTrackFaultAdapter$ViewHolder_ViewBinding(CarTrackFaultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All three ids must exist in the inflated row. A missing id, or a view of another type, stops
    // binding with an error naming the field.
    target.cartrackItemState = Utils.findRequiredViewAsType(source, R.id.cartrack_item_state, "field 'cartrackItemState'", ImageView.class);
    target.cartrackItemText = Utils.findRequiredViewAsType(source, R.id.cartrack_item_text, "field 'cartrackItemText'", TextView.class);
    target.cartrackItemNum = Utils.findRequiredViewAsType(source, R.id.cartrack_item_num, "field 'cartrackItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarTrackFaultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartrackItemState = null;
    target.cartrackItemText = null;
    target.cartrackItemNum = null;
  }
}
