/*
 * One server event for a device, which refers to its position and geofence by id. showName is
 * transient, so serialization skips it and it stays null until setShowName is called.
 */
package com.cylelin.android.gpstracker.mvp.model;

import org.joda.time.DateTime;

public class Event extends BaseModel {
    private String type;
    private DateTime serverTime;
    private long deviceId;
    private long positionId;
    private long geofenceId;
    /** Display name of the type, set by the screen (not JSON). */
    private transient String showName;

    public String getType() { return type; }
    public DateTime getServerTime() { return serverTime; }
    public long getDeviceId() { return deviceId; }
    public long getPositionId() { return positionId; }
    public long getGeofenceId() { return geofenceId; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
}
