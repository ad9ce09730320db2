/*
 * Derives a device's display state from its expiration and its latest position, and builds the
 * drawable name and address text shown for it. getStatus makes the only decision; getDeviceStatus
 * and getImageName both go through it. imageName turns a state into the drawable name that
 * IconUtils also looks up.
 */
package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.User;

import org.joda.time.DateTime;

import java.util.Locale;

/** A device's state, by the server's rule (see the REST contract). */
public class DeviceStatusHelper {
    public static final String EXPIRED = "expired";
    public static final String NO_DATA = "noData";
    public static final String INACTIVE = "inactive";
    public static final String RUNNING = "running";
    public static final String IDLE = "idle";
    public static final String STOPPED = "stopped";

    /**
     * expired, noData, inactive (no fix for 24 h), running (motion), idle (ignition) or stopped.
     * skipExpiry / skipInactive leave those two checks out.
     */
    public static String getStatus(User user, Position position, Device device, boolean skipExpiry, boolean skipInactive) {
        // The checks run in a fixed order and the first match wins; an expired device whose
        // position shows motion still reports expired unless skipExpiry is set.
        if (!skipExpiry && isExpired(device)) return EXPIRED;
        if (position == null) return NO_DATA;
        // A missing fix time counts as inactive, as does one older than 24 hours before now; a fix
        // from 25 hours ago gives inactive.
        if (!skipInactive && (position.getFixTime() == null || position.getFixTime().isBefore(DateTime.now().minusHours(24))))
            return INACTIVE;
        if (position.getBoolean("motion")) return RUNNING;
        // Without motion, ignition on gives idle and anything else gives stopped.
        return position.getBoolean("ignition") ? IDLE : STOPPED;
    }

    public static String getDeviceStatus(User user, Position position, Device device, boolean skipExpiry, boolean skipInactive) {
        return getStatus(user, position, device, skipExpiry, skipInactive);
    }

    /** Drawable name of the state's icon, e.g. "icon_running", "icon_no_data". */
    public static String getImageName(User user, Position position, Device device, boolean skipExpiry, boolean skipInactive) {
        return imageName(getStatus(user, position, device, skipExpiry, skipInactive));
    }

    static String imageName(String status) {
        // Only noData differs from its drawable suffix; for example, running gives icon_running
        // and noData gives icon_no_data.
        return "icon_" + (NO_DATA.equals(status) ? "no_data" : status);
    }

    static boolean isExpired(Device device) {
        // A null device, or an expiration that is null or empty, is never expired.
        String expiration = device == null ? null : device.getExpirationTime();
        try {
            return expiration != null && !expiration.isEmpty() && DateTime.parse(expiration).isBeforeNow();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The address (else the coordinates), after the device name (withName), before the time (withTime). */
    public static String getAddressText(User user, Position position, Device device, boolean withName, boolean withTime) {
        // position must not be null. With no address, the code falls back to coordinates with five
        // decimals; Locale.US keeps '.' as the decimal mark, giving "25.03300, 121.56540".
        String address = position.getAddress() != null && !position.getAddress().isEmpty() ? position.getAddress()
                : String.format(Locale.US, "%.5f, %.5f", position.getLatitude(), position.getLongitude());
        // With both flags set the result reads "Truck 1: Main St (fix time)"; the name prefix is
        // dropped when the device or its name is null.
        return (withName && device != null && device.getName() != null ? device.getName() + ": " : "") + address
                + (withTime ? " (" + FormatUtils.formatPositionTime(user, position) + ")" : "");
    }
}
