/*
 * DrawerLayout whose constructors all lead to the three-argument one, which inflates
 * debug_activity_frame into this view.
 */
package com.zalvivio.frame.ui;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

import com.zalvivio.frame.R;

public class DebugDrawerLayout extends DrawerLayout {

    public DebugDrawerLayout(Context context) {
        this(context, null);
    }

    public DebugDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated views here, where DebugContainer later finds
        // root_container.
        inflate(context, R.layout.debug_activity_frame, this);

    }

}
