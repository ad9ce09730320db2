/*
 * Shows one tracked device on a map, either following its live position or replaying its history
 * step by step. onCreate injects the dependencies, reads the device from the intent extras and
 * wires the buttons. The map arrives later in onMapReady, which starts live tracking. The path
 * button leads through a range picker to loadHistory. The fetched history comes back in
 * onHistoryLoaded, which draws the track and arms the play button. Playback is a Handler runnable
 * that advances positionIndex every delay milliseconds; historyData, positionIndex, lastPosition,
 * distanceTravelled, paused and playbackReady are the state the playback methods share.
 */
package com.cylelin.android.gpstracker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.github.bkhezry.extramaputils.builder.ExtraPolylineBuilder;
import com.github.bkhezry.extramaputils.builder.ViewOptionBuilder;
import com.github.bkhezry.extramaputils.model.ExtraPolyline;
import com.github.bkhezry.extramaputils.model.ViewOption;
import com.github.bkhezry.extramaputils.utils.MapUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.DaggerActivityComponent;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.ContextModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.PreferencesModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.UtilsModule;
import com.cylelin.android.gpstracker.adapters.StopInfoWindowAdapter;
import com.cylelin.android.gpstracker.presentation.presenter.CommandPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.LiveDevicesPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.ReportPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.LiveUpdatePresenter;
import com.cylelin.android.gpstracker.presentation.presenter.ParkingPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.TrackingPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.HistoryPresenter;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView;
import com.cylelin.android.gpstracker.presentation.view.ServerView;
import com.cylelin.android.gpstracker.presentation.view.TrackingView;
import com.cylelin.android.gpstracker.presentation.view.UserView;
import com.cylelin.android.gpstracker.presentation.view.LiveDevicesView;
import com.cylelin.android.gpstracker.presentation.view.PositionView;
import com.cylelin.android.gpstracker.presentation.view.BottomSheetView;
import com.cylelin.android.gpstracker.fragments.MySupportMapFragment;
import com.cylelin.android.gpstracker.fragments.CommandSendFragment;
import com.cylelin.android.gpstracker.fragments.HistoryFragment;
import com.cylelin.android.gpstracker.holders.DialogRangeBarViewHolder;
import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.MarkerItem;
import com.cylelin.android.gpstracker.mvp.model.PlayBackHistoryData;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.DateUtils;
import com.cylelin.android.gpstracker.utils.DeviceStatusHelper;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.views.BoxedVerticalSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;

