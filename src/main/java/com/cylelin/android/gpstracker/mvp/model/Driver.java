/*
 * A driver identified by a name and a unique id. Both can be edited, and both feed the search
 * dialog's text matching.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class Driver extends BaseModel {
    private String name;
    private String uniqueId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
}
