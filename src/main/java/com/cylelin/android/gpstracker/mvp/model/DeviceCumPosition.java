package com.cylelin.android.gpstracker.mvp.model;

/** A device with its latest position (null when it never reported). */
public class DeviceCumPosition extends BaseModel {
    private Device device;
    private Position position;

    public Device getDevice() { return device; }
    public Position getPosition() { return position; }
}
