package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.TripView;

import java.util.List;

import javax.inject.Inject;

/**
 * Report rows for some devices over a time range (from and to as DateUtils.format gives them).
 */
public class HistoryPresenter extends RxPresenter<TripView> {
    private final ApiService api;
    private List<Long> deviceIds;
    private String from;
    private String to;
    private List<String> eventTypes;
    private String timeSlot;

    @Inject
    public HistoryPresenter(ApiService api) {
        this.api = api;
    }

    public void reset() {
        disposables.clear();
        deviceIds = null;
        from = null;
        to = null;
        eventTypes = null;
        timeSlot = null;
    }

    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setFromDate(String from) {
        this.from = from;
    }

    public void setToDate(String to) {
        this.to = to;
    }

    public void setEventTypes(List<String> eventTypes) {
        this.eventTypes = eventTypes;
    }

    /**
     * null: one summary row per device over the range; "day": one per device and day.
     */
    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void loadEvents() {
        load(api.getEvents(deviceIds, from, to, eventTypes), events -> view.showEventReports(events));
    }

    /**
     * The report screen lists the rows; the map screens show today's fuel from the first.
     */
    public void loadSummary() {
        load(api.getSummary(deviceIds, from, to, timeSlot), summaries -> {
            view.showSummaryReports(summaries);
            view.showTodayFuel(summaries);
            view.onSummaryLoaded(summaries);
        });
    }

    public void loadStops() {
        load(api.getStops(deviceIds, from, to), stops -> view.showStopReports(stops));
    }

    public void loadTrips() {
        load(api.getTrips(deviceIds, from, to), trips -> view.showTripReports(trips));
    }

    public void loadRoute() {
        load(api.getRoute(deviceIds, from, to), positions -> view.showRouteReports(positions));
    }
}