public class MapPerDeviceActivity extends MapBottomDetailsActivity
        implements LiveDevicesView, ServerView, PositionView, DeviceListView, TrackingView, UserView,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, BottomSheetView {

    /**
     * Injected fields stay null until the Dagger inject call in onCreate, so nothing may read them
     * before that call.
     */
    @Inject public User user;
    @Inject public com.google.gson.Gson gson;
    @Inject public AppStates appStates;
    @Inject public HistoryPresenter historyPresenter;
    @Inject public LiveUpdatePresenter liveUpdatePresenter;
    @Inject public TrackingPresenter trackingPresenter;
    @Inject public CommandPresenter commandPresenter;
    @Inject public LiveDevicesPresenter liveDevicesPresenter;
    @Inject public ParkingPresenter parkingPresenter;
    @Inject public ReportPresenter reportPresenter;
    /**
     * Null until onMapReady; several handlers check it before touching the map.
     */
    private GoogleMap map;
    private Device device;
    /**
     * Null until a history with at least two points is drawn in onHistoryLoaded; onMapReady passes
     * whatever it holds to trackingPresenter.
     */
    private ViewOption viewOption;
    boolean active;
    @BindView(R.id.device_name_tv) TextView deviceName;
    @BindView(R.id.back_btn) LinearLayout backButton;
    @BindView(R.id.path_btn) FloatingActionButton pathButton;
    @BindView(R.id.current_btn) FloatingActionButton currentButton;
    @BindView(R.id.map_type_btn) FloatingActionButton mapTypeButton;
    @BindView(R.id.path_speed_btn) FloatingActionButton pathSpeedButton;
    @BindView(R.id.event_btn) FloatingActionButton eventButton;
    @BindView(R.id.parking_btn) FloatingActionButton parkingButton;
    @BindView(R.id.call_driver_btn) FloatingActionButton callDriverButton;
    @BindView(R.id.path_animation_btn) FloatingActionButton pathAnimationButton;
    @BindView(R.id.share_location_btn) FloatingActionButton shareLocationButton;
    @BindView(R.id.lock_unlock_btn) FloatingActionButton fetchCommandsButton;
    @BindView(R.id.last_ping_address) TextView lastPingAddress;
    @BindView(R.id.path_seek_bar) BoxedVerticalSeekBar pathBoxedVerticalSeekBar;
    @BindView(R.id.totalDistance) TextView totalDistance;
    @BindView(R.id.radar_loc_btn) LinearLayout radarLocButton;
    /**
     * Set by onHistoryLoaded. Every playback method reads it, so playback can only run after a
     * history has loaded.
     */
    PlayBackHistoryData historyData;
    /**
     * Passed to trackingPresenter.update for each playback step. It shrinks with the chosen speed
     * exactly as delay does, and resetPlaybackState restores the default.
     */
    long timeWindow, defaultTimeWindow = 1800; //first value by default 1800
    /**
     * Milliseconds between playback steps, as given to Handler.postDelayed.
     */
    int delay;
    /**
     * speedIndex is the 1-based speed chosen in the dialog. seekValue is the 0-based pin index
     * last reported by the range bar. positionIndex is the index in historyData of the point drawn
     * last.
     */
    int speedIndex = 1, seekValue = 0, positionIndex = 0;
    /**
     * Summed from the point where playback started or was sought to; playPositionAt resets it to
     * zero.
     */
    double distanceTravelled = 0.0;
    /**
     * The previous playback point. Each distance increment is measured from it, and the radar
     * button falls back to it.
     */
    Position lastPosition = null;
    /**
     * handler and playbackRunnable stay null until resetPlaybackHandler runs. stopPlaybackTimer
     * allows that, but startAnimation and schedulePlayback may only be called after
     * playPositionAt.
     */
    Handler handler = null;
    Runnable playbackRunnable = null;
    /**
     * The latest position given to onPositionUpdate, live or playback. It is cleared by
     * loadHistory and showCurrentPosition until the next update.
     */
    Position currentPosition = null;
    Location currentLocation;
    /**
     * onDateSet fills these at midnight, and onTimeSet then sets the picked hours and minutes.
     */
    DateTime fromDate = null, toDate = null;
    DialogRangeBarViewHolder speedDialogHolder;
    /**
     * paused follows the play/pause toggle. playbackReady tells whether a runnable is set up, so
     * the play button resumes it instead of restarting from the first point.
     */
    boolean paused = false, playbackReady = false;


    @Override
    protected void provideLayout() {
        setLayoutResId(R.layout.activity_map_per_device);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout flags let the content extend under the system bars.
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setBottomSheet(false, BottomSheetBehavior.STATE_COLLAPSED, 48);

        // Dagger Injections
        AppComponent appComponent = ((GPSTrackerApplication ) getApplication()).getAppComponent();
        // Injection must finish before setupUser and getExtraObject, which use user and gson.
        DaggerActivityComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule())
                .contextModule(new ContextModule())
                .preferencesModule(new PreferencesModule())
                .dataModule(new DataModule())
                .apiModule(new ApiModule())
                .networkModule(new NetworkModule())
                .utilsModule(new UtilsModule())
                .repositoryModule(new RepositoryModule()).build().inject(this);
        setupUser(appComponent, user);

        // The device is parsed from the intent extras as JSON with the injected gson, and all code
        // below assumes it is non-null.
        device = getExtraObject(gson, Device.class);

        SupportMapFragment mapFragment = (MySupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map arrives asynchronously and live tracking only starts in onMapReady; until
            // then map stays null.
            mapFragment.getMapAsync(this::onMapReady);
        }

        // Concatenating with "" turns a null name into the text "null".
        deviceName.setText("" + device.getName());
        backButton.setOnClickListener(view -> finish());

        // The commands button stays hidden without commandPermission; onPlaybackModeChanged
        // applies the same rule when leaving playback.
        if (!device.getBoolean("commandPermission")) {
            makeViewInvisible(fetchCommandsButton);
        }

        if (user.getBoolean("ui.disableReport")) {
            makeViewInvisible(pathButton);
            makeViewInvisible(eventButton);
            makeViewInvisible(currentButton);
        }

        currentButton.setOnClickListener(view -> {
            System.out.println("current button clicked");
            showCurrentPosition();
        });

        // Follow and playback mode are switched on before the range picker opens; the history
        // itself is fetched only once a range is picked.
        pathButton.setOnClickListener(view -> {
            trackingPresenter.setFollowEnabled(true);
            liveUpdatePresenter.setPlaybackMode(true);
            showHistoryFragment();

        });

        pathSpeedButton.setOnClickListener(view -> showSpeedDialog());

        shareLocationButton.setOnClickListener(view -> sharePosition());

        callDriverButton.setOnClickListener((View v) -> {
            // Only null is rejected; any other contact value is passed to callPhone.
            if (device.getContact() == null) {
                showMessage("No Contact Number found!");
            } else {
                callPhone(device.getContact());
            }
        });

        // The commands are fetched asynchronously and delivered to onCommandsLoaded.
        fetchCommandsButton.setOnClickListener((View v) -> commandPresenter.loadCommands(device));

        // Prefers the live or playback position and falls back to the last playback point;
        // with neither there is nothing to centre on.
        radarLocButton.setOnClickListener(view -> {
            trackingPresenter.setFollowEnabled(true);
            if (map != null) {
                LatLng latLng;
                if (currentPosition != null) {
                    latLng = new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude());
                } else if (lastPosition != null) {
                    latLng = new LatLng(lastPosition.getLatitude(), lastPosition.getLongitude());
                } else {
                    return;
                }
                map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 2000, null);
            }

        });


        eventButton.setOnClickListener((View v) -> {
            // The device is handed to ReportActivity as a JSON string built with the same gson.
            openActivityWithExtras(gson.toJson(device, Device.class), null, ReportActivity.class, false);

        });
        updateMapTypeIcon();

        mapTypeButton.setOnClickListener(view -> {
            toggleMapType();
        });

        updateTimeZone(user);
        registerListeners();
        // Sets both the parking icon and its click handler from the device's parkingMode flag.
        updateParkingButton();

    }

    /**
     * Switches between normal and hybrid; any other saved type falls back to normal. The icon
     * always shows the type the next tap switches to. For example, saved normal becomes saved
     * hybrid and shows normal_map. The saved type is read again afterwards, so the map gets the
     * new value.
     */
    private void toggleMapType() {

        if (getSavedMapType() == GoogleMap.MAP_TYPE_NORMAL || getSavedMapType() == GoogleMap.MAP_TYPE_HYBRID) {
            if (getSavedMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                saveMapType(GoogleMap.MAP_TYPE_HYBRID);
                mapTypeButton.setImageResource(R.drawable.normal_map);
            } else if (getSavedMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                saveMapType(GoogleMap.MAP_TYPE_NORMAL);
                mapTypeButton.setImageResource(R.drawable.satellite_map);
            }
        } else {
            saveMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapTypeButton.setImageResource(R.drawable.satellite_map);
        }

        if (map != null) {
            map.setMapType(getSavedMapType());
        }
    }

    /**
     * A preset range loads the history directly. A custom range goes through the date picker, then
     * the time picker, and reaches loadHistory from onTimeSet.
     */
    private void showHistoryFragment() {
        HistoryFragment historyFragment = HistoryFragment.newInstance();
        historyFragment.setTimeZone(FormatUtils.getTimeZoneId(user));
        historyFragment.setListener(new HistoryFragment.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(DateTime from, DateTime to) {
                dismissBottomFragment(historyFragment);
                loadHistory(from, to);
            }

            @Override
            public void onCustomRangeSelected() {
                dismissBottomFragment(historyFragment);
                showFromDatePicker();
            }
        });
        showBottomFragment(historyFragment);
    }

    /**
     * Configures the map's padding, controls, traffic, style and type, then hands the map to
     * trackingPresenter. All setters run before startTracking, in the same order
     * showCurrentPosition uses when it returns to live mode.
     */
    protected void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map != null) {
            map.setPadding(dpToPx(10.0F), dpToPx(72.0F), dpToPx(10.0F), dpToPx(5.0F));
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.setTrafficEnabled(isTrafficEnabled());
            googleMap.setMapStyle(getMapStyle());
            googleMap.setMapType(getSavedMapType());
            trackingPresenter.setMap(googleMap);
            trackingPresenter.setViewOption(viewOption);
            trackingPresenter.reset();
            trackingPresenter.setLiveMode(true);
            trackingPresenter.setUser(user);
            trackingPresenter.setDevice(device);
            trackingPresenter.startTracking(device.getId());
        }
    }

    /**
     * Uses the same icon rule as toggleMapType: a normal map shows the satellite icon, and any
     * other type shows the normal icon.
     */
    private void updateMapTypeIcon() {
        if (getSavedMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            mapTypeButton.setImageResource(R.drawable.satellite_map);
        } else {
            mapTypeButton.setImageResource(R.drawable.normal_map);
        }
    }

    /**
     * The pin index is 0-based and speedIndex is 1-based, so speed 1 selects pin 0. Moving the pin
     * only records seekValue, and only Submit applies it. For example, pin 2 gives speedIndex 3
     * and calls applySpeed(3).
     */
    private void showSpeedDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_seek_bar, null);
        speedDialogHolder = new DialogRangeBarViewHolder(dialogView);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);
        setTextValue(speedDialogHolder.getTitleView(), "Select speed");
        speedDialogHolder.getRangeBar().setSeekPinByIndex(speedIndex - 1);
        speedDialogHolder.getRangeBar().setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue) -> seekValue = rightPinIndex);
        speedDialogHolder.getSubmitButton().setOnClickListener(view -> {
            speedIndex = seekValue + 1;
            applySpeed(speedIndex);
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @Override
    public void stopLiveUpdates() {
        // Clearing active lets the next startLiveUpdates attach and start the presenter again.
        active = false;
        liveDevicesPresenter.detachView();
    }

    /**
     * The active flag keeps a second call from attaching and starting liveDevicesPresenter twice.
     */
    @Override
    public void startLiveUpdates() {
        if (!active) {
            liveDevicesPresenter.attachView(this);
            liveDevicesPresenter.start();
        }
        active = true;
    }

    @Override
    public void onMapMoved() {
        // Following stops only when playback is paused or a live position is known; otherwise the
        // camera keeps following.
        if (paused || currentPosition != null) {
            trackingPresenter.setFollowEnabled(false);
        }
    }

    /**
     * liveDevicesPresenter is not attached here; it is attached only through startLiveUpdates.
     */
    private void registerListeners() {
        liveUpdatePresenter.attachView(this);
        liveUpdatePresenter.setUser(user);
        liveUpdatePresenter.setDevice(device);
        trackingPresenter.attachView(this);
        commandPresenter.attachView(this);
        reportPresenter.attachView(this);
        parkingPresenter.attachView(this);
        historyPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is removed first, so no queued playback step runs after the presenters are
        // detached.
        stopPlaybackTimer();
        liveDevicesPresenter.detachView();
        liveUpdatePresenter.clear();
        trackingPresenter.stop();
        commandPresenter.detachView();
        reportPresenter.detachView();
        parkingPresenter.detachView();
        historyPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Leaves the paused flag alone; the callers set it themselves.
     */
    private void pausePlayback() {
        stopPlaybackTimer();
        pathAnimationButton.setImageResource(R.drawable.play);
    }

    /**
     * Posts the runnable once, and the runnable reschedules itself. This needs the handler built
     * by resetPlaybackHandler.
     */
    private void startAnimation() {
        trackingPresenter.setFollowEnabled(true);
        handler.postDelayed(playbackRunnable, delay);
        pathAnimationButton.setImageResource(R.drawable.pause);
    }

    private void toggleAnimation() {
        // The flag is flipped before branching, so true means playback has just been paused.
        paused = !paused;
        if (paused) {
            pausePlayback();
        } else {
            startAnimation();
        }
    }

    private void stopPlaybackTimer() {
        if (handler != null && playbackRunnable != null) {
            handler.removeCallbacks(playbackRunnable);
        }
    }

    /**
     * The picker selects both a start date and an end date, and the result arrives in onDateSet.
     * The tag has to match the lookup in onResume.
     */
    final void showFromDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog
                .newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
        dpd.dismissOnPause(false);
        dpd.setThemeDark(false);
        dpd.setYearRange(2017, 2030);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pickers are not dismissed on pause. Finding them by the same tags used in show()
        // reattaches this activity as their listener, so a pick still reaches onDateSet or
        // onTimeSet.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager()
                .findFragmentByTag("Datepickerdialog");
        if (dpd != null) {
            dpd.setOnDateSetListener(this);
        }
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager()
                .findFragmentByTag("Timepickerdialog");
        if (tpd != null) {
            tpd.setOnTimeSetListener(this);
        }
        // When the activity returns, the camera recentres on the last known position.
        if (currentPosition != null) {
            map.animateCamera(CameraUpdateFactory
                    .newLatLng(new LatLng(currentPosition.getLatitude(), currentPosition.getLongitude())));
        }
    }

    /**
     * Matches applySpeed(1): index 0 removes nothing, so both values stay at 1800.
     */
    private void resetPlaybackState() {
        timeWindow = defaultTimeWindow;
        delay = defaultDelay;
        speedIndex = 1;
    }

    /**
     * The icon reflects the flag at the time of this call. The click handler reads the flag when
     * clicked, and onParkingModeUpdated calls this again to refresh the icon.
     */
    private void updateParkingButton() {
        int iconRes = device.getBoolean("parkingMode") ? R.drawable.parking_mode_on : R.drawable.parking_mode_off;
        parkingButton.setImageResource(iconRes);
        parkingButton.setOnClickListener(v ->
                confirmParkingMode(device.getBoolean("parkingMode"))
        );
    }

    /**
     * enable carries the current parking state; the dialog offers its opposite. For example, true
     * gives "Disable Parking Mode?", and confirming calls setParkingMode(false).
     */
    protected void confirmParkingMode(boolean enable) {
        String titlePrefix = enable ? "Disable" : "Enable";
        showConfirmDialog(titlePrefix + " Parking Mode?",
                "Works only if you are eligible for it.",
                titlePrefix,
                "Cancel",
                dialog -> {
                    dialog.dismiss();
                    parkingPresenter.setDevice(device);
                    parkingPresenter.setParkingMode(!enable);
                }, Dialog::dismiss);
    }

    @Override
    public void onCommandsLoaded(List<Command> commands) {
        CommandSendFragment commandFragment = CommandSendFragment.newInstance();
        commandFragment.setCommands(commands);
        // Each chosen command gets this device's id before reportPresenter sends it, and then the
        // sheet closes.
        commandFragment.setOnCommandSelectedListener(command -> {
            command.setDeviceId(device.getId());
            reportPresenter.setCommand(command);
            reportPresenter.sendCommand();
            dismissBottomFragment(commandFragment);
        });
        showBottomFragment(commandFragment);
    }


    @Override
    public void onDeviceLoaded(Device device) {

    }

    @Override
    public void onHistoryLoaded(PlayBackHistoryData historyData) {
        this.historyData = historyData;
        setupPathSeekBar();
        resetPlaybackState();
        makeViewVisible(totalDistance);
        totalDistance.setText("Total : " +
                FormatUtils.formatDistance(historyData.getDistanceUnit(), historyData.getTotalDistanceTravelled(), false));
        // Both flags are reset, so the first play press starts at index 0 instead of resuming a
        // runnable built for an earlier history.
        playbackReady = false;
        paused = false;
        if (map != null) {
            // Clearing the map removes the live marker and any earlier track before the new one is
            // drawn.
            map.clear();
            map.setTrafficEnabled(false);
            map.setMapType(getSavedMapType());
        }
        // A polyline is drawn only when there are at least two points.
        if (historyData.getListSize() > 1) {
            ViewOptionBuilder viewOptionBuilder = new ViewOptionBuilder();
            viewOptionBuilder.withForceCenterMap(false);
            ExtraPolyline[] polylines = new ExtraPolyline[1];
            ExtraPolylineBuilder polylineBuilder = new ExtraPolylineBuilder();
            polylineBuilder.setPoints(liveUpdatePresenter.toLatLngList(historyData.getPositions()));
            polylineBuilder.setStrokeColor(Color.BLACK);
            polylineBuilder.setStrokeWidth(dpToPx(3.0F));
            polylines[0] = polylineBuilder.build();
            viewOptionBuilder.withPolylines(polylines);
            viewOption = viewOptionBuilder.build();
            MapUtils.showElements(viewOption, map, this);
        }
        if (historyData.getStartAndEndMarkerOptions() != null) {
            map.addMarker(historyData.getStartAndEndMarkerOptions().getStartMarkerOptions());
            map.addMarker(historyData.getStartAndEndMarkerOptions().getEndMarkerOptions());
        }

        // Stop markers are tagged with their info-window data for StopInfoWindowAdapter; the start
        // and end markers carry no tag.
        if (historyData.getStoppedMarkerItems() != null) {
            map.setInfoWindowAdapter(new StopInfoWindowAdapter(this));
            for (MarkerItem markerItem : historyData.getStoppedMarkerItems()) {
                map.addMarker(markerItem.getMarkerOptions()).setTag(markerItem.getStopInfoWindowData());
            }
            // A tagged marker opens its info window and an untagged one shows its title as a
            // message. Returning true consumes the click, so the map's default marker handling
            // does not run.
            map.setOnMarkerClickListener(marker -> {
                if (marker.getTag() != null) {
                    marker.showInfoWindow();
                } else {
                    showMessage(marker.getTitle());
                }
                return true;
            });

        }

        if (map != null) {
            map.setMapType(getSavedMapType());
            map.setMapStyle(this.getMapStyle());
        }

        // The play handler is replaced on every history load. The first press, or a press after
        // playback has ended, starts again from index 0 and schedules the steps; later presses
        // toggle pause.
        pathAnimationButton.setOnClickListener(view -> {
            if (playbackReady) {
                toggleAnimation();
            } else {
                playPositionAt(0, true);
                schedulePlayback();
                pathAnimationButton.setImageResource(R.drawable.pause);
                makeViewVisible(pathSpeedButton);
                makeViewVisible(totalDistance);
            }
        });
    }

    @Override
    public void onPositionLoaded(Position position) {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void onCommandsSent(List<Command> commands) {

    }

    @Override
    public void onPositionsLoaded(List<Position> positions) {

    }

    @Override
    public void onSummaryLoaded(List<SummaryReport> summaries) {
        // Only the first summary is used; an empty result shows a message instead.
        if (CollectionUtils.isEmpty(summaries)) {
            showMessage("No data found");
        } else {
            SummaryReport summaryReport = summaries.get(0);
            showMessage("Today Fuel: ~ " + FormatUtils.formatFuel(user, summaryReport.getSpentFuel(), false));
        }
    }

    @Override
    public void onPositionUpdate(String text, Position position, boolean isAfterAnimation) {
        bindPosition(user, device, text, position, isAfterAnimation);
        currentPosition = position;
        fetchCommandsButton.setImageResource(position.getBooleanValue("blocked") ? R.drawable.lock_white : R.drawable.lock_open_white);
        lastPingAddress.setText("" + position.getAddress());
    }

    @Override
    public void onMessage(String title, String message) {
        showInfoDialog(title, message);
    }

    @Override
    public void onPlaybackModeChanged(boolean playbackMode) {
        pathAnimationButton.setImageResource(R.drawable.play);
        if (playbackMode) {

            makeViewVisible(pathSpeedButton);
            makeViewVisible(pathAnimationButton);
            makeViewVisible(pathBoxedVerticalSeekBar);
            makeViewVisible(totalDistance);
            makeViewGone(callDriverButton);
            makeViewGone(eventButton);
            makeViewInvisible(fetchCommandsButton);
        } else {
            makeViewGone(pathSpeedButton);
            makeViewGone(pathAnimationButton);
            makeViewGone(pathBoxedVerticalSeekBar);
            makeViewVisible(callDriverButton);
            makeViewVisible(eventButton);
            if (device.getBoolean("commandPermission")) {
                makeViewVisible(fetchCommandsButton);
            }
            if (user.getBoolean("ui.disableReport")) {
                makeViewInvisible(pathButton);
                makeViewInvisible(eventButton);
                makeViewInvisible(currentButton);
            }
            makeViewGone(totalDistance);
        }
    }


    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onDeviceAdded(Device device) {

    }

    @Override
    public void onFailure(String errorTitle, String message) {
        makeViewGone(pathSpeedButton);
        showErrorDialog(errorTitle, message);
    }

    @Override
    public void onSavedCommandsLoaded(List<Command> commands) {

    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void onParkingModeUpdated(Device device) {
        this.device.set("parkingMode", device.getBoolean("parkingMode"));
        updateParkingButton();
    }

    @Override
    public void onDeviceDeleted(Device device) {

    }

    @Override
    public void onCommandTypesLoaded(List<Command> commands) {

    }

    @Override
    protected void onDeviceSelected(Device device) {
        requestDeviceReports(device);
    }

    @Override
    public void showCurrentPosition() {
        makeViewGone(pathSpeedButton);
        onPlaybackModeChanged(false);
        stopPlaybackTimer();
        if (map != null) {
            map.setTrafficEnabled(isTrafficEnabled());
            map.setMapType(getSavedMapType());
        }

        currentPosition = null;
        trackingPresenter.reset();
        trackingPresenter.setFollowEnabled(true);
        liveUpdatePresenter.clear();
        trackingPresenter.setLiveMode(true);
        trackingPresenter.setUser(user);
        trackingPresenter.setDevice(device);
        trackingPresenter.startTracking(device.getId());
    }


    @Override
    public void onTrackingStopped() {
        liveDevicesPresenter.detachView();
    }

    @Override
    public void onLocationPermissionGranted() {
        if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onAddressFetched(Address address) {

    }

    @Override
    public void onLocationFetched(Location location) {
        if (location != null) {
            currentLocation = location;
        } else {
            showMessage("Current location was null, enable GPS!");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        fromDate = new DateTime(
                year, monthOfYear + 1, dayOfMonth, 0, 0, 0, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        toDate = new DateTime(
                yearEnd, monthOfYearEnd + 1, dayOfMonthEnd, 0, 0, 0, DateTimeZone.forTimeZone(TimeZone.getDefault()));
        if (fromDate.getMillis() > toDate.getMillis()) {
            showMessage("From date is larger than To date!");
        } else {
            showToTimePicker();
        }
    }

    private void showToTimePicker() {
        Calendar min = Calendar.getInstance();
        // Zeroing HOUR, MINUTE, SECOND, MILLISECOND and AM_PM makes the start time default to
        // midnight while the end time defaults to now.
        min.set(Calendar.HOUR, 0);
        min.set(Calendar.MINUTE, 0);
        min.set(Calendar.SECOND, 0);
        min.set(Calendar.MILLISECOND, 0);
        min.set(Calendar.AM_PM, 0);
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog
                .newInstance(this, min.get(Calendar.HOUR_OF_DAY), min.get(Calendar.MINUTE), false, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        tpd.dismissOnPause(false);
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        if (device != null) {
            fromDate = fromDate.withHourOfDay(hourOfDay);
            fromDate = fromDate.withMinuteOfHour(minute);
            toDate = toDate.withHourOfDay(hourOfDayEnd);
            toDate = toDate.withMinuteOfHour(minuteEnd);
            int maxDuration = 7;
            Duration interval = new Duration(fromDate, toDate);
            long duration = interval.getStandardDays();
            if (duration > maxDuration) {
                showMessage("Can't fetch data more than " + maxDuration + " days");
            } else {
                loadHistory(fromDate, toDate);
            }
        }
    }

    // Play back mode..

    private void setupPathSeekBar() {
        // The maximum is the list size minus one, so every seek value is a valid position index.
        // Dragging pauses playback, and releasing jumps to the chosen point.
        pathBoxedVerticalSeekBar.setMax(historyData.getListSize() - 1);
        pathBoxedVerticalSeekBar.setStep(1);
        pathBoxedVerticalSeekBar.setValue(0);
        pathBoxedVerticalSeekBar.setOnBoxedPointsChangeListener(new BoxedVerticalSeekBar.OnValuesChangeListener() {
            @Override
            public void onPointsChanged(BoxedVerticalSeekBar boxedPoints, int points) {
            }

            @Override
            public void onStartTrackingTouch(BoxedVerticalSeekBar boxedPoints) {
                pausePlayback();
            }

            @Override
            public void onStopTrackingTouch(BoxedVerticalSeekBar boxedPoints) {
                playFromIndex(boxedPoints.getValue());
            }
        });
    }

    private void playFromIndex(int index) {
        // Forces the paused state, so after a seek playback stays still until play is pressed. The
        // playback marker is reset before the new point is drawn.
        if (!paused) {
            pausePlayback();
            paused = true;
        }
        trackingPresenter.resetPlaybackMarker();
        playPositionAt(index, false);
    }

    private synchronized void playPositionAt(int index, boolean isFromFirstPosition) {
        // Setting lastPosition to the start point means the first distance increment is measured
        // from that point to itself.
        positionIndex = index;
        distanceTravelled = 0.0;
        Position position = historyData.getPositions().get(positionIndex);
        lastPosition = position;
        String address = getPositionAddress(position);
        historyData.setFirstHistoryMarkerOption(trackingPresenter.createMarkerOptions(address, position));
        addPlaybackMarker(isFromFirstPosition, historyData.getFirstHistoryMarkerOption(), position, address);
        // Builds a new runnable but does not post it; the callers schedule it through
        // schedulePlayback or startAnimation.
        resetPlaybackHandler(isFromFirstPosition);
        playbackReady = true;
    }

    private synchronized void schedulePlayback() {
        handler.postDelayed(playbackRunnable, delay);
    }

    private synchronized void resetPlaybackHandler(boolean isFromFirstPosition) {
        // The new Handler uses the calling thread's looper. The runnable captures
        // isFromFirstPosition, so only playback started from the play button moves the seek bar;
        // after a seek the bar stays where it was dropped.
        stopPlaybackTimer();
        handler = new Handler();
        playbackRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    positionIndex++;
                    if (positionIndex < historyData.getPositions().size()) {
                        Position position = historyData.getPositions().get(positionIndex);
                        String address = getPositionAddress(position);
                        if (isFromFirstPosition) {
                            pathBoxedVerticalSeekBar.setValue(positionIndex);
                            addPlaybackMarker(isFromFirstPosition, historyData.getFirstHistoryMarkerOption(), position, address);
                            pathBoxedVerticalSeekBar.setValue(positionIndex);
                        } else {
                            addPlaybackMarker(isFromFirstPosition, historyData.getFirstHistoryMarkerOption(), position, address);
                        }
                        // delay is read again on every step, so a speed change takes effect at the
                        // next point.
                        handler.postDelayed(this, delay);
                    } else {
                        // Past the last point, playback pauses and playbackReady is cleared, so
                        // the next play press starts from the first point again.
                        pausePlayback();
                        playbackReady = false;
                    }
                } catch (Exception e) {
                    // Any exception stops playback and reports the index where it happened.
                    pausePlayback();
                    showMessage("Playback error: " + e.getMessage() + ", index:" + positionIndex);
                }
            }
        };
    }

    private void requestDeviceReports(Device device) {

        // The history presenter takes a list of ids; here the list holds just this device.
        List<Long> deviceIds = new ArrayList<>();
        deviceIds.add(device.getId());
        historyPresenter.reset();
        historyPresenter.setDeviceIds(deviceIds);
        historyPresenter.setFromDate(DateUtils.formatDate(getStartOfDay()));
        historyPresenter.setToDate(DateUtils.formatDate(getCurrentTime()));
        historyPresenter.setTimeSlot(null);
        historyPresenter.loadSummary();
    }

    private void loadHistory(DateTime fromDate, DateTime toDate) {
        // Live tracking, the playback timer and currentPosition are all cleared before the fetch.
        // The result arrives in onHistoryLoaded, which redraws the map.
        currentPosition = null;
        trackingPresenter.stop();
        liveUpdatePresenter.clear();
        trackingPresenter.reset();
        stopPlaybackTimer();
        liveUpdatePresenter.fetchHistory(device, fromDate, toDate);
    }

    private synchronized void addPlaybackMarker(boolean isFromFirstPosition,
                                                MarkerOptions markerOptions,
                                                Position position,
                                                String address) {
        // One playback step: refresh the labels through onPositionUpdate, then move the marker
        // with the current timeWindow. Next it adds the distance from lastPosition. lastPosition
        // must only be updated after that distance is measured.
        onPositionUpdate("Ping Duration", position, true);
        // Callers may pass no address; it is then built from the position.
        if (address == null) {
            address = getPositionAddress(position);
        }
        trackingPresenter
                .update(user, address, markerOptions, null,
                        new LatLng(position.getLatitude(), position.getLongitude()),
                        timeWindow, false, isFromFirstPosition);
        distanceTravelled += FormatUtils.distanceBetween(lastPosition, position, false);
        lastPosition = position;
        distance.setText(FormatUtils.formatDistance(historyData.getDistanceUnit(), distanceTravelled, true));
    }

    private String getPositionAddress(Position position) {
        return DeviceStatusHelper.getAddressText(user, position, device, true, true);
    }


    /**
     * Turns the 1-based speed into a reduction of the 1800 defaults: reduction = 300 × index + 100
     * × index, plus another 100 at index 4. Speed 1 (index 0) stays at 1800 ms. Speed 3 (index 2)
     * gives 1800 − (600 + 200) = 1000 ms. Speed 5 (index 4) gives 1800 − (1200 + 500) = 100 ms.
     */
    private void applySpeed(int indexSpeed) {
        indexSpeed -= 1;
        Log.i("speedViaSeekBarToUse: ", "" + indexSpeed);
        int padding = indexSpeed * 100;
        if (indexSpeed == 4) {
            padding = padding + 100;
        }
        timeWindow = defaultTimeWindow - (delayStep * indexSpeed + padding);
        delay = defaultDelay - (delayStep * indexSpeed + padding);
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so
     * resetPlaybackState and applySpeed see these values even though they are declared here.
     */
    int defaultDelay = 1800, delayStep = 300; // waiting time 1.8 seconds

    /// share

    private void sharePosition() {
        // Sharing needs a live or playback position; without one only a message is shown.
        if (currentPosition == null) {
            showMessage("Fetch Current Position again!");
            return;
        }

        // The latitude and longitude go into the URL's daddr parameter. The link is shared as
        // plain text through the system chooser.
        String uri = "http://maps.google.com/maps?daddr=" + currentPosition.getLatitude() + "," + currentPosition.getLongitude();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "Here is my location");
        intent.putExtra(Intent.EXTRA_TEXT, uri);

        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
