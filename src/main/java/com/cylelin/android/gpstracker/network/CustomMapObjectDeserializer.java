/*
 * Turns a JSON object into plain Java values by recursion. toMap copies the entries into a
 * LinkedHashMap, which keeps the JSON key order, and toValue dispatches on the element kind,
 * calling back into toMap for objects and into itself for array items.
 */
package com.cylelin.android.gpstracker.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A JSON object -> Map of String, Boolean, Long (whole numbers), Double, List and Map values. */
public class CustomMapObjectDeserializer implements JsonDeserializer<Map<String, Object>> {
    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Any non-object input, whether an array, a primitive or JSON null, yields null instead of
        // an error.
        return json.isJsonObject() ? toMap(json) : null;
    }

    private Map<String, Object> toMap(JsonElement json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) map.put(e.getKey(), toValue(e.getValue()));
        return map;
    }

    private Object toValue(JsonElement json) {
        if (json.isJsonObject()) return toMap(json);
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) list.add(toValue(item));
            return list;
        }
        // A JSON null is stored as a null value under its key, so containsKey stays true.
        if (json.isJsonNull()) return null;
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        double d = p.getAsDouble();
        // Whole numbers smaller than 1e15 in magnitude become Long: 42 gives 42L. 2.5 stays a
        // Double, and 1e20 stays a Double because it is past the bound.
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) p.getAsLong() : d;
    }
}
