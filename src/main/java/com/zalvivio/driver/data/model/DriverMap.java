/*
 * Sorted map whose toString joins entries as key=value pairs separated by ^_^ and hands the text
 * to LogUtils.debug.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.driver.util.LogUtils;

import java.util.Comparator;
import java.util.TreeMap;

public class DriverMap<K, V> extends TreeMap<K, V> implements Comparator {
    @Override
    public String toString() {
        // An empty map falls back to the inherited form; the trimming below would otherwise start
        // at index -3 and throw.
        if (this.keySet().size() == 0) {

            LogUtils.debug("-->DriveMap size is " + 0 + " toString is " + super.toString());
            return super.toString();
        }
        StringBuffer sb = new StringBuffer();
        for (K k : this.keySet()) {
            sb.append(k);
            sb.append("=");
            sb.append(this.get(k));
            sb.append("^_^");
        }
        // Drops the trailing ^_^, e.g. a=1^_^b=2^_^ becomes a=1^_^b=2.
        sb.replace(sb.length() - 3, sb.length(), "");
        LogUtils.debug("-->DriveMap is " + sb);
        return sb.toString();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return ((String) lhs).compareTo((String) rhs);
    }
}
