/*
 * Validates user names against one precompiled Unicode pattern, and rejects null instead of
 * throwing.
 */
package com.brarano.app.util;

import java.util.regex.Pattern;

/**
 * Checks a user name: letters (of any script), digits, '_' and '.', starting with a letter. The
 * length is checked by the caller.
 */
public class NameValidator {
    /**
     * \p{L} matches a letter of any script and \p{N} a number, so "x_1.y" passes and "1x" fails.
     */
    private static final Pattern NAME = Pattern.compile("^\\p{L}[\\p{L}\\p{N}_.]*$");

    public static boolean isValidName(CharSequence name) {
        return name != null && NAME.matcher(name).matches();
    }
}
