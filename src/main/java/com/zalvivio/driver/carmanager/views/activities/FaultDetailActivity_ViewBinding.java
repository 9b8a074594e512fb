/*
 * Looks up FaultDetailActivity's six text views by id inside the given source view and assigns
 * them to the activity's fields; unbind sets them back to null. The one-argument constructor uses
 * the window's decor view as the source. Through ButterKnife's helpers, each lookup fails if the
 * view is missing or of the wrong type. The base binding runs first and is unbound last.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class FaultDetailActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private FaultDetailActivity target;

  @UiThread
  public FaultDetailActivity_ViewBinding(FaultDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultDetailActivity_ViewBinding(FaultDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvFaultCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_fault_check_time, "field 'mTvFaultCheckTime'", TextView.class);
    target.mTvFaultDetail = Utils.findRequiredViewAsType(source, R.id.tv_fault_detail, "field 'mTvFaultDetail'", TextView.class);
    target.mTvFaultSuggest = Utils.findRequiredViewAsType(source, R.id.tv_fault_suggest, "field 'mTvFaultSuggest'", TextView.class);
    target.mTvFaultConsequence = Utils.findRequiredViewAsType(source, R.id.tv_fault_consequence, "field 'mTvFaultConsequence'", TextView.class);
    target.deductionScoreTv = Utils.findRequiredViewAsType(source, R.id.deductionScoreTv, "field 'deductionScoreTv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FaultDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarNum = null;
    target.mTvFaultCheckTime = null;
    target.mTvFaultDetail = null;
    target.mTvFaultSuggest = null;
    target.mTvFaultConsequence = null;
    target.deductionScoreTv = null;

    super.unbind();
  }
}
