/*
 * Binds MainAd_Dialog's ad image and its two click handlers, and removes them on unbind. The ad
 * image view is both the adImageView field and the click target for onOrderCancel, so it is looked
 * up once and then cast. The back view routes to onBackClick. Both views are kept in fields so
 * unbind can detach their listeners and drop the reference to the dialog.
 */
package com.zalvivio.driver.ui.window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class MainAd_Dialog_ViewBinding implements Unbinder {
  private MainAd_Dialog target;

  private View adImageViewClick;
  private View backView;

  @UiThread
  public MainAd_Dialog_ViewBinding(MainAd_Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAd_Dialog_ViewBinding(final MainAd_Dialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the ID is absent, and the cast on the next line fails if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.id_adimg, "field 'adImageView' and method 'onOrderCancel'");
    target.adImageView = Utils.castView(view, R.id.id_adimg, "field 'adImageView'", ImageView.class);
    adImageViewClick = view;
    // The debouncing listener keeps a quick double tap from calling onOrderCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAd_Dialog target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImageView = null;

    adImageViewClick.setOnClickListener(null);
    adImageViewClick = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
