/*
 * Groups five typed descriptors for values kept through CacheStore: Boolean, Integer, Long, String
 * and Set<String>. Each pairs a string resource id, turned into the storage key by
 * context.getString on every getKey call, with a default that getDefaultValue returns unchanged.
 * getValue and putValue forward to the matching CacheStore getter or put overload and pass the
 * entry itself, so CacheStore can read the key and default from it.
 */
package com.zalvivio.frame.data.fileCache;

import android.content.Context;

import com.zalvivio.frame1.data.fileCache.CacheEntry;

import java.util.Set;

public class CacheEntries {

    public static class BooleanCacheEntry extends CacheEntry<Boolean> {
        /**
         * A resource id, not the key text; the key is whatever that string resource resolves to
         * for the context given at call time.
         */
        private int keyResId;
        private Boolean defaultValue;

        public BooleanCacheEntry(int keyResId, Boolean defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }

        public Boolean getValue(Context context) {
            return CacheStore.getBoolean(this, context);
        }

        public void putValue(Boolean value, Context context) {
            // booleanValue() unboxes before CacheStore is called, so a null argument throws
            // NullPointerException here; the Integer and Long entries unbox the same way.
            CacheStore.put(this, value.booleanValue(), context);
        }

        @Override public Boolean getDefaultValue(Context context) {
            // The context is unused; the constructor's value comes back as is, possibly null.
            return defaultValue;
        }

        @Override public String getKey(Context context) {
            return context.getString(keyResId);
        }
    }

    public static class IntegerCacheEntry extends CacheEntry<Integer> {
        private int keyResId;
        private Integer defaultValue;

        public IntegerCacheEntry(int keyResId, Integer defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }

        public Integer getValue(Context context) {
            return CacheStore.getInteger(this, context);
        }

        public void putValue(Integer value, Context context) {
            CacheStore.put(this, value.intValue(), context);
        }

        @Override public Integer getDefaultValue(Context context) {
            return defaultValue;
        }

        @Override public String getKey(Context context) {
            return context.getString(keyResId);
        }
    }

    public static class LongCacheEntry extends CacheEntry<Long> {
        private int keyResId;
        private Long defaultValue;

        public LongCacheEntry(int keyResId, Long defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }

        public Long getValue(Context context) {
            return CacheStore.getLong(this, context);
        }

        public void putValue(Long value, Context context) {
            CacheStore.put(this, value.longValue(), context);
        }

        @Override public Long getDefaultValue(Context context) {
            return defaultValue;
        }

        @Override public String getKey(Context context) {
            return context.getString(keyResId);
        }
    }

    public static class StringCacheEntry extends CacheEntry<String> {
        private int keyResId;
        private String defaultValue;

        public StringCacheEntry(int keyResId, String defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }

        public String getValue(Context context) {
            return CacheStore.getString(this, context);
        }

        public void putValue(String value, Context context) {
            // Unlike the boolean and numeric entries, the String reference is passed through
            // without unboxing, so a null value reaches CacheStore.
            CacheStore.put(this, value, context);
        }

        @Override public String getDefaultValue(Context context) {
            return defaultValue;
        }

        @Override public String getKey(Context context) {
            return context.getString(keyResId);
        }
    }

    public static class StringSetCacheEntry extends CacheEntry<Set<String>> {
        private int keyResId;
        /**
         * Held by reference: getDefaultValue returns this same Set instance on every call, so any
         * change a caller makes to it shows up in later defaults.
         */
        private Set<String> defaultValue;

        public StringSetCacheEntry(int keyResId, Set<String> defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }

        public Set<String> getValue(Context context) {
            return CacheStore.getStringSet(this, context);
        }

        public void putValue(Set<String> value, Context context) {
            CacheStore.put(this, value, context);
        }

        @Override public Set<String> getDefaultValue(Context context) {
            return defaultValue;
        }

        @Override public String getKey(Context context) {
            return context.getString(keyResId);
        }
    }
}
