/*
 * Wires the five count labels of SharedDriver_Fragment to views found by id in a given root view,
 * and clears them again on unbind. The target field is set in the constructor and nulled on the
 * first unbind, which pairs one binding with one unbinding.
 */
package com.zalvivio.driver.ui.account.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class SharedDriver_Fragment_ViewBinding implements Unbinder {
  private SharedDriver_Fragment target;

  @UiThread
  public SharedDriver_Fragment_ViewBinding(SharedDriver_Fragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not a
    // TextView, so the layout must keep all five ids.
    target.idShareddriverNum = Utils.findRequiredViewAsType(source, R.id.id_shareddriverNum, "field 'idShareddriverNum'", TextView.class);
    target.idShareddriverCheck = Utils.findRequiredViewAsType(source, R.id.id_shareddriverCheck, "field 'idShareddriverCheck'", TextView.class);
    target.idShareddriverPass = Utils.findRequiredViewAsType(source, R.id.id_shareddriverPass, "field 'idShareddriverPass'", TextView.class);
    target.idShareddriverNotPass = Utils.findRequiredViewAsType(source, R.id.id_shareddriverNotPass, "field 'idShareddriverNotPass'", TextView.class);
    target.idShareddriverGetOrder = Utils.findRequiredViewAsType(source, R.id.id_shareddriverGetOrder, "field 'idShareddriverGetOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedDriver_Fragment target = this.target;
    // A second unbind reaches this check and throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idShareddriverNum = null;
    target.idShareddriverCheck = null;
    target.idShareddriverPass = null;
    target.idShareddriverNotPass = null;
    target.idShareddriverGetOrder = null;
  }
}
