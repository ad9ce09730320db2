/*
 * A notification rule made up of the event type, the always flag, per-channel boolean flags, an
 * optional calendar referred to by id, and a comma-separated notificators string. showName and
 * calendarName are transient and stay null until set.
 */
package com.cylelin.android.gpstracker.mvp.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Notification extends BaseModel {
    private String type;
    private boolean always;
    private boolean web;
    private boolean mail;
    private boolean sms;
    private boolean firebase;
    /** Comma separated channel names. */
    private String notificators;
    private long calendarId;
    private transient String showName;
    private transient String calendarName;

    public String getType() { return type; }
    public boolean getAlways() { return always; }
    public boolean getWeb() { return web; }
    public boolean getMail() { return mail; }
    public boolean getSms() { return sms; }
    public boolean getFirebase() { return firebase; }
    public String getNotificators() { return notificators; }
    public long getCalendarId() { return calendarId; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getCalendarName() { return calendarName; }
    public void setCalendarName(String calendarName) { this.calendarName = calendarName; }

    /**
     * Trims the string's ends, then splits on commas and drops the spaces around them. For
     * example, " web , mail" gives ["web", "mail"]. A null or blank string gives a new empty
     * ArrayList, while any other string gives the fixed-size list from Arrays.asList, which cannot
     * be added to.
     */
    public List<String> getNotificatorsTypes() {
        return notificators == null || notificators.trim().isEmpty() ? new ArrayList<>()
                : Arrays.asList(notificators.trim().split("\\s*,\\s*"));
    }
}
