/*
 * Base for the typed preference entries: supplies key and default through CacheKeyProvider, and
 * can remove either its own key or every stored preference.
 */
package com.zalvivio.frame1.data.fileCache;

import android.content.Context;

public abstract class CacheEntry<T> implements SharedPrefsHelper.CacheKeyProvider<T> {

    /**
     * 移除
     *
     * @param context
     */
    public void remove(Context context) {
        SharedPrefsHelper.remove(this, context);
    }

    public void clearAll(Context context) {
        SharedPrefsHelper.clearAll(context);
    }
}
