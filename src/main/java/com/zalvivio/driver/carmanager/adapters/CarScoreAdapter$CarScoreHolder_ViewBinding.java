/*
 * Wires the three text views of a car score row into the matching fields of
 * CarScoreAdapter.CarScoreHolder, and clears them again on unbind. The constructor looks up each
 * view by id inside the source view and casts it. unbind drops the stored holder reference before
 * nulling the fields, so a second call throws IllegalStateException.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class CarScoreAdapter$CarScoreHolder_ViewBinding implements Unbinder {
  private CarScoreAdapter.CarScoreHolder target;

  @UiThread
  public CarScoreAdapter$CarScoreHolder_ViewBinding(CarScoreAdapter.CarScoreHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the row layout
    // or the view found is not an AppCompatTextView.
    target.scoreCheckTimeTv = Utils.findRequiredViewAsType(source, R.id.itemCarScoreCheckTimeTv, "field 'scoreCheckTimeTv'", AppCompatTextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.itemCarScoreTv, "field 'scoreTv'", AppCompatTextView.class);
    target.scoreChangeTv = Utils.findRequiredViewAsType(source, R.id.itemCarScoreChangeTv, "field 'scoreChangeTv'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarScoreAdapter.CarScoreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreCheckTimeTv = null;
    target.scoreTv = null;
    target.scoreChangeTv = null;
  }
}
