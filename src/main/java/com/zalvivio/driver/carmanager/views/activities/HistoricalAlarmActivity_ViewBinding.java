/*
 * Binds HistoricalAlarmActivity to its views. The constructor puts two icons and two texts into
 * the activity's fields, and attaches one shared debouncing listener to the accident and fault
 * rows, which forwards their clicks to the activity's onClick. unbind undoes all of this and may
 * run only once.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

/**
 * Binding of HistoricalAlarmActivity (ButterKnife 8 form): the two tabs' icons and texts, and
 * their clicks routed to onClick.
 */
public class HistoricalAlarmActivity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HistoricalAlarmActivity target;

  /**
   * The two rows are kept so unbind can detach their listeners.
   */
  private View viewAccident;

  private View viewFault;

  @UiThread
  public HistoricalAlarmActivity_ViewBinding(HistoricalAlarmActivity target) {
    // The decor view is used as the root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalAlarmActivity_ViewBinding(final HistoricalAlarmActivity target, View source) {
    // The base binding binds the app bar views first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or holds another view type; the quoted
    // field name is used in that error.
    target.mIvAccident = Utils.findRequiredViewAsType(source, R.id.iv_accident, "field 'mIvAccident'", ImageView.class);
    target.mTvAccident = Utils.findRequiredViewAsType(source, R.id.tv_accident, "field 'mTvAccident'", TextView.class);
    target.mIvFault = Utils.findRequiredViewAsType(source, R.id.iv_fault, "field 'mIvFault'", ImageView.class);
    target.mTvFault = Utils.findRequiredViewAsType(source, R.id.tv_fault, "field 'mTvFault'", TextView.class);
    // One listener serves both rows, and the activity's onClick tells them apart by the view
    // passed in. Debouncing drops a click that follows another too quickly.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    };
    viewAccident = Utils.findRequiredView(source, R.id.ll_accident, "method 'onClick'");
    viewAccident.setOnClickListener(click);
    viewFault = Utils.findRequiredView(source, R.id.ll_fault, "method 'onClick'");
    viewFault.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    HistoricalAlarmActivity target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAccident = null;
    target.mTvAccident = null;
    target.mIvFault = null;
    target.mTvFault = null;

    viewAccident.setOnClickListener(null);
    viewAccident = null;
    viewFault.setOnClickListener(null);
    viewFault = null;

    // The base bindings are cleared last, after this class has cleared its own.
    super.unbind();
  }
}
