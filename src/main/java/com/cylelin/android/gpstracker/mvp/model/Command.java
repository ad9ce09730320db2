/*
 * A device command with its type, description and text-channel flag. deviceId is the only field
 * with a setter, so a loaded command can be pointed at another device.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class Command extends BaseModel {
    private long deviceId;
    private String description;
    private String type;
    private boolean textChannel;

    public long getDeviceId() { return deviceId; }
    public void setDeviceId(long deviceId) { this.deviceId = deviceId; }
    public String getDescription() { return description; }
    public String getType() { return type; }
    public boolean isTextChannel() { return textChannel; }
}
