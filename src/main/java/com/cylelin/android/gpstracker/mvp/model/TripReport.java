/*
 * A row of ApiService.getTrips: BaseReport plus a duration and, for each end of the trip, an
 * address and coordinates, exposed only through getters, so no shown code sets them.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class TripReport extends BaseReport {
    private long duration;
    private String startAddress;
    private String endAddress;
    private double startLat;
    private double startLon;
    private double endLat;
    private double endLon;

    public long getDuration() { return duration; }
    public String getStartAddress() { return startAddress; }
    public String getEndAddress() { return endAddress; }
    public double getStartLat() { return startLat; }
    public double getStartLon() { return startLon; }
    public double getEndLat() { return endLat; }
    public double getEndLon() { return endLon; }
}
