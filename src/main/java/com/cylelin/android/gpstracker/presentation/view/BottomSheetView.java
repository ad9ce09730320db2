/*
 * Extends TripView with callbacks for positions, trips, stops, events and summary reports. Only
 * onPositionsReceived is abstract; the rest default to doing nothing, so an implementer overrides
 * just those its presenter calls. Several callbacks take the same list type, so which of them a
 * presenter calls decides which override runs.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Event;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.TripReport;

import java.util.List;

public interface BottomSheetView extends TripView {
    /**
     * The one callback every implementer must write.
     */
    void onPositionsReceived(List<Position> positions);

    default void onTripsLoaded(List<TripReport> trips) {
    }

    default void onRouteTripsLoaded(List<TripReport> tripReports) {
    }

    default void onTripReportsLoaded(List<TripReport> tripReports) {
    }

    default void onStopsUpdated(List<StopReport> stopReports) {
    }

    default void onStopDetailsLoaded(List<StopReport> stopReports) {
    }

    default void onStopsLoaded(List<StopReport> stops) {
    }

    default void onEventListReceived(List<Event> events) {
    }

    default void onEventsLoaded(List<Event> events) {
    }

    default void onAlarmsLoaded(List<Event> events) {
    }

    default void onPositionsChanged(List<Position> positions) {
    }

    default void onPositionsUpdated(List<Position> positions) {
    }

    default void onSummariesLoaded(List<SummaryReport> summaryReports) {
    }

    default void onSummaryReportsLoaded(List<SummaryReport> summaryReports) {
    }
}
