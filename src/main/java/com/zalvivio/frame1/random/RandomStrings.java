/*
 * Builds random strings from the 62 digits and ASCII letters, drawing each character with
 * SecureRandom.
 */
package com.zalvivio.frame1.random;

import java.security.SecureRandom;

/**
 * Random strings for the once (nonce) parameter of signed requests.
 */
public class RandomStrings {

    private static final String ALPHANUMERIC =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final SecureRandom random = new SecureRandom();

    public String randomAlphanumeric(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each index uniformly; a length of 0 returns an empty string.
            builder.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return builder.toString();
    }
}
