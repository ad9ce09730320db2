/*
 * Immutable: the constructor fixes the four strings and the getters only read them, so a changed
 * stop needs a new instance.
 */
package com.cylelin.android.gpstracker.mvp.model;

/** What the info window of a stop marker shows (texts already formatted). */
public class StopInfoWindowData {
    private final String address;
    private final String arrivalTime;
    private final String departureTime;
    private final String duration;

    /**
     * No argument is checked, so any may be null and its getter then returns null.
     */
    public StopInfoWindowData(String address, String arrivalTime, String departureTime, String duration) {
        this.address = address;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.duration = duration;
    }

    public String getAddress() { return address; }
    public String getArrivalTime() { return arrivalTime; }
    public String getDepartureTime() { return departureTime; }
    public String getDuration() { return duration; }
}
