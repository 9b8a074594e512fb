package com.zalvivio.driver.carmanager.data;

/**
 * The top title of a detection screen.
 */
public class CstTopTitleInfo {

    /**
     * The colour of a detection result.
     */
    public enum ColorStatus {
        NONE, NODATA, NORMAL, WARN, ERROR
    }
}
