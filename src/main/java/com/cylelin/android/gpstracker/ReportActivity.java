/*
 * Shows tracking reports on screen, or downloads them as .xlsx files, for the devices passed in
 * through the intent extras. onCreate parses those devices from JSON, injects the presenters, user
 * and Gson, gets the Fetch download manager and asks for storage permission. A report runs through
 * a fixed chain of callbacks. A menu item sets isDownload, then showReportTypes sets reportType
 * and opens the filter sheet. The picker callbacks onDateSet and onTimeSet then fix the date range
 * and call loadReport. On screen, HistoryPresenter's results come back through the show*Reports
 * callbacks into one RecyclerView; downloads report their progress through the FetchListener
 * callbacks into a progress dialog and a result dialog.
 */
package com.cylelin.android.gpstracker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.millitrek.atrack.gpstracker.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.ComponentRegistry;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NotificationModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.ReportModule;
import com.cylelin.android.gpstracker.di.module.UtilsModule;
import com.cylelin.android.gpstracker.adapters.ReportQuickAdapter;
import com.cylelin.android.gpstracker.presentation.presenter.HistoryPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.LiveUpdatePresenter;
import com.cylelin.android.gpstracker.presentation.presenter.PositionPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.StopPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.SummaryPresenter;
import com.cylelin.android.gpstracker.presentation.view.BottomSheetView;
import com.cylelin.android.gpstracker.presentation.view.DeviceSelectionView;
import com.cylelin.android.gpstracker.presentation.view.PositionView;
import com.cylelin.android.gpstracker.presentation.view.ReportView;
import com.cylelin.android.gpstracker.presentation.view.TripView;
import com.cylelin.android.gpstracker.fragments.FilterFragment;
import com.cylelin.android.gpstracker.fragments.ReportTypeFragment;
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
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.DateUtils;
import com.cylelin.android.gpstracker.utils.DialogStyle;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.utils.IconUtils;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.cylelin.android.gpstracker.utils.UserUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import javax.inject.Inject;

/**
 * Implements the presenters' view interfaces and the picker and Fetch listeners, so every injected
 * presenter and the download manager call back into this one screen; callbacks with empty bodies
 * are ones this screen ignores.
 */
public class ReportActivity extends BaseActivity implements TripView, DeviceSelectionView, ReportView, BottomSheetView, PositionView, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, FetchListener {

    @Inject
    public User user;
    @Inject
    public Gson gson;
    @Inject
    public AppStates appStates;

    /**
     * Set by ReportActivity_ViewBinding during ButterKnife.bind, which writes the field directly,
     * so it must not be made private.
     */
    Toolbar toolbar;

    RecyclerView recyclerView;
    /**
     * Replaced by a new adapter each time showReportList runs; it stays null until the first
     * report arrives, hence the null check in loadReport.
     */
    ReportQuickAdapter reportAdapter;

    FloatingActionButton buttonAdd;

    /**
     * Parsed from the "ex_data" extra; each entry contributes its device to devices and deviceIds.
     */
    private List<DeviceCumPosition> deviceCumPositions;
    /**
     * Parsed from the "data" extra and appended after the ex_data devices when present.
     */
    private Device device;

    @Inject
    public SummaryPresenter summaryPresenter;
    @Inject
    public LiveUpdatePresenter liveUpdatePresenter;
    @Inject
    public PositionPresenter positionPresenter;
    @Inject
    public StopPresenter stopPresenter;
    @Inject
    public HistoryPresenter historyPresenter;

    /**
     * Default Fetch instance taken in onCreate; this screen listens to it only between onResume
     * and onPause, and closes it in onDestroy.
     */
    Fetch downloadManager;

    /**
     * Set to local midnight by onDateSet, then given hours and minutes by onTimeSet before
     * loadReport uses it.
     */
    DateTime fromDate = null;
    DateTime toDate = null;
    /**
     * Generic list type that Gson needs in onCreate to parse "ex_data" as a List of
     * DeviceCumPosition.
     */
    Type listType = new DeviceCumPositionListType(this).getType();

    /**
     * Kept in step with deviceIds: each device added here has its id added there at the same
     * point, so both lists share one order.
     */
    private List<Device> devices = new ArrayList<>();
    private List<Long> deviceIds = new ArrayList<>();

