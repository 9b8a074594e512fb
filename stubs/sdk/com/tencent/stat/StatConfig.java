/*
 * Setters only store values; unlike MTA, they start no logging, exception catching or sending.
 */
package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's StatConfig: its settings, kept as set (nothing is sent here).
 */
public final class StatConfig {
    private static boolean debugEnable;
    private static boolean autoExceptionCaught = true;
    private static StatReportStrategy sendStrategy = StatReportStrategy.INSTANT;
    private static int sendPeriodMinutes;

    private StatConfig() {
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        sendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }
}
