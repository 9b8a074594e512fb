/*
 * Binds views from MyFragment2's layout to its fields and its single click handler, and undoes
 * that binding in unbind. The constructor finds each required view under source, stores five of
 * them in fragment fields, and puts a debouncing listener on nine views that passes every click to
 * the fragment's onClick. Views that got a listener are kept in private fields so unbind can
 * detach them. unbind works once; a second call throws.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class MyFragment2_ViewBinding implements Unbinder {
  private MyFragment2 target;

  /**
   * Only views with a click listener are kept here, so unbind can remove the listener; views bound
   * purely as fields are not stored.
   */
  private View headView;
  private View editView;
  private View strokeLayout;
  private View walletLayout;
  private View installLayout;
  private View feedbackLayout;
  private View chelianLayout;
  private View sharedLayout;
  private View mypopLayout;

  @UiThread
  public MyFragment2_ViewBinding(final MyFragment2 target, View source) {
    this.target = target;

    View view;
    // driver_head is both a field and a click source, so it is looked up once and then cast to
    // ImageView. The quoted text only appears in the exception if the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.driver_head, "field 'imageViewHead' and method 'onClick'");
    target.imageViewHead = Utils.castView(view, R.id.driver_head, "field 'imageViewHead'", ImageView.class);
    headView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // let through, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views are fields only: findRequiredViewAsType finds and casts in one step, and no
    // listener is attached.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.t_name, "field 'textViewName'", TextView.class);
    target.textViewScore = Utils.findRequiredViewAsType(source, R.id.t_score, "field 'textViewScore'", TextView.class);
    target.textViewIntegral = Utils.findRequiredViewAsType(source, R.id.t_integral, "field 'textViewIntegral'", TextView.class);
    target.idMytime = Utils.findRequiredViewAsType(source, R.id.id_mytime, "field 'idMytime'", TextView.class);
    // t_edit is only a click source; the fragment has no field for it, so the view is held only in
    // editView.
    view = Utils.findRequiredView(source, R.id.t_edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stroke_layout, "method 'onClick'");
    strokeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_layout, "method 'onClick'");
    walletLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_layout, "method 'onClick'");
    installLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
    feedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chelian_layout, "method 'onClick'");
    chelianLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_layout, "method 'onClick'");
    sharedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mypoplayout, "method 'onClick'");
    mypopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment2 target = this.target;
    // target doubles as the bound flag. It is nulled before the cleanup below, so a second unbind
    // fails here instead of calling setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewHead = null;
    target.textViewName = null;
    target.textViewScore = null;
    target.textViewIntegral = null;
    target.idMytime = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    headView.setOnClickListener(null);
    headView = null;
    editView.setOnClickListener(null);
    editView = null;
    strokeLayout.setOnClickListener(null);
    strokeLayout = null;
    walletLayout.setOnClickListener(null);
    walletLayout = null;
    installLayout.setOnClickListener(null);
    installLayout = null;
    feedbackLayout.setOnClickListener(null);
    feedbackLayout = null;
    chelianLayout.setOnClickListener(null);
    chelianLayout = null;
    sharedLayout.setOnClickListener(null);
    sharedLayout = null;
    mypopLayout.setOnClickListener(null);
    mypopLayout = null;
  }
}
