/*
 * Connects OnlineFragment's annotated view fields and its click handler to a given root view
 * through the ButterKnife library, and clears them again in unbind. The fragment's onCreateView
 * passes the freshly inflated layout as source, so all nine ids must exist in it. The calendar
 * button and the open-pay button forward taps to onViewClicked. Their raw views are kept so unbind
 * can detach the listeners. Unlike the activity binding, this class has no superclass to chain to.
 */
package com.zalvivio.driver.ui.account.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;

public class OnlineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a second unbind.
   */
  private OnlineFragment target;

  private View viewOnlineCalendarBtn;

  private View viewOnlineOpenPayBtn;

  @UiThread
  public OnlineFragment_ViewBinding(final OnlineFragment target, View source) {
    this.target = target;

    View view;
    target.onlineDayIncomeInfoTv = Utils.findRequiredViewAsType(source, R.id.online_day_income_info_tv, "field 'onlineDayIncomeInfoTv'", TextView.class);
    // findRequiredView throws if the id is absent; the message names both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.online_calendar_btn, "field 'onlineCalendarBtn' and method 'onViewClicked'");
    target.onlineCalendarBtn = Utils.castView(view, R.id.online_calendar_btn, "field 'onlineCalendarBtn'", ImageView.class);
    viewOnlineCalendarBtn = view;
    // Debounced, so a quick double tap is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.onlinePullListView = Utils.findRequiredViewAsType(source, R.id.online_pull_list_view, "field 'onlinePullListView'", PullListView.class);
    target.onlinePullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.online_pull_refresh_layout, "field 'onlinePullRefreshLayout'", PullToRefreshLayout.class);
    target.idTextRate = Utils.findRequiredViewAsType(source, R.id.id_textRate, "field 'idTextRate'", TextView.class);
    target.idRateLayout = Utils.findRequiredViewAsType(source, R.id.id_RateLayout, "field 'idRateLayout'", LinearLayout.class);
    target.onlineDataLayout = Utils.findRequiredViewAsType(source, R.id.online_data_layout, "field 'onlineDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.online_open_pay_btn, "field 'onlineOpenPayBtn' and method 'onViewClicked'");
    target.onlineOpenPayBtn = Utils.castView(view, R.id.online_open_pay_btn, "field 'onlineOpenPayBtn'", Button.class);
    viewOnlineOpenPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.onlineUnOpenLayout = Utils.findRequiredViewAsType(source, R.id.online_un_open_layout, "field 'onlineUnOpenLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineDayIncomeInfoTv = null;
    target.onlineCalendarBtn = null;
    target.onlinePullListView = null;
    target.onlinePullRefreshLayout = null;
    target.idTextRate = null;
    target.idRateLayout = null;
    target.onlineDataLayout = null;
    target.onlineOpenPayBtn = null;
    target.onlineUnOpenLayout = null;

    // Listeners are removed so the views no longer point back at the fragment.
    viewOnlineCalendarBtn.setOnClickListener(null);
    viewOnlineCalendarBtn = null;
    viewOnlineOpenPayBtn.setOnClickListener(null);
    viewOnlineOpenPayBtn = null;
  }
}
