/*
 * Date display patterns: DateUtil hands getValue to SimpleDateFormat when it formats a time.
 */
package com.zalvivio.driver.util.dataUitl;

/**
 * 日期显示格式
 */
public enum DateStyle {

    MM_DD_HH_MM_CN("MM月dd日 HH:mm");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
