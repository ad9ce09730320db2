/*
 * Maps device states and event types to Android resource ids. State icons are found by name at run
 * time through DeviceStatusHelper.imageName, so each drawable must be named icon_ plus the state.
 * Event types go through a fixed switch to string resources, and any unlisted type falls back to
 * one shared string.
 */
package com.cylelin.android.gpstracker.utils;

import android.content.Context;

import com.millitrek.atrack.gpstracker.R;

public class IconUtils {
    /** The drawable of a device state (DeviceStatusHelper), 0 if the app has none. */
    public static int getIconResource(Context context, String status) {
        // Returns 0 for any status without a matching drawable, null included since it becomes
        // "icon_null", so callers must test for 0.
        return context.getResources().getIdentifier(DeviceStatusHelper.imageName(status), "drawable", context.getPackageName());
    }

    public static int getStatusIcon(Context context, String status) {
        return getIconResource(context, status);
    }

    /** String resource naming an event type. */
    public static int getEventNameRes(String type) {
        // A switch on a null String throws, so null is mapped to "" first and lands in the default
        // branch.
        switch (type == null ? "" : type) {
            case "allEvents": return R.string.event_all;
            case "ignitionOn": return R.string.event_ignition_on;
            case "ignitionOff": return R.string.event_ignition_off;
            case "deviceOverspeed": return R.string.event_overspeed;
            case "alarm": return R.string.event_alarm;
            case "commandResult": return R.string.event_command_result;
            case "deviceFuelDrop": return R.string.event_fuel_drop;
            case "deviceRefuel": return R.string.event_refuel;
            case "geofenceEnter": return R.string.event_geofence_enter;
            case "geofenceExit": return R.string.event_geofence_exit;
            case "maintenance": return R.string.event_maintenance;
            case "driverChanged": return R.string.event_driver_changed;
            case "textMessage": return R.string.event_text_message;
            case "deviceMoving": return R.string.event_moving;
            case "deviceStopped": return R.string.event_stopped;
            case "deviceOnline": return R.string.event_online;
            case "deviceOffline": return R.string.event_offline;
            case "acOn": return R.string.event_ac_on;
            case "acOff": return R.string.event_ac_off;
            case "deviceOverstay": return R.string.event_overstay;
            // Matching is case-sensitive, so "IgnitionOn", "" or any unknown type gets the generic
            // name.
            default: return R.string.event_other;
        }
    }

    /** A notification's type is an event type: its name's string resource. */
    public static int mapNotificationType(String type) {
        // Notification types share the event mapping, so an unknown type gets the same fallback
        // string.
        return getEventNameRes(type);
    }
}
