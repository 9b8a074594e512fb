/*
 * Gives an activity the debug shell: bindView makes a new DebugDrawerLayout the content view
 * first, because the root_container lookup that follows searches the activity's window, and
 * returns that view.
 */
package com.zalvivio.frame.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvivio.frame.R;
import com.zalvivio.frame.ui.base.BaseContainer;

public class DebugContainer implements BaseContainer {

    @Override
    public ViewGroup bindView(Activity activity) {

        DebugDrawerLayout debugDrawerLayout = new DebugDrawerLayout(activity);
        activity.setContentView(debugDrawerLayout);

        return ButterKnife.findById(activity, R.id.root_container);
    }
}
