/*
 * Provides string and collection checks that treat null the same as empty. It also builds repeated
 * query parameters: joinIds and joinTypes turn each value into name=value through joinParams, and
 * join glues the pieces together with the separator.
 */
package com.cylelin.android.gpstracker.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Emptiness checks, and query-string pieces: joinIds([1, 2], "&") = "deviceId=1&deviceId=2". */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // Trims before testing, so "  " counts as blank but not as empty.
        return text == null || text.trim().isEmpty();
    }

    public static String join(List<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        // Unlike the isEmpty checks, this needs a non-null list; an empty list gives "".
        for (Object item : items) {
            // Places the separator only between items, never before the first or after the last.
            if (sb.length() > 0) sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }

    private static String joinParams(String name, List<?> values, String separator) {
        List<String> params = new ArrayList<>();
        // Example: joinTypes(["alarm", "geofenceEnter"], "&") gives
        // "type=alarm&type=geofenceEnter".
        for (Object value : values) params.add(name + "=" + value);
        return join(params, separator);
    }

    public static String joinIds(List<Long> ids, String separator) {
        return joinParams("deviceId", ids, separator);
    }

    public static String joinTypes(List<String> types, String separator) {
        return joinParams("type", types, separator);
    }
}
