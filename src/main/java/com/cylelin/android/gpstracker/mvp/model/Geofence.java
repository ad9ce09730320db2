/*
 * A named geofence whose area string is kept as received. It refers to a calendar by id, and the
 * transient calendarName stays null after loading until it is set.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class Geofence extends BaseModel {
    private String name;
    private String description;
    private String area;
    private long calendarId;
    private transient String calendarName;

    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getArea() { return area; }
    public long getCalendarId() { return calendarId; }
    public String getCalendarName() { return calendarName; }
    public void setCalendarName(String calendarName) { this.calendarName = calendarName; }
}
