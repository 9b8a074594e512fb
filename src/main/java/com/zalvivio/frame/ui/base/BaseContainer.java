package com.zalvivio.frame.ui.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Gives an activity the view group that its screens are put in.
 */
public interface BaseContainer {

    /** The plain container: the activity's own content frame. */
    BaseContainer DEFAULT = new BaseContainer() {
        @Override
        public ViewGroup bindView(Activity activity) {
            // The cast holds because the platform's content frame is a ViewGroup; BaseActivity
            // calls this once per activity in onCreate.
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }
    };

    ViewGroup bindView(Activity activity);
}
