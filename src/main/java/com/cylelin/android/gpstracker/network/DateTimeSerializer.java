/*
 * Gson adapter that writes a Joda DateTime as a single JSON string. The text comes entirely from
 * DateUtils.format, so changing that formatter changes what is sent.
 */
package com.cylelin.android.gpstracker.network;

import com.cylelin.android.gpstracker.utils.DateUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/** DateTime -> ISO-8601 text in UTC, e.g. "2026-12-16T08:30:00.000Z". */
public class DateTimeSerializer implements JsonSerializer<DateTime> {
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateUtils.format(src));
    }
}
