/*
 * Binds the eight widget fields of a HistoryOrderAdapter.ViewHolder to the views inside an
 * inflated order row, and clears them again on unbind. The constructor looks up each id under the
 * source view with ButterKnife's required-lookup helpers, which throw if a view is missing or has
 * the wrong type. unbind nulls the stored target first and then every field, so a holder can be
 * bound once and released once.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class HistoryOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryOrderAdapter.ViewHolder target;

  @UiThread
  public HistoryOrderAdapter$ViewHolder_ViewBinding(HistoryOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.t_order_status, "field 'textViewStatus'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'textViewTime'", TextView.class);
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.t_money, "field 'textViewMoney'", TextView.class);
    target.textViewHistory = Utils.findRequiredViewAsType(source, R.id.t_history, "field 'textViewHistory'", TextView.class);
    target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.t_end, "field 'textViewEnd'", TextView.class);
    // The divider is kept as a plain View because no narrower type is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.v_line, "field 'viewLine'");
    target.imageViewPhpone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imageViewPhpone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, rather than silently clearing
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.textViewStatus = null;
    target.textViewTime = null;
    target.textViewMoney = null;
    target.textViewHistory = null;
    target.textViewEnd = null;
    target.viewLine = null;
    target.imageViewPhpone = null;
  }
}
