/*
 * Binds LoadingDialog's two animated ImageViews, the rotating one and the bouncing one, from its
 * layout and clears them on unbind. Each lookup fails if its ID is missing or the view is not an
 * ImageView. Calling unbind a second time throws IllegalStateException, since the target has
 * already been cleared.
 */
package com.zalvivio.driver.ui.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.running = Utils.findRequiredViewAsType(source, R.id.layout_dialog_loading_running_car, "field 'running'", ImageView.class);
    target.spring = Utils.findRequiredViewAsType(source, R.id.layout_dialog_loading_spring_car, "field 'spring'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.running = null;
    target.spring = null;
  }
}
