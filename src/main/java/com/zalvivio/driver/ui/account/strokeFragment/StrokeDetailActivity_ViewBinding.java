package com.zalvivio.driver.ui.account.strokeFragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

/**
 * The ButterKnife 8 binding of StrokeDetailActivity's fields and its two buttons' onDetailClick.
 */
public class StrokeDetailActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private StrokeDetailActivity target;

  private View viewComplete;

  private View viewCancel;

  @UiThread
  public StrokeDetailActivity_ViewBinding(StrokeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrokeDetailActivity_ViewBinding(final StrokeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.textViewMoneys = Utils.findRequiredViewAsType(source, R.id.t_moneys, "field 'textViewMoneys'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.t_name, "field 'textViewName'", TextView.class);
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.t_name3, "field 'textViewNickname'", TextView.class);
    target.imageViewCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imageViewCover'", ImageView.class);
    target.imageViewTyepe = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'imageViewTyepe'", ImageView.class);
    target.textViewHistory = Utils.findRequiredViewAsType(source, R.id.t_history, "field 'textViewHistory'", TextView.class);
    target.textViewEnd = Utils.findRequiredViewAsType(source, R.id.t_end, "field 'textViewEnd'", TextView.class);
    target.textViewCreatedTime = Utils.findRequiredViewAsType(source, R.id.t_time_detail, "field 'textViewCreatedTime'", TextView.class);
    target.textViewTimes = Utils.findRequiredViewAsType(source, R.id.t_reserve_time, "field 'textViewTimes'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.t_order_status, "field 'textViewStatus'", TextView.class);
    target.ratingBarView = Utils.findRequiredViewAsType(source, R.id.evaluate_rb_big, "field 'ratingBarView'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.bu_complete, "field 'buttonComplete' and method 'onDetailClick'");
    target.buttonComplete = Utils.castView(view, R.id.bu_complete, "field 'buttonComplete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_cancel, "field 'buttonCancel' and method 'onDetailClick'");
    target.buttonCancel = Utils.castView(view, R.id.bu_cancel, "field 'buttonCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailClick(p0);
      }
    });
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.t_phone, "field 'textViewPhone'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lay_detail, "field 'linearLayout'", LinearLayout.class);
    target.strokeDetailCouponMoneyTv = Utils.findRequiredViewAsType(source, R.id.stroke_detail_coupon_money_tv, "field 'strokeDetailCouponMoneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StrokeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMoneys = null;
    target.textViewName = null;
    target.textViewNickname = null;
    target.imageViewCover = null;
    target.imageViewTyepe = null;
    target.textViewHistory = null;
    target.textViewEnd = null;
    target.textViewCreatedTime = null;
    target.textViewTimes = null;
    target.textViewStatus = null;
    target.ratingBarView = null;
    target.buttonComplete = null;
    target.buttonCancel = null;
    target.textViewPhone = null;
    target.relativeLayout = null;
    target.linearLayout = null;
    target.strokeDetailCouponMoneyTv = null;

    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    super.unbind();
  }
}
