/*
 * Immutable pairing of a range kind, its label and its bounds, with both bounds also formatted for
 * display.
 */
package com.cylelin.android.gpstracker.mvp.model;

import org.joda.time.DateTime;

/** A history range offered to the user; from/to are null for the custom entry. */
public class CustomDateTimeInterval {
    private final DATE_INTERVAL_MODE dateIntervalMode;
    private final String description;
    private final DateTime from;
    private final DateTime to;

    public CustomDateTimeInterval(DATE_INTERVAL_MODE dateIntervalMode, String description, DateTime from, DateTime to) {
        this.dateIntervalMode = dateIntervalMode;
        this.description = description;
        this.from = from;
        this.to = to;
    }

    public DATE_INTERVAL_MODE getDateIntervalMode() { return dateIntervalMode; }
    public String getDescription() { return description; }
    public DateTime getFrom() { return from; }
    public DateTime getTo() { return to; }
    /**
     * Formats the bound as day, short month name and 24-hour time, in the default locale and the
     * DateTime's own zone. A null bound, as in the custom entry, gives an empty string instead of
     * failing.
     */
    public String getFromDesc() { return from == null ? "" : from.toString("dd MMM, HH:mm"); }
    public String getToDesc() { return to == null ? "" : to.toString("dd MMM, HH:mm"); }
}
