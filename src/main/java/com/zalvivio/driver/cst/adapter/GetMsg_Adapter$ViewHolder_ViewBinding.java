/*
 * Binds the five text fields of a message row holder (title, time and three detail lines) to views
 * found by id, and nulls them on unbind. Each message layout the holder is bound to must contain
 * all five ids, because findRequiredViewAsType fails on a missing or mistyped view. A second
 * unbind throws IllegalStateException, since the target is cleared the first time.
 */
package com.zalvivio.driver.cst.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class GetMsg_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private GetMsg_Adapter.ViewHolder target;

  /**
   * Reached through ButterKnife.bind in the holder's one-argument constructor.
   */
  @UiThread
  public GetMsg_Adapter$ViewHolder_ViewBinding(GetMsg_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.getmsgTimename = Utils.findRequiredViewAsType(source, R.id.getmsg_timename, "field 'getmsgTimename'", TextView.class);
    target.getmsgGettime = Utils.findRequiredViewAsType(source, R.id.getmsg_gettime, "field 'getmsgGettime'", TextView.class);
    target.idMsgdetail1 = Utils.findRequiredViewAsType(source, R.id.id_msgdetail1, "field 'idMsgdetail1'", TextView.class);
    target.idMsgdetail2 = Utils.findRequiredViewAsType(source, R.id.id_msgdetail2, "field 'idMsgdetail2'", TextView.class);
    target.idMsgdetail3 = Utils.findRequiredViewAsType(source, R.id.id_msgdetail3, "field 'idMsgdetail3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMsg_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getmsgTimename = null;
    target.getmsgGettime = null;
    target.idMsgdetail1 = null;
    target.idMsgdetail2 = null;
    target.idMsgdetail3 = null;
  }
}
