/*
 * A row of ApiService.getStops that adds duration, address, coordinates and engine hours to
 * BaseReport; with getters only, no shown code writes these fields.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class StopReport extends BaseReport {
    private long duration;
    private String address;
    private double latitude;
    private double longitude;
    private long engineHours;

    public long getDuration() { return duration; }
    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public long getEngineHours() { return engineHours; }
}
