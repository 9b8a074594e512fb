/*
 * Connects a message-list row holder to the views inside its row. The constructor looks up seven
 * views in the given root by resource id and stores each one, cast to its expected type, in the
 * holder's field of the same role. unbind later sets those same fields to null.
 * Utils.findRequiredViewAsType throws when an id is not found or the view has a different type,
 * and the field name in the string appears in that error.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.view.SwipeLayout;

public class MsgList_Adapter$OrderViewHolder_ViewBinding implements Unbinder {
  private MsgList_Adapter.OrderViewHolder target;

  @UiThread
  public MsgList_Adapter$OrderViewHolder_ViewBinding(MsgList_Adapter.OrderViewHolder target,
      View source) {
    // The target is kept so that unbind can reach the same holder later. Leaving it null is what
    // marks the bindings as cleared.
    this.target = target;

    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
    target.idMsgImg = Utils.findRequiredViewAsType(source, R.id.id_msgImg, "field 'idMsgImg'", ImageView.class);
    target.idMsgTime = Utils.findRequiredViewAsType(source, R.id.id_msgTime, "field 'idMsgTime'", TextView.class);
    target.idMsgText = Utils.findRequiredViewAsType(source, R.id.id_msgText, "field 'idMsgText'", TextView.class);
    target.idMsgLayout = Utils.findRequiredViewAsType(source, R.id.id_msgLayout, "field 'idMsgLayout'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeLayout'", SwipeLayout.class);
    target.linearOrderItem = Utils.findRequiredViewAsType(source, R.id.linearOrderItem, "field 'linearOrderItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgList_Adapter.OrderViewHolder target = this.target;
    // The stored target doubles as a "still bound" flag, so a second unbind call fails loudly
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDel = null;
    target.idMsgImg = null;
    target.idMsgTime = null;
    target.idMsgText = null;
    target.idMsgLayout = null;
    target.swipeLayout = null;
    target.linearOrderItem = null;
  }
}
