/*
 * Connects ShowPlateNumTimeActivity's ListView and current-plate TextView to views in its layout,
 * and disconnects them again. The superclass binding runs first, so the app-bar views are bound
 * before this class's own. unbind clears this class's fields and then delegates upward. Each
 * lookup fails if the view ID is missing from the layout or the view is not of the expected type.
 */
package com.zalvivio.driver.ui.platenumber;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class ShowPlateNumTimeActivity_ViewBinding extends AppBarActivity_ViewBinding {
  private ShowPlateNumTimeActivity target;

  @UiThread
  public ShowPlateNumTimeActivity_ViewBinding(ShowPlateNumTimeActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPlateNumTimeActivity_ViewBinding(ShowPlateNumTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCurrentPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_plate_number, "field 'mCurrentPlateNumber'", TextView.class);
    target.eListView = Utils.findRequiredViewAsType(source, R.id.elistView, "field 'eListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ShowPlateNumTimeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPlateNumber = null;
    target.eListView = null;

    super.unbind();
  }
}
