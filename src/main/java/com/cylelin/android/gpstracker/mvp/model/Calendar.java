/*
 * A named calendar whose data string is kept as received and never parsed here.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class Calendar extends BaseModel {
    private String name;
    private String data;

    public String getName() { return name; }
    public String getData() { return data; }
}
