package com.cylelin.android.gpstracker.mvp.model;

/** One row of a device's "fuelReadings" attribute: sensor reading and the volume it stands for. */
public class DeviceFuelReading {
    private double reading;
    private double volume;

    public double getReading() { return reading; }
    public void setReading(double reading) { this.reading = reading; }
    public double getVolume() { return volume; }
    public void setVolume(double volume) { this.volume = volume; }
}
