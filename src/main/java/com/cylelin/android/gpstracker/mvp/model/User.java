/*
 * Account model passed through login, getUsers, createUser and updateUser. Profile fields, limits,
 * flags, expiration, token and password have setters, so a form can edit the object and resend it
 * whole. Administrator, managerId, creation time, prepaid and the four point counters have only
 * getters, so this code reads them but never changes them. Zoom is read only through getZoom with
 * a fallback.
 */
package com.cylelin.android.gpstracker.mvp.model;

public class User extends BaseModel {
    private String name;
    private String email;
    private String username;
    private String phone;
    private boolean readonly;
    private boolean administrator;
    private long managerId;
    private int userLimit;
    private int deviceLimit;
    private boolean deviceReadonly;
    private boolean disabled;
    private String creationTime;
    private String expirationTime;
    private int zoom;
    private boolean twelveHourFormat;
    private String token;
    private boolean prepaid;
    private int userMaidenPoints;
    private int deviceMaidenPoints;
    private int userRevivalPoints;
    private int deviceRevivalPoints;
    /**
     * Write-only here: the setter puts a new password on the object that FormPresenter.saveUser
     * sends, and no getter reads it back.
     */
    private String password;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isReadonly() { return readonly; }
    public void setReadonly(boolean readonly) { this.readonly = readonly; }
    public boolean isAdministrator() { return administrator; }
    public long getManagerId() { return managerId; }
    public int getUserLimit() { return userLimit; }
    public void setUserLimit(int userLimit) { this.userLimit = userLimit; }
    public int getDeviceLimit() { return deviceLimit; }
    public void setDeviceLimit(int deviceLimit) { this.deviceLimit = deviceLimit; }
    public boolean isDeviceReadonly() { return deviceReadonly; }
    public void setDeviceReadonly(boolean deviceReadonly) { this.deviceReadonly = deviceReadonly; }
    public boolean isDisabled() { return disabled; }
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
    public String getCreationTime() { return creationTime; }
    public String getExpirationTime() { return expirationTime; }
    public void setExpirationTime(String expirationTime) { this.expirationTime = expirationTime; }
    public boolean isTwelveHourFormat() { return twelveHourFormat; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public boolean isPrepaid() { return prepaid; }
    public int getUserMaidenPoints() { return userMaidenPoints; }
    public int getDeviceMaidenPoints() { return deviceMaidenPoints; }
    public int getUserRevivalPoints() { return userRevivalPoints; }
    public int getDeviceRevivalPoints() { return deviceRevivalPoints; }
    public void setPassword(String password) { this.password = password; }

    /** The user's map zoom, or the given default when none is set. */
    public int getZoom(int defaultZoom) {
        // Zero or negative counts as unset. With zoom 0, getZoom(10) returns 10; with zoom 15 it
        // returns 15; with zoom -1 it returns 10.
        return zoom > 0 ? zoom : defaultZoom;
    }
}
