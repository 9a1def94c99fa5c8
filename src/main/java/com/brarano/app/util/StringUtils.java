/*
 * String checks and US-locale formatting. isBlank trims, so "  " is blank but not empty;
 * isEmptyTrimmed and the isNullOr methods only pass through to isEmpty or isBlank.
 */
package com.brarano.app.util;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEmptyTrimmed(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isNumeric(CharSequence s) {
        if (isEmpty(s)) return false;
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit accepts decimal digits of any script, not only 0-9; a sign or a
            // point makes the text non-numeric.
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static String format(String format, Object... args) {
        // Locale.US keeps decimal points and digits the same whatever the device language.
        return String.format(Locale.US, format, args);
    }
}
