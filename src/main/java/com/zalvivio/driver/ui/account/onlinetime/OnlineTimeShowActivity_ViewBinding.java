/*
 * Binds every view field the activity declares, after the base AppBarActivity binding has bound
 * its own fields from the same root. The start-time row, end-time row and query button are each
 * found once, cast into their field, and given a listener that forwards to target.onClick. Those
 * three views are also kept here so that unbind can detach their listeners. unbind clears the
 * fields, removes the three click listeners, then lets the base class unbind; a second call throws
 * because target is already null.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class OnlineTimeShowActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private OnlineTimeShowActivity target;

  private View linearStartTimeView;

  private View linearEndTimeView;

  private View btnStartQueryView;

  @UiThread
  public OnlineTimeShowActivity_ViewBinding(OnlineTimeShowActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineTimeShowActivity_ViewBinding(final OnlineTimeShowActivity target, View source) {
    // The base binding runs first and binds the app-bar fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is absent, so a layout missing
    // any of these views stops binding here.
    view = Utils.findRequiredView(source, R.id.linearStartTime, "field 'linearStartTime' and method 'onClick'");
    target.linearStartTime = Utils.castView(view, R.id.linearStartTime, "field 'linearStartTime'", LinearLayout.class);
    linearStartTimeView = view;
    // Clicks pass through a debouncing listener, so rapid repeat taps are collapsed before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearEndTime, "field 'linearEndTime' and method 'onClick'");
    target.linearEndTime = Utils.castView(view, R.id.linearEndTime, "field 'linearEndTime'", LinearLayout.class);
    linearEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStartQuery, "field 'btnStartQuery' and method 'onClick'");
    target.btnStartQuery = Utils.castView(view, R.id.btnStartQuery, "field 'btnStartQuery'", Button.class);
    btnStartQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views only need field references; none of them gets a listener here.
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'tvLoadMore'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineTimeShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearStartTime = null;
    target.linearEndTime = null;
    target.btnStartQuery = null;
    target.tvTotalTime = null;
    target.tvRefresh = null;
    target.swipeTarget = null;
    target.progressbar = null;
    target.ivSuccess = null;
    target.tvLoadMore = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Listeners are removed through the kept view references, because the fields on target were
    // nulled just above.
    linearStartTimeView.setOnClickListener(null);
    linearStartTimeView = null;
    linearEndTimeView.setOnClickListener(null);
    linearEndTimeView = null;
    btnStartQueryView.setOnClickListener(null);
    btnStartQueryView = null;

    // The base class unbinds last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
