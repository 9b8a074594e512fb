package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's StatReportStrategy: when statistics are sent.
 */
public enum StatReportStrategy {
    INSTANT, PERIOD
}
