/*
 * Binds the single company-name TextView of a CheckCompanyAdapter.ViewHodler from a spinner row,
 * and clears it on unbind. The lookup fails when the holder is built if the row lacks that view or
 * it is not a TextView. unbind nulls the target first, so a second call throws.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class CheckCompanyAdapter$ViewHodler_ViewBinding implements Unbinder {
  private CheckCompanyAdapter.ViewHodler target;

  @UiThread
  public CheckCompanyAdapter$ViewHodler_ViewBinding(CheckCompanyAdapter.ViewHodler target,
      View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCompanyAdapter.ViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
  }
}
