/*
 * Connects the shared title-bar views to AppBarActivity's fields and routes clicks on the four up
 * and down icon and text views to its onClick. The constructor looks up each view by id and fails
 * through Utils when one is missing or has the wrong type. It also keeps its own reference to each
 * clickable view, so unbind can detach their listeners after first nulling the activity's fields.
 * A binding can be unbound once; a second call throws.
 */
package com.zalvivio.driver.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

/**
 * Binds the title bar and the outer container of AppBarActivity; the bindings of its subclasses
 * extend this one.
 */
public class AppBarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker for a binding that is already cleared.
   */
  private AppBarActivity target;

  /**
   * The clickable views are held here as plain Views so that unbind can clear their listeners
   * after the activity's typed fields are nulled.
   */
  private View upIconView;

  private View upTextView;

  private View downIconView;

  private View downTextView;

  @UiThread
  public AppBarActivity_ViewBinding(AppBarActivity target) {
    // Without an explicit root, the whole window decor view is searched, so every id must be in
    // the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppBarActivity_ViewBinding(final AppBarActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleView'", TextView.class);
    // findRequiredView followed by castView keeps the untyped view for the listener and also
    // assigns the typed field, which findRequiredViewAsType alone would not do.
    view = Utils.findRequiredView(source, R.id.up_icon, "field 'upIconView' and method 'onClick'");
    target.upIconView = Utils.castView(view, R.id.up_icon, "field 'upIconView'", ImageView.class);
    upIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // rapid double tap produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one onClick, which receives the clicked view so it can tell them
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_text, "field 'upTextView' and method 'onClick'");
    target.upTextView = Utils.castView(view, R.id.up_text, "field 'upTextView'", TextView.class);
    upTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_icon, "field 'downIconView' and method 'onClick'");
    target.downIconView = Utils.castView(view, R.id.down_icon, "field 'downIconView'", ImageView.class);
    downIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_text, "field 'downTextView' and method 'onClick'");
    target.downTextView = Utils.castView(view, R.id.down_text, "field 'downTextView'", TextView.class);
    downTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // appAll is bound for field access only and gets no listener.
    target.appAll = Utils.findRequiredViewAsType(source, R.id.app_all, "field 'appAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.titleView = null;
    target.upIconView = null;
    target.upTextView = null;
    target.downIconView = null;
    target.downTextView = null;
    target.appAll = null;

    // Listeners are cleared through the saved views because the activity fields that pointed at
    // them are already null.
    upIconView.setOnClickListener(null);
    upIconView = null;
    upTextView.setOnClickListener(null);
    upTextView = null;
    downIconView.setOnClickListener(null);
    downIconView = null;
    downTextView.setOnClickListener(null);
    downTextView = null;
  }
}
