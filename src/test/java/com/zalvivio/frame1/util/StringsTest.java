/*
 * Checks the string helpers: null and whitespace-only text count as blank, and the number parsers
 * give 0 for null or for text with a comma or unit instead of throwing.
 */
package com.zalvivio.frame1.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringsTest {

    @Test
    public void blankMeansNullEmptyOrWhitespace() {
        assertTrue(Strings.isBlank(null));
        assertTrue(Strings.isBlank(" \t"));
        assertFalse(Strings.isBlank(" 1 "));
    }

    @Test
    public void moneyParsesLenientlyToZero() {
        assertEquals(12.5, Strings.parseDouble(" 12.5 "), 0);
        assertEquals(0, Strings.parseDouble("12,5元"), 0);
        assertEquals(0, Strings.parseDouble(null), 0);
        assertEquals(3.5f, Strings.parseFloat("3.5"), 0);
    }
}
