/*
 * Binds the eight views of a reservation-order row into a ReservationOrderAdapter.ViewHolder and
 * clears them again. The constructor finds each view under source by its resource id and writes it
 * straight into the holder's package-visible fields. unbind releases the holder and nulls the same
 * fields, and it can run only once.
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

public class ReservationOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReservationOrderAdapter.ViewHolder holder;

  @UiThread
  public ReservationOrderAdapter$ViewHolder_ViewBinding(ReservationOrderAdapter.ViewHolder holder,
      View source) {
    // Kept so that unbind can clear the same holder. A null here marks the binding as already
    // released.
    this.holder = holder;

    // Every lookup is required: ButterKnife fails with an error naming the quoted field if the id
    // is not found under source.
    holder.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    holder.textViewStatus = Utils.findRequiredViewAsType(source, R.id.t_order_status, "field 'textViewStatus'", TextView.class);
    holder.textViewTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'textViewTime'", TextView.class);
    holder.textViewMoney = Utils.findRequiredViewAsType(source, R.id.t_money, "field 'textViewMoney'", TextView.class);
    holder.textViewHistory = Utils.findRequiredViewAsType(source, R.id.t_history, "field 'textViewHistory'", TextView.class);
    holder.textViewEnd = Utils.findRequiredViewAsType(source, R.id.t_end, "field 'textViewEnd'", TextView.class);
    // The divider is bound as a plain View, so no type cast is checked for it.
    holder.viewLine = Utils.findRequiredView(source, R.id.v_line, "field 'viewLine'");
    holder.imageViewPhpone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imageViewPhpone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationOrderAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields are cleared, so a second unbind call hits the check above and
    // throws.
    this.holder = null;

    holder.imgCover = null;
    holder.textViewStatus = null;
    holder.textViewTime = null;
    holder.textViewMoney = null;
    holder.textViewHistory = null;
    holder.textViewEnd = null;
    holder.viewLine = null;
    holder.imageViewPhpone = null;
  }
}
