/*
 * Response of ApiService.getDeviceStates: the user, whether the manager is disabled, a DeviceState
 * for the total and for each status bucket, and the devices with their positions. It has only
 * getters. The list getter returns the stored list itself, so a caller that modifies it modifies
 * this object.
 */
package com.cylelin.android.gpstracker.mvp.model;

import java.util.List;

public class UserDevicesState {
    private User user;
    private boolean managerDisabled;
    private DeviceState totalDevices;
    private DeviceState idle;
    private DeviceState noData;
    private DeviceState running;
    private DeviceState stopped;
    private DeviceState inactive;
    private DeviceState expired;
    private List<DeviceCumPosition> deviceCumPositionList;

    public User getUser() { return user; }
    public boolean isManagerDisabled() { return managerDisabled; }
    public DeviceState getTotalDevices() { return totalDevices; }
    public DeviceState getIdle() { return idle; }
    public DeviceState getNoData() { return noData; }
    public DeviceState getRunning() { return running; }
    public DeviceState getStopped() { return stopped; }
    public DeviceState getInactive() { return inactive; }
    public DeviceState getExpired() { return expired; }
    public List<DeviceCumPosition> getDeviceCumPositionList() { return deviceCumPositionList; }
}
