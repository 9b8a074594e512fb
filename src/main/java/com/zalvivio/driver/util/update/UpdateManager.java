package com.zalvivio.driver.util.update;

import android.app.Activity;

import com.zalvivio.driver.util.cache.AppPrefs;

/**
 * The app's update check. While an update is being offered the "updating" pref is true, so the
 * home screen holds back its ad. The upgrade channel is Bugly Beta, which this build stands in
 * for without published versions (see stubs/sdk), so a check offers nothing and leaves
 * "updating" false.
 */
public class UpdateManager {

    private final Activity activity;
    private int updateType;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /** Type 1 is the check on entering home. */
    public void checkForUpdate(int updateType) {
        // Only recorded here; getUpdateType returns it.
        this.updateType = updateType;
        // Each check resets the pref to false, so a true left over from an earlier offer no longer
        // holds back the home ad.
        AppPrefs.get(activity).put("updating", Boolean.FALSE);
    }

    public int getUpdateType() {
        return updateType;
    }

    /** Ends an offer in progress. */
    public void dismissDialog() {
        AppPrefs.get(activity).put("updating", Boolean.FALSE);
    }
}
