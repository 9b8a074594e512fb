/*
 * Binds the older home layout's views into HomeFragment's fields and sends clicks on the mode
 * button, the begin-order button and the home layout to the fragment's onClick. Each lookup fails
 * through Utils when the id is absent or its view has the wrong type. unbind nulls the nine fields
 * and marks the binding as cleared, so a second call throws. Unlike the other bindings, this one
 * keeps no references to the clicked views.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;
import com.zalvivio.driver.widget.DragCarView;
import com.zalvivio.driver.widget.scrollwiew.ripple.RippleView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbound; it is the only state this binding keeps.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.rippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'rippleView'", RippleView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lay_order, "field 'relativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.b_mode, "field 'buttonMode' and method 'onClick'");
        // b_mode must be a Button in this layout, or castView throws IllegalStateException.
        target.buttonMode = Utils.castView(view, R.id.b_mode, "field 'buttonMode'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textViewNumber = Utils.findRequiredViewAsType(source, R.id.t_number_order, "field 'textViewNumber'", TextView.class);
        target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.t_order_money, "field 'textViewMoney'", TextView.class);
        target.dragCarView = Utils.findRequiredViewAsType(source, R.id.drag_car, "field 'dragCarView'", DragCarView.class);
        // The begin-order view is bound as a Button under the field layBeginorder and also sends
        // its clicks to onClick.
        view = Utils.findRequiredView(source, R.id.lay_begingetorder, "field 'layBeginorder' and method 'onClick'");
        target.layBeginorder = Utils.castView(view, R.id.lay_begingetorder, "field 'layBeginorder'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.idHomeText = Utils.findRequiredViewAsType(source, R.id.id_homeText, "field 'idHomeText'", TextView.class);
        // idHomeLayout is a LinearLayout that becomes clickable when the listener is set here.
        view = Utils.findRequiredView(source, R.id.id_homeLayout, "field 'idHomeLayout' and method 'onClick'");
        target.idHomeLayout = Utils.castView(view, R.id.id_homeLayout, "field 'idHomeLayout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of silently nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
