package com.cylelin.android.gpstracker.utils;

import java.util.ArrayList;
import java.util.List;

/** Query-string pieces: joinIds([1, 2], "&") = "deviceId=1&deviceId=2". */
public class CollectionUtils2 {
    public static String join(List<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }

    private static String joinParams(String name, List<?> values, String separator) {
        List<String> params = new ArrayList<>();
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
