/*
 * Connects MyFragment's layout to its fields and its single click handler, and releases that
 * connection in unbind. The constructor finds every required view under source, assigns seven of
 * them to fragment fields, and installs a debouncing listener on fourteen views, each calling the
 * fragment's onClick with the clicked view. Three views are both fields and click sources: the
 * head image, the driver name and the car number. Listener views are mirrored in private fields so
 * unbind can detach them; unbind works once and throws on any later call.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.SquaredImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * There is one entry per view with a listener, filled by the constructor and cleared by unbind.
   * serviceTimeView belongs to the same set even though it is declared separately.
   */
  private View headView;
  private View nameView;
  private View carNumView;
  private View strokeLayout;
  private View walletLayout;
  private View installLayout;
  private View feedbackLayout;
  private View modiCarNumView;
  private View chelianLayout;
  private View shareActivityView;
  private View myinfoView;
  private View shareLayout;
  private View plateNumLayout;

  private View serviceTimeView;

  /**
   * This runs on the UI thread. If an id below is absent from source, or its view is of another
   * class, the Utils lookup throws with the quoted description.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.driver_head, "field 'imageViewHead' and method 'onClick'");
    target.imageViewHead = Utils.castView(view, R.id.driver_head, "field 'imageViewHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_driver_name follows the head image's pattern: one lookup, a cast to TextView for the
    // field, and then the same view is reused as the click source.
    view = Utils.findRequiredView(source, R.id.tv_driver_name, "field 'textViewName' and method 'onClick'");
    target.textViewName = Utils.castView(view, R.id.tv_driver_name, "field 'textViewName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCarNum is the third view that is both a field and a click source. It is distinct from
    // tvModiCarNum further down, which is click-only.
    view = Utils.findRequiredView(source, R.id.tvCarNum, "field 'tvCarNum' and method 'onClick'");
    target.tvCarNum = Utils.castView(view, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
    carNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The QR code view must be the project's SquaredImageView in the layout, because
    // findRequiredViewAsType casts to that exact class and fails on any other class.
    target.orcondeImg = Utils.findRequiredViewAsType(source, R.id.id_Qrcodeimg, "field 'orcondeImg'", SquaredImageView.class);
    target.bindCars = Utils.findRequiredViewAsType(source, R.id.tv_bind_cars, "field 'bindCars'", TextView.class);
    target.canWithdrawals = Utils.findRequiredViewAsType(source, R.id.tv_can_withdrawals, "field 'canWithdrawals'", TextView.class);
    // mRbScore is a RatingBar. Like the other field-only views, it gets no listener and is not
    // mirrored here.
    target.mRbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'mRbScore'", RatingBar.class);
    // From here on, each view is only a click source, with no matching fragment field.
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
    view = Utils.findRequiredView(source, R.id.tvModiCarNum, "method 'onClick'");
    modiCarNumView = view;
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
    view = Utils.findRequiredView(source, R.id.share_activity, "method 'onClick'");
    shareActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myinfo, "method 'onClick'");
    myinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    shareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_PlateNum, "method 'onClick'");
    plateNumLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearServiceTime, "method 'onClick'");
    serviceTimeView = view;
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
    // target is read, checked and nulled first, so a repeated unbind throws before it touches
    // views that are already cleared.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seven fragment fields so the fragment keeps no views after the binding is
    // released.
    target.imageViewHead = null;
    target.textViewName = null;
    target.tvCarNum = null;
    target.orcondeImg = null;
    target.bindCars = null;
    target.canWithdrawals = null;
    target.mRbScore = null;

    // Removing each listener drops the view's reference to the listener and, through it, to the
    // fragment.
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    carNumView.setOnClickListener(null);
    carNumView = null;
    strokeLayout.setOnClickListener(null);
    strokeLayout = null;
    walletLayout.setOnClickListener(null);
    walletLayout = null;
    installLayout.setOnClickListener(null);
    installLayout = null;
    feedbackLayout.setOnClickListener(null);
    feedbackLayout = null;
    modiCarNumView.setOnClickListener(null);
    modiCarNumView = null;
    chelianLayout.setOnClickListener(null);
    chelianLayout = null;
    shareActivityView.setOnClickListener(null);
    shareActivityView = null;
    myinfoView.setOnClickListener(null);
    myinfoView = null;
    shareLayout.setOnClickListener(null);
    shareLayout = null;
    plateNumLayout.setOnClickListener(null);
    plateNumLayout = null;
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
  }
}
