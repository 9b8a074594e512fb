package com.zalvivio.driver.ui.homeFragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.DragCarView;
import com.zalvivio.driver.widget.scrollwiew.ripple.RippleView;

/**
 * Binds the views and click handlers of HomeFragment. Each required view throws if the layout
 * lacks its id.
 */
public class HomeFragment$$ViewBinder<T extends com.zalvivio.driver.ui.homeFragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rippleView, "field 'rippleView'");
        target.rippleView = finder.castView(view, R.id.rippleView, "field 'rippleView'");
        view = finder.findRequiredView(source, R.id.lay_order, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.lay_order, "field 'relativeLayout'");
        view = finder.findRequiredView(source, R.id.b_mode, "field 'buttonMode' and method 'onClick'");
        target.buttonMode = finder.castView(view, R.id.b_mode, "field 'buttonMode'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.t_number_order, "field 'textViewNumber'");
        target.textViewNumber = finder.castView(view, R.id.t_number_order, "field 'textViewNumber'");
        view = finder.findRequiredView(source, R.id.t_order_money, "field 'textViewMoney'");
        target.textViewMoney = finder.castView(view, R.id.t_order_money, "field 'textViewMoney'");
        view = finder.findRequiredView(source, R.id.drag_car, "field 'dragCarView'");
        target.dragCarView = finder.castView(view, R.id.drag_car, "field 'dragCarView'");
        view = finder.findRequiredView(source, R.id.lay_begingetorder, "field 'layBeginorder' and method 'onClick'");
        target.layBeginorder = finder.castView(view, R.id.lay_begingetorder, "field 'layBeginorder'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_homeText, "field 'idHomeText'");
        target.idHomeText = finder.castView(view, R.id.id_homeText, "field 'idHomeText'");
        view = finder.findRequiredView(source, R.id.id_homeLayout, "field 'idHomeLayout' and method 'onClick'");
        target.idHomeLayout = finder.castView(view, R.id.id_homeLayout, "field 'idHomeLayout'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the view references. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.rippleView = null;
        target.relativeLayout = null;
        target.buttonMode = null;
        target.textViewNumber = null;
        target.textViewMoney = null;
        target.dragCarView = null;
        target.layBeginorder = null;
        target.idHomeText = null;
        target.idHomeLayout = null;
    }
}
