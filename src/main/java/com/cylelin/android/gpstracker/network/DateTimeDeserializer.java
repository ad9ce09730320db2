/*
 * Gson adapter that turns a JSON time into a Joda DateTime. It accepts a number or text, and a
 * parse failure of either form surfaces as JsonParseException.
 */
package com.cylelin.android.gpstracker.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/** ISO-8601 text (keeping its offset) or epoch milliseconds -> DateTime. */
public class DateTimeDeserializer implements JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonNull()) return null;
        try {
            // new DateTime(long) reads epoch milliseconds in the JVM's default time zone.
            if (json.getAsJsonPrimitive().isNumber()) return new DateTime(json.getAsLong());
            return DateTime.parse(json.getAsString());
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new JsonParseException("Bad time: " + json, e);
        }
    }
}
