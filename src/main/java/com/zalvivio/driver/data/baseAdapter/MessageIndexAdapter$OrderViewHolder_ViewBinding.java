/*
 * Binds the eight widget fields of a MessageIndexAdapter.OrderViewHolder, including its
 * SwipeLayout, to the views inside an inflated message row. The constructor uses ButterKnife's
 * required lookups, which throw when an id is missing or a view has the wrong type. unbind
 * releases the target and then every field.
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

public class MessageIndexAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private MessageIndexAdapter.OrderViewHolder target;

  @UiThread
  public MessageIndexAdapter$OrderViewHolder_ViewBinding(MessageIndexAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
    target.idMsgImg = Utils.findRequiredViewAsType(source, R.id.id_msgImg, "field 'idMsgImg'", ImageView.class);
    target.idMsgTitle = Utils.findRequiredViewAsType(source, R.id.id_msgTitle, "field 'idMsgTitle'", TextView.class);
    target.idMsgTime = Utils.findRequiredViewAsType(source, R.id.id_msgTime, "field 'idMsgTime'", TextView.class);
    target.idMsgText = Utils.findRequiredViewAsType(source, R.id.id_msgText, "field 'idMsgText'", TextView.class);
    target.idMsgLayout = Utils.findRequiredViewAsType(source, R.id.id_msgLayout, "field 'idMsgLayout'", LinearLayout.class);
    target.linearOrderItem = Utils.findRequiredViewAsType(source, R.id.linearOrderItem, "field 'linearOrderItem'", LinearLayout.class);
    // The swipe container is looked up as the app's SwipeLayout type, so the row layout must
    // declare that class under this id.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageIndexAdapter.OrderViewHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDel = null;
    target.idMsgImg = null;
    target.idMsgTitle = null;
    target.idMsgTime = null;
    target.idMsgText = null;
    target.idMsgLayout = null;
    target.linearOrderItem = null;
    target.swipeLayout = null;
  }
}