    /**
     * Must match one of the reportTypes strings exactly, because loadReport switches on the text;
     * a value with no matching case only clears the list and loads nothing.
     */
    private String reportType;
    private List<String> reportTypes = new ArrayList<>();
    private ReportTypeFragment reportTypeFragment;
    /**
     * Set by the menu item that was chosen, and read later by showReportTypes, to pick which types
     * to offer, and by loadReport, to choose between download and display.
     */
    private boolean isDownload;
    private boolean storagePermissionGranted;

    /**
     * The download this screen started; it is swapped for the request Fetch hands back on enqueue,
     * matched against listener events, and removed in onDestroy.
     */
    Request request;
    private String xlsxMimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    /**
     * On API 23 and above, asks at runtime with request code 100, and the answer arrives in
     * onRequestPermissionsResult; older versions grant permissions at install, so the flag is set
     * at once.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            storagePermissionGranted = true;
        }
    }

    private void showFilterFragment() {
        FilterFragment filterFragment = FilterFragment.newInstance();
        filterFragment.setFilterItems(FormatUtils.getFilterItems(user));
        // contains matches both "Summary Report" and "Summary Report (In Days)", so both summary
        // types get the summary options.
        filterFragment.setShowSummaryOptions(reportType.contains("Summary Report"));
        filterFragment.setOnFilterClickListener(new FilterSelectionListener(this, filterFragment));
        showBottomFragment(filterFragment);
    }

    /**
     * Each presenter gets this activity as its view; onResume calls this on every return, after
     * onStop has detached them.
     */
    private void initPresenters() {
        summaryPresenter.attachView(this);
        positionPresenter.attachView(this);
        stopPresenter.attachView(this);
        liveUpdatePresenter.attachView(this);
        historyPresenter.attachView(this);
    }

