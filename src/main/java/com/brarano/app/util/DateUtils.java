/*
 * Date helpers using the US locale: they format millisecond timestamps held as text, turn seconds
 * into m:ss and a birthday string into whole years, and fall back to the input text or 0 on bad
 * input.
 */
package com.brarano.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** A time in milliseconds, given as text, in the pattern; the text itself when it is no number. */
    public static String format(String millis, String pattern) {
        try {
            // Long.parseLong throws on null or non-digit text, and SimpleDateFormat throws on a
            // bad pattern; both end in the catch below.
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            return millis;
        }
    }

    public static String formatDate(String millis, String pattern) {
        return format(millis, pattern);
    }

    /** Seconds as m:ss, e.g. 75 as 1:15. */
    public static String formatDuration(int seconds) {
        // There is no hour field, so 3725 seconds gives 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The age in full years of a birthday in the pattern; 0 when it cannot be read. */
    public static int getAge(String birthday, String pattern) {
        if (StringUtils.isBlank(birthday)) {
            return 0;
        }
        try {
            Calendar birth = Calendar.getInstance();
            // parse throws on text that doesn't fit the pattern, which ends in the catch and
            // returns 0.
            birth.setTime(new SimpleDateFormat(pattern, Locale.US).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Take off a year while today's day number is still before the birthday's: born on day
            // 200, today on day 150, the birthday is yet to come.
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return 0;
        }
    }
}
