package com.cylelin.android.gpstracker.mvp.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Server id and free-form attributes. Gson gives every JSON number as a Double, so the typed
 * getters accept any Number (or a numeric String); a missing key reads as false / 0 / null.
 */
public class BaseModel {
    private long id;
    private Map<String, Object> attributes = new HashMap<>();

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public Map<String, Object> getAttributes() { return attributes; }
    public void setAttributes(Map<String, Object> attributes) { this.attributes = attributes; }

    private Object get(String key) {
        return attributes == null ? null : attributes.get(key);
    }

    public boolean attributesContainskey(String key) {
        return attributes != null && attributes.containsKey(key);
    }

    public void set(String key, Object value) {
        if (attributes == null) attributes = new HashMap<>();
        attributes.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).doubleValue() != 0;
        return v != null && Boolean.parseBoolean(v.toString());
    }

    public boolean getBooleanValue(String key) {
        return getBoolean(key);
    }

    public double getDouble(String key) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        return Math.round(getDouble(key));
    }

    public int getInteger(String key) {
        return (int) getLong(key);
    }

    /** Whole numbers print without ".0" (Gson reads 15 as 15.0). */
    public String getString(String key) {
        Object v = get(key);
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue()))
            return String.valueOf(((Number) v).longValue());
        return v == null ? null : v.toString();
    }

    /** The value as text, "-" when missing; decimal: a number with two decimals. */
    public String getCustomString(String key, boolean decimal) {
        if (!attributesContainskey(key) || get(key) == null) return "-";
        return decimal && get(key) instanceof Number ? String.format("%.2f", getDouble(key)) : getString(key);
    }
}
