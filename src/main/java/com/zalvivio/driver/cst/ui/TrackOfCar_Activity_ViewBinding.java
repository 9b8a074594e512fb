package com.zalvivio.driver.cst.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

/**
 * Binds the track screen's plate row, map, date fields and buttons, in the ButterKnife 8 form of its
 * {@code @BindView} and {@code @OnClick} annotations; the clicks go to onClick.
 */
public class TrackOfCar_Activity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind throws.
   */
  private TrackOfCar_Activity target;

  private View view_etimebegin;
  private View view_etimestop;
  private View view_bsearch;
  private View view_idtrackofCarBtn;
  private View view_idsearchBtn;

  @UiThread
  public TrackOfCar_Activity_ViewBinding(TrackOfCar_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackOfCar_Activity_ViewBinding(final TrackOfCar_Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.carGridView = Utils.findRequiredViewAsType(source, R.id.car_gridView2, "field 'carGridView'", GridView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.carmsg_mapView, "field 'mMapView'", MapView.class);
    // The date fields are bound as TextViews that also send their clicks to onClick.
    view = Utils.findRequiredView(source, R.id.e_time_begin, "field 'eTimeBegin' and method 'onClick'");
    target.eTimeBegin = Utils.castView(view, R.id.e_time_begin, "field 'eTimeBegin'", TextView.class);
    view_etimebegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.e_time_stop, "field 'eTimeStop' and method 'onClick'");
    target.eTimeStop = Utils.castView(view, R.id.e_time_stop, "field 'eTimeStop'", TextView.class);
    view_etimestop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_search, "field 'bSearch' and method 'onClick'");
    target.bSearch = Utils.castView(view, R.id.b_search, "field 'bSearch'", Button.class);
    view_bsearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.horscroll, "field 'scrollView'", HorizontalScrollView.class);
    target.idPlatenameEdit = Utils.findRequiredViewAsType(source, R.id.id_platenameEdit, "field 'idPlatenameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_trackofCarBtn, "field 'idTrackOdCarBtn' and method 'onClick'");
    target.idTrackOdCarBtn = Utils.castView(view, R.id.id_trackofCarBtn, "field 'idTrackOdCarBtn'", ImageView.class);
    view_idtrackofCarBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click target. No field receives this view, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.id_searchBtn, "method 'onClick'");
    view_idsearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackOfCar_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carGridView = null;
    target.mMapView = null;
    target.eTimeBegin = null;
    target.eTimeStop = null;
    target.bSearch = null;
    target.scrollView = null;
    target.idPlatenameEdit = null;
    target.idTrackOdCarBtn = null;

    // The listeners refer to the activity. Removing them stops the views from holding it after
    // unbind.
    view_etimebegin.setOnClickListener(null);
    view_etimebegin = null;
    view_etimestop.setOnClickListener(null);
    view_etimestop = null;
    view_bsearch.setOnClickListener(null);
    view_bsearch = null;
    view_idtrackofCarBtn.setOnClickListener(null);
    view_idtrackofCarBtn = null;
    view_idsearchBtn.setOnClickListener(null);
    view_idsearchBtn = null;

    super.unbind();
  }
}
