/*
 * Looks up the certificate ImageView in CertificateDialog's layout, assigns it to the dialog's
 * field, and clears that field again on unbind. The lookup fails if the view is absent or is not
 * an ImageView. Calling unbind twice throws IllegalStateException, because the target reference is
 * nulled the first time.
 */
package com.zalvivio.driver.ui.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class CertificateDialog_ViewBinding implements Unbinder {
  private CertificateDialog target;

  @UiThread
  public CertificateDialog_ViewBinding(CertificateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateDialog_ViewBinding(CertificateDialog target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_certificate, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
