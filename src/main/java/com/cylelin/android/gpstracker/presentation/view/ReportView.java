/*
 * Declares every callback a report screen receives, from report lists, groups, devices and
 * notifications to playback history, version checks and app info. Unlike the sibling view
 * interfaces, these methods have no default bodies, so an implementing screen must define every
 * one, even those it does not use. The only shared behaviour is error display, which this
 * interface routes into the screen's own alert callback.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.Event;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.Notification;
import com.cylelin.android.gpstracker.mvp.model.PlayBackHistoryData;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.TripReport;

import java.util.List;

/**
 * The report screen's own callbacks; it shows errors through onAlert.
 */
public interface ReportView extends BaseView {
    /**
     * Receives every error reported through showError as well as any alert the presenter raises
     * directly.
     */
    void onAlert(String title, String message);

    void showReportTypes(String title);

    void onEvents(List<Event> events);

    void onEventsReceived(List<Event> events);

    void onSummaryReports(List<SummaryReport> summaryReports);

    void onSummaryReportsReceived(List<SummaryReport> summaryReports);

    void onStopReports(List<StopReport> stopReports);

    void onStopReportsReceived(List<StopReport> stopReports);

    void onTripReports(List<TripReport> tripReports);

    void onTripReportsReceived(List<TripReport> tripReports);

    void onPositions(List<Position> positions);

    void onGroups(List<Group> groups);

    void onGroupsReceived(List<Group> groups);

    void onDevices(List<Device> devices);

    void onDevicesReceived(List<Device> devices);

    void onDeviceList(List<Device> devices);

    void onDeviceCumPositions(List<DeviceCumPosition> devices);

    void onNotifications(List<Notification> notifications);

    void onNotificationsReceived(List<Notification> notifications);

    void onNotificationsLoaded(List<Notification> notifications);

    void onNotificationsUpdated(List<Notification> notifications);

    void onPlayBackHistory(PlayBackHistoryData historyData);

    void onRequestFinished();

    void onLatestVersion(boolean isLatest);

    void onAppInfo(String appInfo);

    /**
     * Overrides the BaseView error path so that presenter errors reach the screen through onAlert
     * with the same title and message.
     */
    @Override
    default void showError(String title, String message) {
        onAlert(title, message);
    }
}
