/*
 * Callbacks through which a presenter delivers report lists (events, summaries, trips, stops and
 * route positions) and fuel summaries to a screen. All are empty defaults, so each screen
 * implements only the lists it shows. showTodayFuel and onSummaryLoaded take the same list type;
 * which one is called is up to the presenter.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Event;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.TripReport;

import java.util.List;

/**
 * HistoryPresenter's view: the report lists, and today's fuel summary on the map screens.
 */
public interface TripView extends BaseView {
    default void showEventReports(List<Event> events) {
    }

    default void showSummaryReports(List<SummaryReport> summaryReports) {
    }

    default void showTripReports(List<TripReport> tripReports) {
    }

    default void showStopReports(List<StopReport> stopReports) {
    }

    default void showRouteReports(List<Position> positions) {
    }

    default void showTodayFuel(List<SummaryReport> summaries) {
    }

    default void onSummaryLoaded(List<SummaryReport> summaries) {
    }
}
