/*
 * A tracked device as the server describes it. Its name, unique id, phone, model, contact,
 * category, group and expiration can be edited, while its owner, disabled flag, last position id,
 * last update and creation time are read only.
 */
package com.cylelin.android.gpstracker.mvp.model;

import org.joda.time.DateTime;

public class Device extends BaseModel {
    private String name;
    private String uniqueId;
    private String phone;
    private String model;
    private String contact;
    private String category;
    /**
     * Id of the group the device belongs to.
     */
    private long groupId;
    private long userId;
    private boolean disabled;
    private long positionId;
    private DateTime lastUpdate;
    /**
     * creationTime and expirationTime stay as raw strings, unlike lastUpdate, which is a DateTime,
     * so they are not parsed into dates here.
     */
    private String creationTime;
    private String expirationTime;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public long getUserId() { return userId; }
    public boolean isDisabled() { return disabled; }
    public long getPositionId() { return positionId; }
    public DateTime getLastUpdate() { return lastUpdate; }
    public String getCreationTime() { return creationTime; }
    public String getExpirationTime() { return expirationTime; }
    /**
     * Expiration is the only one of the time fields that has a setter.
     */
    public void setExpirationTime(String expirationTime) { this.expirationTime = expirationTime; }
}
