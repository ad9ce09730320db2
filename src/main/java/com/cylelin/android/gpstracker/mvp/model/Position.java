/*
 * One reported fix of a device, with server, fix and idle-at times, coordinates, speed, course and
 * an address. When present, the address joins the device name in the search dialog's match text,
 * which uses an empty string for a device that has no position.
 */
package com.cylelin.android.gpstracker.mvp.model;

import org.joda.time.DateTime;

public class Position extends BaseModel {
    private long deviceId;
    private String protocol;
    private DateTime serverTime;
    private DateTime deviceTime;
    private DateTime fixTime;
    private DateTime idleAtTime;
    private boolean valid;
    private double latitude;
    private double longitude;
    private double altitude;
    private double speed;
    private double course;
    private String address;

    public long getDeviceId() { return deviceId; }
    public DateTime getServerTime() { return serverTime; }
    public DateTime getFixTime() { return fixTime; }
    public DateTime getIdleAtTime() { return idleAtTime; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /** Knots. */
    public double getSpeed() { return speed; }
    public double getCourse() { return course; }
    public String getAddress() { return address; }
}
