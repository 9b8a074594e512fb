package com.zalvivio.frame1;

import android.app.Application;
import android.content.Context;

import com.zalvivio.driver.data.model.ClientConfig;
import com.zalvivio.frame.DebugFlags;
import com.zalvivio.frame.util.LumberYard;
import com.zalvivio.frame1.data.DataManager;
import com.zalvivio.frame1.toast.Toaster;

import timber.log.Timber;

/**
 * Base Application of the frame (frame and frame1 share it): holds the data manager and the
 * debug log buffer, and sets up the toaster.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Set once the update check has run in this process. */
    public boolean FLAG_CHECK_UPDATE = false;

    /** The server's client configuration, once fetched (null until then). */
    protected ClientConfig clientConfig;

    private DataManager dataController;
    private LumberYard lumberYard;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so code reached from onCreate can use getInstance.
        instance = this;
        Toaster.init(this);
        // Made in every build, but only a debug build plants its tree, so otherwise the buffer
        // stays empty.
        lumberYard = new LumberYard(this);
        if (DebugFlags.DEBUG) {
            Timber.plant(new Timber.DebugTree());
            Timber.plant(lumberYard.tree());
        }
    }

    public DataManager getDataController() {
        // Built on first use and kept for the life of the process.
        if (dataController == null) {
            dataController = new DataManager(this);
        }
        return dataController;
    }

    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    public LumberYard getLumberYard() {
        return lumberYard;
    }
}