    /**
     * Opens a range picker preset to today, with the years limited to 2017–2030; the chosen range
     * comes back through onDateSet.
     */
    final void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ReportActivity.this, year, month, day);
        // Keeps the picker open when the activity pauses, so the range choice survives a brief
        // pause.
        datePickerDialog.dismissOnPause(false);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.setYearRange(2017, 2030);
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }


    private SweetAlertDialog progressDialog;

    /**
     * Builds a fresh dialog on every call and replaces the stored reference; it can't be
     * cancelled, so only hideProgressDialog closes it.
     */
    private void showProgressDialog() {
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        progressDialog.setTitleText("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void setProgressMessage(String message) {
        // Does nothing unless a dialog is showing, so download events arriving after dismissal
        // don't reopen anything.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTitleText(message);
        }
    }

    protected void hideProgressDialog() {
        // Skips the dismiss once the activity is finishing.
        if (!isFinishing())
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
    }

    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // HOUR 0 with AM_PM set to AM makes HOUR_OF_DAY 0, so the start time is preset to 00:00;
        // the end time is preset to the current time from calendarEnd.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        Calendar calendarEnd = Calendar.getInstance();
        TimePickerDialog dialog = TimePickerDialog.newInstance(
                ReportActivity.this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
                calendarEnd.get(Calendar.HOUR_OF_DAY),
                calendarEnd.get(Calendar.MINUTE));
        dialog.dismissOnPause(false);
        dialog.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable; the cache
        // directory is then used instead.
        downloadDirectory = dir != null ? dir : getCacheDir();
        setContentView(R.layout.activity_collection);
        // Must follow setContentView, because the binding looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        setupToolbar(toolbar, "Reports", null, true);
        // Builds a component from the application's component plus fresh modules; inject fills
        // every @Inject field, and must run before user, gson or the presenters are used below.
        AppComponent baseComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        ComponentRegistry.Builder componentBuilder = ComponentRegistry.builder();
        componentBuilder.appComponent(baseComponent);
        componentBuilder.reportModule(new ReportModule());
        componentBuilder.dataModule(new DataModule());
        componentBuilder.notificationModule(new NotificationModule());
        componentBuilder.repositoryModule(new RepositoryModule());
        componentBuilder.utilsModule(new UtilsModule());
        componentBuilder.activityModule(new ActivityModule());
        ComponentRegistry component = componentBuilder.build();
        component.inject(ReportActivity.this);

        setupUser(baseComponent, user);
        new ReportDataType(this).getType();

        // If the extra is absent, Gson returns null and no devices are added from this list.
        this.deviceCumPositions = gson.fromJson(getIntent().getStringExtra("ex_data"), listType);


        if (deviceCumPositions != null) {
            for (DeviceCumPosition deviceCumPosition : deviceCumPositions) {
                devices.add(deviceCumPosition.getDevice());
                deviceIds.add(deviceCumPosition.getDevice().getId());
            }
        }
        this.device = gson.fromJson(getIntent().getStringExtra("data"), Device.class);
        if (device != null) {
            devices.add(device);
            deviceIds.add(device.getId());
        }

        makeViewGone(buttonAdd);

        // "Summary Report" is the starting type; the list order below is the order of the choices
        // in the bottom sheet, and each string is also a case label in loadReport.
        reportType = "Summary Report";
        reportTypes.add("Event");
        reportTypes.add("Summary Report");
        reportTypes.add("Summary Report (In Days)");
        reportTypes.add("Stop Report");
        reportTypes.add("Trip Report");
        reportTypes.add("Route Report");
        reportTypes.add("Position Report");

        downloadManager = Fetch.Impl.getDefaultInstance();
        // Runs last in onCreate; until the answer arrives, storagePermissionGranted stays false on
        // API 23 and above, and the download menu item is refused.
        requestStoragePermission();
    }

    /**
     * Gives the presenter the device ids and the formatted range before the switch, so every
     * branch works from the same inputs, and empties the current list before the new data comes
     * in.
     */
    private void loadReport(DateTime fromDate, DateTime toDate) {
        historyPresenter.reset();
        historyPresenter.setDeviceIds(deviceIds);
        historyPresenter.setFromDate(DateUtils.format(fromDate));
        historyPresenter.setToDate(DateUtils.format(toDate));
        updateSubtitle(reportType);
        if (reportAdapter != null) {
            reportAdapter.getData().clear();
            reportAdapter.notifyDataSetChanged();
        }
        switch (reportType) {
            case "Event":
                // A user with the all-events permission asks for the single type "allEvents"; any
                // other user gets the explicit list of event types, used both for the download URL
                // and for the on-screen query.
                List<String> allEvents = Arrays.asList(UserUtils.hasAllEventsPermission(user) ? new String[]{"allEvents"} : new String[]{"ignitionOn", "ignitionOff", "deviceOverspeed", "alarm", "commandResult", "deviceFuelDrop", "geofenceEnter", "geofenceExit", "maintenance", "driverChanged", "textMessage", "deviceMoving", "deviceStopped", "acOn", "acOff", "deviceOverstay", "deviceRefuel"});
                if (isDownload) {
                    String filePath = buildFileName("events");
                    // The event types are joined with "&" and appended after the common report
                    // query.
                    String url = buildReportUrl("events", fromDate, toDate, deviceIds) + "&" + CollectionUtils.joinTypes(allEvents, "&");
                    startDownload(url, filePath);
                } else {
                    historyPresenter.setEventTypes(allEvents);
                    historyPresenter.loadEvents();
                }
                break;
            case "Summary Report":

                if (isDownload) {
                    String filePath = buildFileName("summary");
                    String url = buildReportUrl("summary", fromDate, toDate, deviceIds);
                    startDownload(url, filePath);
                } else {
                    // A null time slot gives a single summary over the whole range, while the
                    // "day" slot below gives one summary per day.
                    historyPresenter.setTimeSlot(null);
                    historyPresenter.loadSummary();
                }
                break;
            case "Summary Report (In Days)":
                if (isDownload) {
                    String filePath = buildFileName("summary-day");
                    // Same endpoint as the plain summary, with "&timeSlot=day" added to split the
                    // result by day.
                    String url = buildReportUrl("summary", fromDate, toDate, deviceIds) + "&timeSlot=day";
                    startDownload(url, filePath);
                } else {
                    historyPresenter.setTimeSlot("day");
                    historyPresenter.loadSummary();
                }
                break;
            case "Stop Report":
                if (isDownload) {
                    String filePath = buildFileName("stops");
                    String url = buildReportUrl("stops", fromDate, toDate, deviceIds);
                    startDownload(url, filePath);
                } else {
                    historyPresenter.loadStops();
                }
                break;
            case "Trip Report":
                if (isDownload) {
                    String filePath = buildFileName("trips");
                    String url = buildReportUrl("trips", fromDate, toDate, deviceIds);
                    startDownload(url, filePath);
                } else {
                    historyPresenter.loadTrips();
                }
                break;
            case "Route Report":
                if (isDownload) {
                    String filePath = buildFileName("route");
                    String url = buildReportUrl("route", fromDate, toDate, deviceIds);
                    startDownload(url, filePath);
                } else {
                    historyPresenter.loadRoute();
                }
                break;
            case "Position Report":
                if (isDownload) {
                    String filePath = buildFileName("positions");
                    String url = buildReportUrl("positions", fromDate, toDate, deviceIds);
                    startDownload(url, filePath);
                } else {
                    historyPresenter.loadRoute();
                }
                break;
        }
    }

    private void showDownloadError(com.tonyodev.fetch2.Error error) {
        // Retry is handled by DownloadRetryListener; the message includes the Fetch error value.
        showActionDialog("Download Failed: ErrorCode: " + error, "Retry", null, "Cancel",
                false, 0,
                new DownloadRetryListener(ReportActivity.this), DialogStyle.ERROR);
    }

    private void startDownload(String url, String filePath) {
        // buildFileName starts with "/", so it joins onto the directory path; the Accept header
        // asks the server for a spreadsheet, and the token header authenticates the request.
        String path = BaseActivity.getDownloadDirectory() + filePath;
        request = new Request(url, path);
        request.addHeader("Accept", xlsxMimeType);
        request.addHeader("x-auth-token", user.getToken());
        showProgressDialog();
        // On success, the stored request becomes the one Fetch enqueued, and later events are
        // matched against its id; on failure, the progress dialog closes and the retry dialog
        // opens.
        downloadManager.enqueue(request, startRequest -> {
            this.request = startRequest;
        }, error -> {
            hideProgressDialog();
            showDownloadError(error);
        });
    }

    private String buildReportUrl(String path, DateTime fromDate, DateTime toDate, List<Long> deviceIds) {
        // For "trips", the result is the base URL, then "reports/trips?", then the device ids
        // joined by CollectionUtils, then "&from=" and "&to=" with both dates formatted by
        // DateUtils.
        return PrefsUtils.getBaseUrl() + "reports/" + path + "?" + CollectionUtils.joinIds(deviceIds, "&") + "&from=" + DateUtils.format(fromDate) + "&to=" + DateUtils.format(toDate);
    }

    private String buildFileName(String type) {
        // For "summary", the result is "/summary-" followed by FormatUtils' timestamp and ".xlsx";
        // the timestamp keeps repeat downloads from sharing a name.
        return "/" + type + "-" + FormatUtils.getTimestamp() + ".xlsx";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts as granted only for request code 100 with a first result of GRANTED; an empty
        // result array, as given for a request that was cancelled, takes the refused branch and
        // shows a toast.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storagePermissionGranted = true;
        } else {
            storagePermissionGranted = false;
            showToast("Storage Read/Write permission not given!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the download that is still tracked before closing the shared Fetch instance.
        if (request != null) {
            downloadManager.remove(request.getId());
        }
        downloadManager.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops receiving events while the activity is in the background; onResume adds the
        // listener again.
        downloadManager.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop detaches the presenters, so each return attaches them again.
        initPresenters();
        downloadManager.addListener(this);
        if (request != null) {
            // Events missed while paused aren't replayed, so the current progress is fetched once
            // on return.
            downloadManager.getDownload(request.getId(), download -> {
                if (download != null) {
                    updateProgress(download.getProgress());
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_report_type) {
            // Cleared here so that loadReport shows the report on screen instead of downloading
            // it.
            isDownload = false;
            showReportTypes("Report Types");
            return true;
        }

        if (id == R.id.action_download) {
            // The request is refused with a toast, and isDownload stays unchanged.
            if (!storagePermissionGranted) {
                showToast("File permission not granted");
                return true;
            }
            isDownload = true;
            showReportTypes("Report Types");
            return true;
        }

        if (id == R.id.action_time) {
            // Opens the filter sheet directly for the current reportType, always in display mode.
            isDownload = false;
            showFilterFragment();
            return true;
        }

        if (id == android.R.id.home) {
            // The toolbar's up arrow closes the screen.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showEventReports(List<Event> events) {
        for (Event event : events) {
            // Turns each event's type into a translated display name before the rows are built.
            event.setShowName(translate(IconUtils.getEventNameRes(event.getType())));
        }
        showReportList(events, R.layout.list_item_event_reports);
    }

    @Override
    public void onSummaryReportsReceived(List<SummaryReport> summaryReports) {

    }

    @Override
    public void showSummaryReports(List<SummaryReport> summaryReports) {
        showReportList(summaryReports, R.layout.list_item_summary_reports);
    }

    @Override
    public void showTripReports(List<TripReport> tripReports) {
        showReportList(tripReports, R.layout.list_item_trip_reports);
    }

    @Override
    public void showStopReports(List<StopReport> stopReports) {
        showReportList(stopReports, R.layout.list_item_stop_reports);
    }

    @Override
    public void showRouteReports(List<Position> positions) {
        showReportList(positions, R.layout.list_item_route_reports);
    }

    /**
     * Shared by every show*Reports callback; the row layout passed in decides how items of type T
     * are drawn, and each call installs a new adapter with a new layout manager.
     */
    private <T> void showReportList(List<T> list, int resourceId) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportAdapter = new ReportQuickAdapter<T>(list, user, resourceId, devices);
        reportAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast is unchecked; only the Event check below relies on the runtime class.
            T item = (T) adapter.getData().get(position);
            // Tapping an event looks up the position it was recorded at
            if (item.getClass().equals(Event.class)) {
                Event event = (Event) item;
                liveUpdatePresenter.setUser(user);
                List<Long> positionIds = new ArrayList<>();
                // Only one position id is sent: the one recorded with the tapped event.
                positionIds.add(event.getPositionId());
                liveUpdatePresenter.loadPositions(positionIds);
            }

        });
        reportAdapter.openLoadAnimation();
        recyclerView.setAdapter(reportAdapter);
    }

    @Override
    public void onEventsReceived(List<Event> events) {

    }

    @Override
    public void onGroupsReceived(List<Group> groups) {

    }

    @Override
    public void onEvents(List<Event> events) {

    }

    @Override
    public void onDevicesReceived(List<Device> devices) {

    }

    @Override
    public void onPositions(List<Position> positions) {

    }

    @Override
    public void onStopReports(List<StopReport> stopReports) {

    }

    @Override
    public void onStopReportsReceived(List<StopReport> stopReports) {

    }

    @Override
    public void onPositionsReceived(List<Position> positions) {

    }

    @Override
    public void onGroups(List<Group> groups) {
    }

    @Override
    public void onTripReports(List<TripReport> tripReports) {

    }

    @Override
    public void onTripReportsReceived(List<TripReport> tripReports) {

    }

    @Override
    public void onAlert(String address, String dateTime) {
        // Passes the address and time straight to an info dialog.
        showInfoDialog(address, dateTime);
    }

    @Override
    public void onPositionsForAddress(List<Position> positions) {
        // Shows the first position's address; a null or empty list is ignored.
        if (!CollectionUtils.isEmpty(positions)) {
            showAddress(positions.get(0).getAddress());
        }
    }

    @Override
    public void onDevicesUpdated(List<Device> devices) {

    }

    @Override
    public void onDevicesLoaded(List<Device> devices) {

    }

    @Override
    public void onDeviceCumPositions(List<DeviceCumPosition> deviceCumPositions) {

    }

    @Override
    public void onDeviceList(List<Device> devices) {

    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onLatestVersion(boolean isLatest) {

    }

    @Override
    public void onAppInfo(String appInfo) {

    }

    @Override
    public void onDevices(List<Device> devices) {

    }

    @Override
    public void onNotificationsReceived(List<Notification> notification) {

    }

    @Override
    public void onNotifications(List<Notification> notifications) {

    }

    @Override
    public void onNotificationsLoaded(List<Notification> notifications) {

    }

    @Override
    public void onNotificationsUpdated(List<Notification> notifications) {

    }

    @Override
    public void onSummaryReports(List<SummaryReport> summaryReports) {

    }

    @Override
    public void onPlayBackHistory(PlayBackHistoryData historyData) {

    }

    @Override
    public void showReportTypes(String title) {
        // The title goes to the fragment under the "data" key.
        Bundle bundle = new Bundle();
        bundle.putString("data", title);
        reportTypeFragment = ReportTypeFragment.newInstance(bundle);
        // Picking a type stores it, opens the filter sheet for that type, then closes this sheet.
        reportTypeFragment.setOnItemSelectedListener(selectedType -> {
            reportType = selectedType;
            showFilterFragment();
            dismissBottomFragment(reportTypeFragment);
        });
        if (isDownload) {
            // The download flow offers every type in reportTypes.
            showBottomSheetList(reportTypeFragment, reportTypes);
        } else {
            // Route and position reports are only offered as downloads
            List<String> copyList = new ArrayList<>(reportTypes);
            // Works on a copy, so reportTypes keeps all seven entries for later download flows.
            copyList.remove("Position Report");
            copyList.remove("Route Report");
            showBottomSheetList(reportTypeFragment, copyList);
        }
    }

    @Override
    public void hideLoading() {
        // Closes the progress indicator that BaseActivity manages.
        hideProgress();
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog that BaseActivity provides.
        loadingDialog.show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day, int yearEnd, int monthEnd, int dayEnd) {
        // The picker's months start at 0 while Joda's start at 1, so a picked month of 0 becomes
        // January; both ends start at local midnight.
        fromDate = new DateTime(year, month + 1, day, 0, 0, 0, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        toDate = new DateTime(yearEnd, monthEnd + 1, dayEnd, 0, 0, 0, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // A reversed range shows a message and stops here, so the time picker never opens.
        if (fromDate.getMillis() > toDate.getMillis()) {
            showMessage("From date is larger than To date!");
            return;
        }
        showTimePicker();
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        fromDate = fromDate.withHourOfDay(hourOfDay);
        fromDate = fromDate.withMinuteOfHour(minute);
        toDate = toDate.withHourOfDay(hourOfDayEnd);
        toDate = toDate.withMinuteOfHour(minuteEnd);

        // Whole days between the two ends: from 1 January 00:00 to 3 February 00:00 is 33 days,
        // which is over 32 and refused, while 1 January to 2 February passes.
        long days = new Duration(fromDate, toDate).getStandardDays();
        if (days > 32L) {
            showMessage("Can't fetch data more than one month");
            return;
        }
        loadReport(fromDate, toDate);
    }

    // Only reacts to the download started from this screen
    private void onDownloadEvent(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond, com.tonyodev.fetch2.Error error) {
        // Events for other downloads on the same Fetch instance are ignored.
        if (request.getId() == download.getId()) {
            updateStatus(download.getStatus(), download.getProgress());
            // Any non-null error closes the progress dialog and shows the retry dialog, whatever
            // status the download reports.
            if (error != null) {
                hideProgressDialog();
                showDownloadError(download.getError());
            }
        }
    }

    /**
     * Sets the "Downloading" message for QUEUED and ADDED, and for DOWNLOADING or COMPLETED only
     * when the progress is -1; any other status, or a known progress, leaves the dialog unchanged.
     */
    private void updateStatus(Status status, int progress) {
        switch (status) {
            case QUEUED:
            case ADDED:
                break;
            case DOWNLOADING:
            case COMPLETED:
                if (progress == -1) {
                    break;
                }
                return;
            default:
                return;
        }
        setProgressMessage("Downloading");
    }

    @Override
    public void onAdded(Download download) {
        // Updates the status before the id check, then again through onDownloadEvent when the
        // download is this screen's own.
        updateStatus(download.getStatus(), download.getProgress());
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onWaitingNetwork(Download download) {

    }

    @Override
    public void onPaused(Download download) {
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onResumed(Download download) {
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onCancelled(Download download) {
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onRemoved(Download download) {
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onDeleted(Download download) {
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onCompleted(Download download) {
        // Closes the progress dialog and offers to view the finished file through
        // DownloadViewListener.
        hideProgressDialog();
        showActionDialog("Downloading Complete", "View", null, "Cancel",
                true, 0,
                new DownloadViewListener(this, download), DialogStyle.SUCCESS);
    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {
        // Like onAdded, updates the status before the id check and again through onDownloadEvent.
        updateStatus(download.getStatus(), download.getProgress());
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
        onDownloadEvent(download, 0L, 0L, null);
    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {

    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
        // Passes the ETA and speed through to onDownloadEvent.
        onDownloadEvent(download, etaInMilliSeconds, downloadedBytesPerSecond, null);
    }

    @Override
    public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
        // Hands on the error stored on the download, not the error argument or the throwable.
        onDownloadEvent(download, 0L, 0L, download.getError());
    }

    @Override
    protected void onStop() {
        // Detaches all five presenters, so callbacks stop reaching this view while it is not
        // visible.
        super.onStop();
        summaryPresenter.detachView();
        liveUpdatePresenter.detachView();
        positionPresenter.detachView();
        stopPresenter.detachView();
        historyPresenter.detachView();
    }
}
