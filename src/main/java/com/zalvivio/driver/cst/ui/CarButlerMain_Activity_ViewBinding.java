/*
 * Looks up each view by id in the given root, stores it in the activity's fields and attaches a
 * debouncing click listener to seven of them, all forwarding to the activity's single onClick.
 * Each clickable view is also kept in a private field, so unbind can detach its listener after the
 * activity fields are nulled. Binding happens once, in the constructor. unbind nulls the activity
 * fields, clears the listeners and then lets the superclass undo its part; a second unbind throws.
 */
package com.zalvivio.driver.cst.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

/**
 * Binds the car butler's map, message bar and feature buttons, in the ButterKnife 8 form of its
 * {@code @BindView} and {@code @OnClick} annotations; the clicks go to onClick.
 */
public class CarButlerMain_Activity_ViewBinding extends AppBarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value marks bindings that were already
   * cleared.
   */
  private CarButlerMain_Activity target;

  /**
   * The clickable views are held here so their listeners can still be removed once the activity's
   * own fields are null.
   */
  private View view_carbutlerbtn1;
  private View view_carbutlerbtn2;
  private View view_carbutlerbtn3;
  private View view_carbutlerbtn4;
  private View view_idtuisongLayout;
  private View view_idreadTuisong;
  private View view_carbulterlocationbtn;

  @UiThread
  public CarButlerMain_Activity_ViewBinding(CarButlerMain_Activity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarButlerMain_Activity_ViewBinding(final CarButlerMain_Activity target, View source) {
    // Lets the superclass bind its part first, on the same root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description, if the id is missing or the view has
    // another type, so a layout change fails here rather than as a later null.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.carbutler_mapView, "field 'mMapView'", MapView.class);
    // Looked up first as a plain View, so the same reference can be cast into the field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.carbutler_btn1, "field 'carbutlerBtn1' and method 'onClick'");
    target.carbutlerBtn1 = Utils.castView(view, R.id.carbutler_btn1, "field 'carbutlerBtn1'", TextView.class);
    view_carbutlerbtn1 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click has been handled and the next frame posted, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button shares one handler; onClick must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn2, "field 'carbutlerBtn2' and method 'onClick'");
    target.carbutlerBtn2 = Utils.castView(view, R.id.carbutler_btn2, "field 'carbutlerBtn2'", TextView.class);
    view_carbutlerbtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn3, "field 'carbutlerBtn3' and method 'onClick'");
    target.carbutlerBtn3 = Utils.castView(view, R.id.carbutler_btn3, "field 'carbutlerBtn3'", TextView.class);
    view_carbutlerbtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbutler_btn4, "field 'carbutlerBtn4' and method 'onClick'");
    target.carbutlerBtn4 = Utils.castView(view, R.id.carbutler_btn4, "field 'carbutlerBtn4'", TextView.class);
    view_carbutlerbtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message icon and text get no listener; only their enclosing layout and the read button
    // take clicks.
    target.idTuisongImg = Utils.findRequiredViewAsType(source, R.id.id_tuisongImg, "field 'idTuisongImg'", ImageView.class);
    target.idTuisongTxt = Utils.findRequiredViewAsType(source, R.id.id_tuisongTxt, "field 'idTuisongTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tuisongLayout, "field 'idTuisongLayout' and method 'onClick'");
    target.idTuisongLayout = Utils.castView(view, R.id.id_tuisongLayout, "field 'idTuisongLayout'", RelativeLayout.class);
    view_idtuisongLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_readTuisong, "field 'idReadTuisong' and method 'onClick'");
    target.idReadTuisong = Utils.castView(view, R.id.id_readTuisong, "field 'idReadTuisong'", TextView.class);
    view_idreadTuisong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to LinearLayout, so this type must follow the element used in the layout or the cast
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.carbulter_locationbtn, "field 'carbulterlocationBtn' and method 'onClick'");
    target.carbulterlocationBtn = Utils.castView(view, R.id.carbulter_locationbtn, "field 'carbulterlocationBtn'", LinearLayout.class);
    view_carbulterlocationbtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled before the fields are cleared.
    CarButlerMain_Activity target = this.target;
    // A second unbind fails loudly instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, and any later use of them
    // fails with a NullPointerException.
    target.mMapView = null;
    target.carbutlerBtn1 = null;
    target.carbutlerBtn2 = null;
    target.carbutlerBtn3 = null;
    target.carbutlerBtn4 = null;
    target.idTuisongImg = null;
    target.idTuisongTxt = null;
    target.idTuisongLayout = null;
    target.idReadTuisong = null;
    target.carbulterlocationBtn = null;

    // Removing each listener breaks the link from the view to the anonymous class that refers to
    // the activity.
    view_carbutlerbtn1.setOnClickListener(null);
    view_carbutlerbtn1 = null;
    view_carbutlerbtn2.setOnClickListener(null);
    view_carbutlerbtn2 = null;
    view_carbutlerbtn3.setOnClickListener(null);
    view_carbutlerbtn3 = null;
    view_carbutlerbtn4.setOnClickListener(null);
    view_carbutlerbtn4 = null;
    view_idtuisongLayout.setOnClickListener(null);
    view_idtuisongLayout = null;
    view_idreadTuisong.setOnClickListener(null);
    view_idreadTuisong = null;
    view_carbulterlocationbtn.setOnClickListener(null);
    view_carbulterlocationbtn = null;

    // The superclass is unbound last, after this class has released its own views.
    super.unbind();
  }
}
