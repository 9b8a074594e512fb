/*
 * Binds the title TextView of a ClauseAdapter.Holder from an inflated clause row, and releases it
 * in unbind. The constructor fails if the row has no such view or it has another type. unbind
 * clears the stored target before the field, so calling it twice throws.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class ClauseAdapter$Holder_ViewBinding implements Unbinder {
  private ClauseAdapter.Holder target;

  @UiThread
  public ClauseAdapter$Holder_ViewBinding(ClauseAdapter.Holder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.t_title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClauseAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
