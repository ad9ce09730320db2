/*
 * A device history prepared for playback on the map. It holds the ordered positions, the total
 * distance in meters with the unit to show it in, the marker options for the first point and for
 * the start and end, and the stop markers with their info-window data. Each part is set on its
 * own. Only positions starts non-null, as an empty list, so getListSize returns 0 before anything
 * is set, while the marker getters return null until filled.
 */
package com.cylelin.android.gpstracker.mvp.model;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A device's history ready for the map: positions, distance, start/end and stop markers. */
public class PlayBackHistoryData {
    private List<Position> positions = new ArrayList<>();
    private String distanceUnit;
    private double totalDistanceTravelled;
    private MarkerOptions firstHistoryMarkerOption;
    private StartAndEndMarkerOptions startAndEndMarkerOptions;
    private List<MarkerItem> stoppedMarkerItems;

    public List<Position> getPositions() { return positions; }
    public void setPositions(List<Position> positions) { this.positions = positions; }
    /**
     * Counts the positions list directly, so it reflects later changes to the list returned by
     * getPositions. It depends on setPositions never having been given null.
     */
    public int getListSize() { return positions.size(); }
    /** The user's distanceUnit ("km", "mi", "nmi"), for FormatUtils.formatDistance. */
    public String getDistanceUnit() { return distanceUnit; }
    public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }
    /** Meters. */
    public double getTotalDistanceTravelled() { return totalDistanceTravelled; }
    public void setTotalDistanceTravelled(double meters) { this.totalDistanceTravelled = meters; }
    public MarkerOptions getFirstHistoryMarkerOption() { return firstHistoryMarkerOption; }
    public void setFirstHistoryMarkerOption(MarkerOptions options) { this.firstHistoryMarkerOption = options; }
    public StartAndEndMarkerOptions getStartAndEndMarkerOptions() { return startAndEndMarkerOptions; }
    public void setStartAndEndMarkerOptions(StartAndEndMarkerOptions options) { this.startAndEndMarkerOptions = options; }
    public List<MarkerItem> getStoppedMarkerItems() { return stoppedMarkerItems; }
    public void setStoppedMarkerItems(List<MarkerItem> items) { this.stoppedMarkerItems = items; }

    /**
     * Holds the route's start and end markers, passed together so both are set in one step.
     */
    public static class StartAndEndMarkerOptions {
        private final MarkerOptions startMarkerOptions;
        private final MarkerOptions endMarkerOptions;

        public StartAndEndMarkerOptions(MarkerOptions startMarkerOptions, MarkerOptions endMarkerOptions) {
            this.startMarkerOptions = startMarkerOptions;
            this.endMarkerOptions = endMarkerOptions;
        }

        public MarkerOptions getStartMarkerOptions() { return startMarkerOptions; }
        public MarkerOptions getEndMarkerOptions() { return endMarkerOptions; }
    }
}
