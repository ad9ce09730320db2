package com.cylelin.android.gpstracker.mvp.model;

/** A computed attribute: the attribute key it fills and its description. */
public class Attribute extends BaseModel {
    private String description;
    private String attribute;

    public String getDescription() { return description; }
    public String getAttribute() { return attribute; }
}
