package com.zalvivio.frame1.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (frame and frame1 share it); {@link #kill()} finishes them all, as on
 * logout.
 */
public class ActivityManager {

    private final List<Activity> activities = new ArrayList<>();

    public void add(Activity activity) {
        // Duplicates are ignored, so one remove always forgets an activity.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every activity still open and forgets them. */
    public void kill() {
        // Iterates a copy so the loop is not upset if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
