/*
 * A read-only holder of the per-device totals that report rows share, covering startTime to
 * endTime. It has getters and no setters, so its private fields can only be filled by reflection,
 * as a JSON mapper does.
 */
package com.cylelin.android.gpstracker.mvp.model;

import org.joda.time.DateTime;

/** Fields shared by the report rows; distance in meters, speeds in knots. */
public class BaseReport {
    private long deviceId;
    private String deviceName;
    private double distance;
    private double averageSpeed;
    private double maxSpeed;
    private double spentFuel;
    private DateTime startTime;
    private DateTime endTime;

    public long getDeviceId() { return deviceId; }
    public String getDeviceName() { return deviceName; }
    public double getDistance() { return distance; }
    public double getAverageSpeed() { return averageSpeed; }
    public double getMaxSpeed() { return maxSpeed; }
    public double getSpentFuel() { return spentFuel; }
    public DateTime getStartTime() { return startTime; }
    public DateTime getEndTime() { return endTime; }
}
