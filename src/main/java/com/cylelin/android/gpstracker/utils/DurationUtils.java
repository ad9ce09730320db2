package com.cylelin.android.gpstracker.utils;

import org.joda.time.DateTime;

public class DurationUtils {
    /** " (1d 2h 5m)" from start to end, or null below one minute. */
    public static String getDurationText(DateTime start, DateTime end) {
        if (start == null || end == null) return null;
        long minutes = (end.getMillis() - start.getMillis()) / 60000;
        if (minutes < 1) return null;
        long days = minutes / 1440, hours = minutes / 60 % 24;
        return " (" + (days > 0 ? days + "d " : "") + (days > 0 || hours > 0 ? hours + "h " : "") + minutes % 60 + "m)";
    }
}
