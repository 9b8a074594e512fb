/*
 * Binds the six views of an in-progress trip row into UnFinishAdapter.ViewHolder and clears them
 * again on unbind. The constructor finds each required id under source and stores it in the
 * holder's fields. unbind may run once; after that it throws.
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

public class UnFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnFinishAdapter.ViewHolder holder;

  @UiThread
  public UnFinishAdapter$ViewHolder_ViewBinding(UnFinishAdapter.ViewHolder holder, View source) {
    // Held so that unbind can find the holder. Null means the binding was already released.
    this.holder = holder;

    // A missing id makes ButterKnife fail, with the quoted field name in its message.
    holder.idOrderTypeU = Utils.findRequiredViewAsType(source, R.id.id_OrderType_u, "field 'idOrderTypeU'", TextView.class);
    holder.idOderTimeU = Utils.findRequiredViewAsType(source, R.id.id_Ordertime_u, "field 'idOderTimeU'", TextView.class);
    holder.idORderStateU = Utils.findRequiredViewAsType(source, R.id.id_orderState_u, "field 'idORderStateU'", TextView.class);
    holder.idPassStartAddU = Utils.findRequiredViewAsType(source, R.id.id_passStartText_u, "field 'idPassStartAddU'", TextView.class);
    holder.idPassEndAddU = Utils.findRequiredViewAsType(source, R.id.id_passEndText_u, "field 'idPassEndAddU'", TextView.class);
    holder.callPhoneU = Utils.findRequiredViewAsType(source, R.id.call_phone_u, "field 'callPhoneU'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnFinishAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated unbind throws at the check above.
    this.holder = null;

    holder.idOrderTypeU = null;
    holder.idOderTimeU = null;
    holder.idORderStateU = null;
    holder.idPassStartAddU = null;
    holder.idPassEndAddU = null;
    holder.callPhoneU = null;
  }
}
