package com.cylelin.android.gpstracker.mvp.model;

/** One "name: value" row of a model's fields and attributes. */
public class AttributeParser {
    private final String showName;
    private final Object value;

    public AttributeParser(String showName, Object value) {
        this.showName = showName;
        this.value = value;
    }

    public String getShowName() { return showName; }
    public Object getValue() { return value; }
}
