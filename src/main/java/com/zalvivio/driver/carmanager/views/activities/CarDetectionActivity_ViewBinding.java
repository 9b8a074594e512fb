/*
 * Assigns the five views that CarDetectionActivity marks with @BindView by looking up each id in a
 * source view, and sets them back to null on unbind. The superclass binding runs before these
 * lookups and after these fields are cleared.
 */
package com.zalvivio.driver.carmanager.views.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.weidget.pullrefresh.CstPlatformMyPtrHeadLayout;
import com.zalvivio.driver.ui.base.AppBarActivity_ViewBinding;

public class CarDetectionActivity_ViewBinding extends AppBarActivity_ViewBinding {

    private CarDetectionActivity target;

    @UiThread
    public CarDetectionActivity_ViewBinding(CarDetectionActivity target) {
        // With only the activity given, the window's decor view is the source, so every id is
        // searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }



    @UiThread
    public CarDetectionActivity_ViewBinding(CarDetectionActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails with an exception
        // naming the field, so the layout and field types must match.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CstPlatformMyPtrHeadLayout.class);
        target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.car_result, "field 'mResultLayout'", ViewGroup.class);
        target.carDetectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.carDetectionRecyclerView, "field 'carDetectionRecyclerView'", RecyclerView.class);
        target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.normal_time, "field 'updateTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CarDetectionActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mRefreshView = null;
        target.mResultLayout = null;
        target.carDetectionRecyclerView = null;
        target.updateTimeTv = null;

        super.unbind();
    }
}
