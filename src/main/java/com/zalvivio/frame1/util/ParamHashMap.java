package com.zalvivio.frame1.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters kept sorted by name; {@link #toString()} gives the string that is signed:
 * {@code name1=value1&name2=value2...} (a null value counts as empty).
 */
public class ParamHashMap extends TreeMap<String, String> {

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            // The separator goes only between entries, so an empty map gives an empty string and
            // there is never a trailing '&'.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Entries come in TreeMap key order, which is case-sensitive String order: "B" sorts
            // before "a".
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }
}
