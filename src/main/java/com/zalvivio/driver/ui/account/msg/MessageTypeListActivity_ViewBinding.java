/*
 * Binds MessageTypeListActivity's list and swipe layout fields to their views and clears them on
 * unbind, which may run only once.
 */
package com.zalvivio.driver.ui.account.msg;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class MessageTypeListActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private MessageTypeListActivity target;

  @UiThread
  public MessageTypeListActivity_ViewBinding(MessageTypeListActivity target) {
    // Searches from the window's decor view, so the content layout must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeListActivity_ViewBinding(MessageTypeListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws an exception naming the field when an id is missing or has the wrong type.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    MessageTypeListActivity target = this.target;
    // Nulling target first means a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;

    super.unbind();
  }
}
