package com.cylelin.android.gpstracker.mvp.model;

/** A link to be saved or removed between the edited owner and one item of propertyClass. */
public class Permission {
    private Class<?> propertyClass;
    private long propertyId;

    public Class<?> getPropertyClass() { return propertyClass; }
    public void setPropertyClass(Class<?> propertyClass) { this.propertyClass = propertyClass; }
    public long getPropertyId() { return propertyId; }
    public void setPropertyId(long propertyId) { this.propertyId = propertyId; }
}
