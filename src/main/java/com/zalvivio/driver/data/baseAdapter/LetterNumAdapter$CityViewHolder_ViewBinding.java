/*
 * Binds CityViewHolder's tvCity field to the R.id.tvCity view of a city row, and nulls it on
 * unbind. unbind clears the stored target before the field, so calling it twice throws
 * IllegalStateException.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class LetterNumAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private LetterNumAdapter.CityViewHolder target;

  @UiThread
  public LetterNumAdapter$CityViewHolder_ViewBinding(LetterNumAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout has no TextView with this id.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterNumAdapter.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
  }
}
