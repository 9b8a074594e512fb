/*
 * Binds the aspect, total-score and score text views of a detection row to the fields of
 * DriverDetectAdapter.ItemViewHolder, and nulls them on unbind. Each view is found by id in the
 * source view and type-checked as a TextView. unbind clears its target reference first, so a
 * repeated unbind throws IllegalStateException.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class DriverDetectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DriverDetectAdapter.ItemViewHolder target;

  @UiThread
  public DriverDetectAdapter$ItemViewHolder_ViewBinding(DriverDetectAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the row layout lacks any of these ids.
    target.tvValueAspect = Utils.findRequiredViewAsType(source, R.id.tvValueAspect, "field 'tvValueAspect'", TextView.class);
    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tvAllScore, "field 'tvAllScore'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverDetectAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValueAspect = null;
    target.tvAllScore = null;
    target.tvScore = null;
  }
}
