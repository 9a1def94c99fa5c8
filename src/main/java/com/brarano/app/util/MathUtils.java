/*
 * Rounds by scaling with a power of ten: 1.25 to 1 place is Math.round(12.5) = 13, and 13 / 10
 * gives 1.3.
 */
package com.brarano.app.util;

public class MathUtils {
    /** The value rounded half up to the given number of decimal places. */
    public static double round(double value, double places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }
}
