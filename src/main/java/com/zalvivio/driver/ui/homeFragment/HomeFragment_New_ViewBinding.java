/*
 * Binds the home screen's views into HomeFragment_New's fields from a given root view and forwards
 * clicks on five of them to the fragment's onClick. The counters, ripple view, order card, view
 * stubs and header are plain field bindings. The mode button, code view, receive-order button,
 * message view and more-online-time view get debounced click listeners. Those five clickable views
 * are also kept in private fields so unbind can detach their listeners after nulling the
 * fragment's thirteen fields. unbind may run only once.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.scrollwiew.ripple.RippleView;

/** Binds the views of HomeFragment_New (ButterKnife 8 form); five views route clicks to its onClick. */
public class HomeFragment_New_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a second unbind.
   */
  private HomeFragment_New target;

  /**
   * Raw references to the five clickable views. tvMessage and tvMoreOnlineTime are kept only here
   * because the fragment has no field for them.
   */
  private View view_b_mode;
  private View view_tvMessage;
  private View view_btnReceiveOrder;
  private View view_imageCode;
  private View view_tvMoreOnlineTime;

  /**
   * Only the root-view constructor exists, so every id must lie under the source passed in.
   */
  @UiThread
  public HomeFragment_New_ViewBinding(final HomeFragment_New target, View source) {
    this.target = target;

    View view;
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'tvOrderCount'", TextView.class);
    target.tvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tvOnlineTime, "field 'tvOnlineTime'", TextView.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tvTodayIncome, "field 'tvTodayIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_mode, "field 'buttonMode' and method 'onClick'");
    // b_mode is bound as a TextView here, and HomeFragment_ViewBinding binds the same id as a
    // Button. castView throws when the layout's view cannot be assigned to the requested type.
    target.buttonMode = Utils.castView(view, R.id.b_mode, "field 'buttonMode'", TextView.class);
    view_b_mode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'rippleView'", RippleView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'relativeLayout'", RelativeLayout.class);
    // The three ViewStubs are bound before they are inflated. An inflated stub leaves the
    // hierarchy, so these fields keep pointing at the stub and not at the layout that replaces it.
    target.viewstubTip = Utils.findRequiredViewAsType(source, R.id.viewstubTip, "field 'viewstubTip'", ViewStub.class);
    target.linearHead = Utils.findRequiredViewAsType(source, R.id.linearHead, "field 'linearHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageCode, "field 'imageCode' and method 'onClick'");
    // imageCode is bound as a TextView and sends its clicks to onClick like the buttons do.
    target.imageCode = Utils.castView(view, R.id.imageCode, "field 'imageCode'", TextView.class);
    view_imageCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cardViewTip = Utils.findRequiredViewAsType(source, R.id.cardViewTip, "field 'cardViewTip'", FrameLayout.class);
    target.viewStubOrder = Utils.findRequiredViewAsType(source, R.id.viewStubOrder, "field 'viewStubOrder'", ViewStub.class);
    target.viewStubPub = Utils.findRequiredViewAsType(source, R.id.viewStubPub, "field 'viewStubPub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.btnReceiveOrder, "field 'btnReceiveOrder' and method 'onClick'");
    target.btnReceiveOrder = Utils.castView(view, R.id.btnReceiveOrder, "field 'btnReceiveOrder'", Button.class);
    view_btnReceiveOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only: the description names just the method, and no fragment field
    // receives the view.
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'onClick'");
    view_tvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreOnlineTime, "method 'onClick'");
    view_tvMoreOnlineTime = view;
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
    HomeFragment_New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderCount = null;
    target.tvOnlineTime = null;
    target.tvTodayIncome = null;
    target.buttonMode = null;
    target.rippleView = null;
    target.relativeLayout = null;
    target.viewstubTip = null;
    target.linearHead = null;
    target.imageCode = null;
    target.cardViewTip = null;
    target.viewStubOrder = null;
    target.viewStubPub = null;
    target.btnReceiveOrder = null;

    // Listeners are removed through the saved views, since the fragment's fields are already null
    // and two of the views never had a field.
    view_b_mode.setOnClickListener(null);
    view_b_mode = null;
    view_tvMessage.setOnClickListener(null);
    view_tvMessage = null;
    view_btnReceiveOrder.setOnClickListener(null);
    view_btnReceiveOrder = null;
    view_imageCode.setOnClickListener(null);
    view_imageCode = null;
    view_tvMoreOnlineTime.setOnClickListener(null);
    view_tvMoreOnlineTime = null;
  }
}
