package com.zalvivio.frame1.util;

/**
 * String helpers: blank test and lenient number parsing (0 for blank or malformed text).
 */
public final class Strings {

    private Strings() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Surrounding whitespace is trimmed, so " 2.5 " gives 2.5. Malformed text such as "abc" gives
     * 0, which cannot be told apart from a real zero.
     */
    public static double parseDouble(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        // The double is narrowed, so precision beyond float is lost.
        return (float) parseDouble(text);
    }
}
