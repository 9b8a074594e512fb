/*
 * Typed entries stored in the app's default SharedPreferences, one nested class per value type.
 * Each entry keeps a string resource id for its key and a default value. getKey resolves that id
 * through the given Context on every call. getValue and putValue forward to the matching typed
 * method of SharedPrefsHelper, which returns the default when the key has not been stored yet.
 */
package com.zalvivio.frame1.data.fileCache;

import android.content.Context;

import java.util.Set;

public class CacheEntries {


    /**
     * The helper methods take a primitive boolean, so a null default or a null value passed to
     * putValue is unboxed and throws NullPointerException.
     */
    public static class BooleanCacheEntry extends CacheEntry<Boolean> {

        private int keyResId;

        private Boolean defaultValue;

        public BooleanCacheEntry(int keyResId, Boolean defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }


        @Override
        public String getKey(Context context) {
            // Two entries built with the same resource id resolve to the same key and therefore
            // read and write one shared stored value.
            return context.getString(keyResId);
        }

        @Override
        public Boolean getDefaultValue(Context context) {
            return defaultValue;
        }

        public Boolean getValue(Context context) {
            return SharedPrefsHelper.getBoolean(this, context);
        }

        public void putValue(Boolean value, Context context) {
            SharedPrefsHelper.putBoolean(this, value, context);
        }

    }


    /**
     * Same unboxing rule as the boolean entry: the default and any stored value must be non-null,
     * since getLong and putLong take a primitive long.
     */
    public static class LongCacheEntry extends CacheEntry<Long> {

        private int keyResId;

        private Long defaultValue;

        public LongCacheEntry(int keyResId, Long defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }


        @Override
        public String getKey(Context context) {
            return context.getString(keyResId);
        }

        @Override
        public Long getDefaultValue(Context context) {
            return defaultValue;
        }


        public Long getValue(Context context) {
            return SharedPrefsHelper.getLong(this, context);
        }

        public void putValue(Long value, Context context) {
            SharedPrefsHelper.putLong(this, value, context);
        }
    }

    /**
     * Values go through primitive int in SharedPrefsHelper, so a null default or null value throws
     * NullPointerException on unboxing.
     */
    public static class IntegerCacheEntry extends CacheEntry<Integer> {

        private int keyResId;
        private Integer defaultValue;

        public IntegerCacheEntry(int keyResId, Integer defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }

        @Override
        public String getKey(Context context) {
            return context.getString(keyResId);
        }

        @Override
        public Integer getDefaultValue(Context context) {
            return defaultValue;
        }


        public Integer getValue(Context context) {
            return SharedPrefsHelper.getInt(this, context);
        }

        public void putValue(Integer value, Context context) {
            SharedPrefsHelper.putInt(this, value, context);
        }
    }


    /**
     * The set is passed to SharedPreferences as an object, so a null default is allowed and is
     * returned as null when the key is absent.
     */
    public static class StringSetCacheEntry extends CacheEntry<Set<String>> {


        private int keyResId;
        private Set<String> defaultValue;

        public StringSetCacheEntry(int keyResId, Set<String> defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }


        @Override
        public String getKey(Context context) {
            return context.getString(keyResId);
        }

        @Override
        public Set<String> getDefaultValue(Context context) {
            return defaultValue;
        }


        public Set<String> getValue(Context context) {
            return SharedPrefsHelper.getStringSet(this, context);
        }

        public void putValue(Set<String> value, Context context) {
            SharedPrefsHelper.putStringSet(this, value, context);
        }

    }


    /**
     * A null default is allowed here; getValue then returns null until a value has been stored
     * under the key.
     */
    public static class StringCacheEntry extends CacheEntry<String> {


        private int keyResId;
        private String defaultValue;

        public StringCacheEntry(int keyResId, String defaultValue) {
            this.keyResId = keyResId;
            this.defaultValue = defaultValue;
        }


        @Override
        public String getKey(Context context) {
            return context.getString(keyResId);
        }

        @Override
        public String getDefaultValue(Context context) {
            return defaultValue;
        }


        public String getValue(Context context) {
            return SharedPrefsHelper.getString(this, context);
        }

        public void putValue(String value, Context context) {
            SharedPrefsHelper.putString(this, value, context);
        }

    }

}
