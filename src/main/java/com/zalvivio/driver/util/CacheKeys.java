/*
 * Declares shared cache entries as static constants, each pairing a string resource id with a
 * default value. Ten are string entries, nine of which default to the empty string. The other two
 * are one integer entry and one boolean entry.
 */
package com.zalvivio.driver.util;

import com.zalvivio.driver.R;
import com.zalvivio.frame1.data.fileCache.CacheEntries;

/**
 * <p>描述：缓存常量</p>
 */
public class CacheKeys {


    public static final CacheEntries.StringCacheEntry billingInfo = new CacheEntries.StringCacheEntry(R.string.cache_info_billing, "");
    public static final CacheEntries.StringCacheEntry driverId = new CacheEntries.StringCacheEntry(R.string.driver_id, "");
    public static final CacheEntries.StringCacheEntry homeMode = new CacheEntries.StringCacheEntry(R.string.home_mode_x, "");
    public static final CacheEntries.StringCacheEntry homeDistance = new CacheEntries.StringCacheEntry(R.string.home_dis_x, "");
    public static final CacheEntries.StringCacheEntry card = new CacheEntries.StringCacheEntry(R.string.card, "");
    public static final CacheEntries.StringCacheEntry poiCache = new CacheEntries.StringCacheEntry(R.string.file_cache_poi, "");
    public static final CacheEntries.StringCacheEntry driverLocation = new CacheEntries.StringCacheEntry(R.string.driver_location, "");
    public static final CacheEntries.StringCacheEntry emsCache = new CacheEntries.StringCacheEntry(R.string.driver_emscache, "");
    public static final CacheEntries.StringCacheEntry adImage = new CacheEntries.StringCacheEntry(R.string.memory_ad_img, "");
    /**
     * The only integer entry; its default is 5.
     */
    public static final CacheEntries.IntegerCacheEntry orderDistance = new CacheEntries.IntegerCacheEntry(R.string.order_distance, 5);
    /**
     * The only string entry whose default is not empty.
     */
    public static final CacheEntries.StringCacheEntry orderPrefer = new CacheEntries.StringCacheEntry(R.string.order_prefer, "1");
    /**
     * The only boolean entry; it defaults to false.
     */
    public static final CacheEntries.BooleanCacheEntry phoneCallState = new CacheEntries.BooleanCacheEntry(R.string.phone_call_state, false);


    public CacheKeys() {
    }
}
