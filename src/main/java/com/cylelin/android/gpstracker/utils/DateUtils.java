/*
 * Both methods first shift the instant to UTC, so the trailing 'Z' is accurate for any input zone;
 * 10:00 at +02:00 prints as 08:00:00.000Z.
 */
package com.cylelin.android.gpstracker.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/** Times for the server's queries: UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". */
public class DateUtils {
    public static String format(DateTime time) {
        return time.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public static String formatDate(DateTime time) {
        return format(time);
    }
}
