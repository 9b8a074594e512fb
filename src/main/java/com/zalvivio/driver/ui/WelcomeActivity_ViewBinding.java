/*
 * Assigns WelcomeActivity's two image fields from views found by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view. A missing or wrongly typed view makes
 * findRequiredViewAsType throw, and a second unbind throws because target is already null.
 */
package com.zalvivio.driver.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvivio.driver.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.imgOutset = Utils.findRequiredViewAsType(source, R.id.img_welcome_outset, "field 'imgOutset'", ImageView.class);
        target.imgEnd = Utils.findRequiredViewAsType(source, R.id.img_welcome_end, "field 'imgEnd'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgOutset = null;
        target.imgEnd = null;
    }
}
