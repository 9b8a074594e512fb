package com.zalvivio.driver.util;

import com.zalvivio.driver.R;
import com.zalvivio.frame.data.fileCache.CacheEntries.StringCacheEntry;

/**
 * 内存缓存
 */
public class MemoryCache {
    /** 账户信息 */
    public static final StringCacheEntry INFO_BILLING = new StringCacheEntry(R.string.cache_info_billing, "");
    /** 司机ID */
    public static final StringCacheEntry DRIVER = new StringCacheEntry(R.string.driver_id, "");
    /** 坐标业务 */
    public static final StringCacheEntry COORDINATE = new StringCacheEntry(R.string.home_mode_x, "");
    /** 坐标距离 */
    public static final StringCacheEntry COORDINATEDIS = new StringCacheEntry(R.string.home_dis_x, "");
    /** 司机信息card卡 */
    public static final StringCacheEntry DRIVER_CARD = new StringCacheEntry(R.string.card, "");
    /** 选择城市 */
    public static final StringCacheEntry CACHE_POI = new StringCacheEntry(R.string.file_cache_poi, "");
    /** 司机位置 */
    public static final StringCacheEntry LOCATION = new StringCacheEntry(R.string.driver_location, "");
    /** 城市编号 */
    public static final StringCacheEntry EMS_CACHE = new StringCacheEntry(R.string.driver_emscache, "");
    /** 广告图端口 */
    public static final StringCacheEntry AD_CACHE = new StringCacheEntry(R.string.memory_ad_img, "");

}
