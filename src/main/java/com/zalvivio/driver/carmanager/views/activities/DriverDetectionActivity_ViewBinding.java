/*
 * Looks up each view the activity marks with @BindView in the given root and assigns it to the
 * matching field, after the base class binds its own. unbind clears those fields again. The
 * one-argument constructor uses the activity window's decor view as the root.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.CstPlatformMyPtrHeadLayout;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class DriverDetectionActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private DriverDetectionActivity activity;

  @UiThread
  public DriverDetectionActivity_ViewBinding(DriverDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverDetectionActivity_ViewBinding(DriverDetectionActivity target, View source) {
    // The base class binds first, so its views are set before these fields are.
    super(target, source);

    this.activity = target;

    // Each lookup fails with an error naming the field when the id is missing or the view is of
    // another type, so a layout that drops one of these ids breaks binding here.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CstPlatformMyPtrHeadLayout.class);
    target.mDetectionRecycleView = Utils.findRequiredViewAsType(source, R.id.detection_recycleview, "field 'mDetectionRecycleView'", RecyclerView.class);
    target.mDetectionLayout = Utils.findRequiredViewAsType(source, R.id.car_detection, "field 'mDetectionLayout'", ViewGroup.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.car_result, "field 'mResultLayout'", ViewGroup.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.normal_time, "field 'tvCheckTime'", TextView.class);
    target.errorLinearLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverDetectionActivity target = this.activity;
    // activity is cleared before the fields are, so a second unbind hits this check rather than
    // writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mScrollView = null;
    target.mRefreshView = null;
    target.mDetectionRecycleView = null;
    target.mDetectionLayout = null;
    target.mResultLayout = null;
    target.tvDriverName = null;
    target.tvCheckTime = null;
    target.errorLinearLayout = null;

    super.unbind();
  }
}
