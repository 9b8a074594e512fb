/*
 * Connects CarMsg_Activity's view fields to the views with the matching ids and sends clicks on
 * the two info layouts to its onClick. The constructor looks up each view under the given root and
 * stores it in the activity. unbind reverses this once: it clears the fields, removes both click
 * listeners and then calls the parent's unbind.
 */
package com.zalvivio.driver.cst.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class CarMsg_Activity_ViewBinding extends AppBarActivity_ViewBinding {
  private CarMsg_Activity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View guzhangLayoutView;
  private View xihuoLayoutView;

  @UiThread
  public CarMsg_Activity_ViewBinding(CarMsg_Activity target) {
    // Uses the window's decor view as the root that the ids are looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMsg_Activity_ViewBinding(final CarMsg_Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.carmsg_mapView, "field 'mMapView'", MapView.class);
    target.idCarmsgSudu = Utils.findRequiredViewAsType(source, R.id.id_carmsg_sudu, "field 'idCarmsgSudu'", TextView.class);
    target.idCarmsgZhuansu = Utils.findRequiredViewAsType(source, R.id.id_carmsg_zhuansu, "field 'idCarmsgZhuansu'", TextView.class);
    target.idCarmsgTodaylicheng = Utils.findRequiredViewAsType(source, R.id.id_carmsg_todaylicheng, "field 'idCarmsgTodaylicheng'", TextView.class);
    target.infoGuzhangTxt = Utils.findRequiredViewAsType(source, R.id.info_guzhang_txt, "field 'infoGuzhangTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Layout_info_guzhang, "field 'LayoutInfoGuzhang' and method 'onClick'");
    target.LayoutInfoGuzhang = Utils.castView(view, R.id.Layout_info_guzhang, "field 'LayoutInfoGuzhang'", RelativeLayout.class);
    guzhangLayoutView = view;
    // The debouncing listener ignores a second click that arrives before the first has been let
    // through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.infoXihuoTxt = Utils.findRequiredViewAsType(source, R.id.info_xihuo_txt, "field 'infoXihuoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Layout_info_xihuo, "field 'LayoutInfoXihuo' and method 'onClick'");
    target.LayoutInfoXihuo = Utils.castView(view, R.id.Layout_info_xihuo, "field 'LayoutInfoXihuo'", RelativeLayout.class);
    xihuoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.infoDaisuTxt = Utils.findRequiredViewAsType(source, R.id.info_daisu_txt, "field 'infoDaisuTxt'", TextView.class);
    target.infoDianpingTxt = Utils.findRequiredViewAsType(source, R.id.info_dianping_txt, "field 'infoDianpingTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CarMsg_Activity target = this.target;
    // Clearing twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.idCarmsgSudu = null;
    target.idCarmsgZhuansu = null;
    target.idCarmsgTodaylicheng = null;
    target.infoGuzhangTxt = null;
    target.LayoutInfoGuzhang = null;
    target.infoXihuoTxt = null;
    target.LayoutInfoXihuo = null;
    target.infoDaisuTxt = null;
    target.infoDianpingTxt = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    guzhangLayoutView.setOnClickListener(null);
    guzhangLayoutView = null;
    xihuoLayoutView.setOnClickListener(null);
    xihuoLayoutView = null;

    super.unbind();
  }
}
