/*
 * Mutable holder of the server-wide settings: ApiService.getServer returns one, and updateServer
 * sends one as the request body and returns what the server saved. Every field has a plain getter
 * and setter with no validation, so a form can change any of them on the loaded object before
 * sending it back.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class Server extends BaseModel {
    private boolean registration;
    private boolean readonly;
    private boolean deviceReadonly;
    private String map;
    private double latitude;
    private double longitude;
    /**
     * No range check. An unset int is zero, and User.getZoom treats zero or less as unset, but
     * this getter returns the raw value.
     */
    private int zoom;
    private boolean twelveHourFormat;
    private boolean forceSettings;
    /**
     * Free text; the setter accepts any value, including null.
     */
    private String coordinateFormat;
    private boolean limitCommands;

    public boolean isRegistration() { return registration; }
    public void setRegistration(boolean registration) { this.registration = registration; }
    public boolean isReadonly() { return readonly; }
    public void setReadonly(boolean readonly) { this.readonly = readonly; }
    public boolean isDeviceReadonly() { return deviceReadonly; }
    public void setDeviceReadonly(boolean deviceReadonly) { this.deviceReadonly = deviceReadonly; }
    public String getMap() { return map; }
    public void setMap(String map) { this.map = map; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getZoom() { return zoom; }
    public void setZoom(int zoom) { this.zoom = zoom; }
    public boolean isTwelveHourFormat() { return twelveHourFormat; }
    public void setTwelveHourFormat(boolean twelveHourFormat) { this.twelveHourFormat = twelveHourFormat; }
    public boolean isForceSettings() { return forceSettings; }
    public void setForceSettings(boolean forceSettings) { this.forceSettings = forceSettings; }
    public String getCoordinateFormat() { return coordinateFormat; }
    public void setCoordinateFormat(String coordinateFormat) { this.coordinateFormat = coordinateFormat; }
    public boolean isLimitCommands() { return limitCommands; }
    public void setLimitCommands(boolean limitCommands) { this.limitCommands = limitCommands; }
}
