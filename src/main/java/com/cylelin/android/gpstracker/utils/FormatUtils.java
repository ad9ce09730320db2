package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.User;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Values in the user's units (attributes speedUnit, distanceUnit, volumeUnit) and times in the
 * user's time zone (attribute timezone, else the device's). Server units: speed in knots, distance
 * in meters, volume in litres. The boolean "round" drops the decimals.
 */
public class FormatUtils {
    private static final String DATE_TIME = "dd MMM yyyy HH:mm:ss";

    private static String unit(User user, String key) {
        return user == null ? null : user.getString(key);
    }

    private static String number(double value, boolean round) {
        return String.format(Locale.US, round ? "%.0f" : "%.1f", value);
    }

    public static String formatSpeed(User user, double knots, boolean round) {
        String unit = unit(user, "speedUnit");
        if ("kn".equals(unit)) return number(knots, round) + " kn";
        if ("mph".equals(unit)) return number(knots * 1.150779, round) + " mph";
        return number(knots * 1.852, round) + " km/h";
    }

    public static String formatSpeed(User user, Position position, boolean round) {
        return formatSpeed(user, position.getSpeed(), round);
    }

    public static String formatPositionSpeed(User user, Position position, boolean round) {
        return formatSpeed(user, position, round);
    }

    public static String formatSpeedValue(User user, double knots, boolean round) {
        return formatSpeed(user, knots, round);
    }

    /** unit: "km" (default), "mi" or "nmi". */
    public static String formatDistance(String unit, double meters, boolean round) {
        if ("mi".equals(unit)) return number(meters / 1609.344, round) + " mi";
        if ("nmi".equals(unit)) return number(meters / 1852, round) + " nmi";
        return number(meters / 1000, round) + " km";
    }

    public static String formatDistance(User user, double meters, boolean round) {
        return formatDistance(unit(user, "distanceUnit"), meters, round);
    }

    public static String formatDistanceValue(User user, double meters, boolean round) {
        return formatDistance(user, meters, round);
    }

    /** The distance held in the position's attribute key (e.g. "todayDistance"). */
    public static String formatDistance(User user, Position position, String key, boolean round) {
        return formatDistance(user, position.getDouble(key), round);
    }

    public static String formatDistanceAttribute(User user, Position position, String key, boolean round) {
        return formatDistance(user, position, key, round);
    }

    public static String formatPositionDistance(User user, Position position, String key, boolean round) {
        return formatDistance(user, position, key, round);
    }

    /** Great-circle distance between two positions, in meters or (inKm) kilometres; 0 if one is null. */
    public static double distanceBetween(Position from, Position to, boolean inKm) {
        if (from == null || to == null) return 0;
        double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        double meters = 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
        return inKm ? meters / 1000 : meters;
    }

    /** volumeUnit "usGal" gives US gallons, else litres. */
    public static String formatVolume(User user, double litres, boolean round) {
        if ("usGal".equals(unit(user, "volumeUnit"))) return number(litres * 0.264172, round) + " gal";
        return number(litres, round) + " L";
    }

    public static String formatFuel(User user, double litres, boolean round) {
        return formatVolume(user, litres, round);
    }

    public static String formatFuelValue(User user, double litres, boolean round) {
        return formatVolume(user, litres, round);
    }

    public static String formatFuel(User user, Position position, String key, boolean round) {
        return formatVolume(user, position.getDouble(key), round);
    }

    public static String formatFuel(double litres) {
        return formatVolume(null, litres, false);
    }

    public static TimeZone getTimeZone(User user) {
        String id = user == null ? null : user.getString("timezone");
        return id == null || id.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    public static String getTimeZoneId(User user) {
        return getTimeZone(user).getID();
    }

    /** Joda/SimpleDateFormat pattern of a date and time, 12 or 24 hours as the user chose. */
    public static String getDateFormat(User user) {
        return user != null && user.isTwelveHourFormat() ? "dd MMM yyyy hh:mm:ss a" : DATE_TIME;
    }

    /** Preset ranges of the report filter, the last one opening the date pickers. */
    public static List<String> getFilterItems(User user) {
        return Arrays.asList("Today", "Yesterday", "This Week", "Last 7 Days", "This Month", "Custom");
    }

    public static String formatDateTime(TimeZone timeZone, DateTime time) {
        return time == null ? "" : time.withZone(DateTimeZone.forTimeZone(timeZone)).toString(DATE_TIME, Locale.US);
    }

    public static String formatTime(TimeZone timeZone, DateTime time) {
        return formatDateTime(timeZone, time);
    }

    public static String formatTime(User user, DateTime time) {
        return time == null ? "" : time.withZone(DateTimeZone.forTimeZone(getTimeZone(user)))
                .toString(getDateFormat(user), Locale.US);
    }

    /** An ISO-8601 time held as text (creation / expiration); shown as is if it does not parse. */
    public static String formatTime(User user, String isoTime) {
        try {
            return formatTime(user, DateTime.parse(isoTime));
        } catch (IllegalArgumentException | NullPointerException e) {
            return isoTime == null ? "" : isoTime;
        }
    }

    public static String formatDateTime(User user, String isoTime) {
        return formatTime(user, isoTime);
    }

    public static String formatUserTime(User user, DateTime time) {
        return formatTime(user, time);
    }

    /** The fix time, else the server time. */
    public static String formatPositionTime(User user, Position position) {
        return formatTime(user, position.getFixTime() != null ? position.getFixTime() : position.getServerTime());
    }

    /** Now, for file names: "20261216_083000". */
    public static String getTimestamp() {
        return DateTime.now().toString("yyyyMMdd_HHmmss");
    }
}
