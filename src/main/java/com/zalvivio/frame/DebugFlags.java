package com.zalvivio.frame;

/**
 * Debug switch of the frame: on when the JVM/system property {@code frame.debug} is "true"
 * (off in the release build). It turns on request logging, Picasso indicators and the debug drawers.
 */
public final class DebugFlags {

    /**
     * Read once when the class loads; later property changes are not seen.
     */
    public static final boolean DEBUG = Boolean.getBoolean("frame.debug");

    private DebugFlags() {
    }
}
