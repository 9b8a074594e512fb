/*
 * Binds the fragment's RecyclerView and its SwipeToLoadLayout from a root view, and clears both on
 * unbind. The constructor must run before unbind, and unbind can run only once: a second call
 * finds target already null and throws.
 */
package com.zalvivio.driver.ui.account.onlinetime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zalvivio.driver.R;

public class OnlineTimeFragment_ViewBinding implements Unbinder {
  private OnlineTimeFragment target;

  @UiThread
  public OnlineTimeFragment_ViewBinding(OnlineTimeFragment target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes the repeated-unbind check above
    // fire.
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
