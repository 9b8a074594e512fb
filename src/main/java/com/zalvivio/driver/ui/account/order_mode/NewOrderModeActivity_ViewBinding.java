/*
 * Binds the activity's eleven view fields after the base class has bound its own, and routes
 * clicks on the complete button, the destination text and the delete icon to onViewClicked. It
 * keeps those three clicked views so that unbind can remove their listeners. unbind clears the
 * fields and listeners first and calls the superclass last.
 */
package com.zalvivio.driver.ui.account.order_mode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class NewOrderModeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private NewOrderModeActivity target;

  /**
   * The three views that carry click listeners are kept here so that unbind can detach those
   * listeners.
   */
  private View completeBtnView;

  private View modeDestinationTvView;

  private View modeDestinationDeleteBtnView;

  @UiThread
  public NewOrderModeActivity_ViewBinding(NewOrderModeActivity target) {
    // Uses the window's decor view as the root, so the activity's content layout must already be
    // set. initView calls setContentLayout before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOrderModeActivity_ViewBinding(final NewOrderModeActivity target, View source) {
    // The base class binds its own views first, then this class adds the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    target.orderModeRangeRg = Utils.findRequiredViewAsType(source, R.id.order_mode_range_rg, "field 'orderModeRangeRg'", RadioGroup.class);
    target.rangeDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.range_description_layout, "field 'rangeDescriptionLayout'", LinearLayout.class);
    target.reservationLayout = Utils.findRequiredViewAsType(source, R.id.reservation_layout, "field 'reservationLayout'", LinearLayout.class);
    // The lookup and the cast are separate steps so the raw view can be kept for its listener. The
    // text names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onViewClicked'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
    completeBtnView = view;
    // Forwards the click with the clicked view, so onViewClicked can use the view's id to choose
    // its branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderModeTab = Utils.findRequiredViewAsType(source, R.id.order_mode_tab, "field 'orderModeTab'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.mode_destination_tv, "field 'modeDestinationTv' and method 'onViewClicked'");
    target.modeDestinationTv = Utils.castView(view, R.id.mode_destination_tv, "field 'modeDestinationTv'", TextView.class);
    modeDestinationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderModeBtn1 = Utils.findRequiredViewAsType(source, R.id.order_mode_btn1, "field 'orderModeBtn1'", RadioButton.class);
    target.orderModeBtn2 = Utils.findRequiredViewAsType(source, R.id.order_mode_btn2, "field 'orderModeBtn2'", RadioButton.class);
    target.orderModeBtn3 = Utils.findRequiredViewAsType(source, R.id.order_mode_btn3, "field 'orderModeBtn3'", RadioButton.class);
    target.orderModeBtn4 = Utils.findRequiredViewAsType(source, R.id.order_mode_btn4, "field 'orderModeBtn4'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.mode_destination_delete_btn, "field 'modeDestinationDeleteBtn' and method 'onViewClicked'");
    target.modeDestinationDeleteBtn = Utils.castView(view, R.id.mode_destination_delete_btn, "field 'modeDestinationDeleteBtn'", ImageView.class);
    modeDestinationDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewOrderModeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderModeRangeRg = null;
    target.rangeDescriptionLayout = null;
    target.reservationLayout = null;
    target.completeBtn = null;
    target.orderModeTab = null;
    target.modeDestinationTv = null;
    target.orderModeBtn1 = null;
    target.orderModeBtn2 = null;
    target.orderModeBtn3 = null;
    target.orderModeBtn4 = null;
    target.modeDestinationDeleteBtn = null;

    // Removing the listeners drops their references to the activity held by the views.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    modeDestinationTvView.setOnClickListener(null);
    modeDestinationTvView = null;
    modeDestinationDeleteBtnView.setOnClickListener(null);
    modeDestinationDeleteBtnView = null;

    // The superclass clears its own bindings only after this class's fields and listeners have
    // been cleared.
    super.unbind();
  }
}
