/*
 * Shows the positions of all of the user's devices as clustered markers on a Google map, with a
 * bottom sheet of details for a tapped marker. onCreate injects the presenters, attaches them and
 * requests the map. resetMap runs on creation, on each restart and from the current-position
 * button: it clears the map and asks mapPresenter to load devices, and the result arrives in
 * showDevicesOnMap. The map and the device list can arrive in either order, so showDevicesOnMap
 * keeps the list in pendingDevices until configureMap gets the map. liveDevicesPresenter is
 * started only through startTracking, while onStop stops it and detaches most presenters, which
 * onRestart attaches again.
 */
package com.cylelin.android.gpstracker;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ContextModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.PreferencesModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.UtilsModule;
import com.cylelin.android.gpstracker.presentation.presenter.LiveDevicesPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.HistoryPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.LiveUpdatePresenter;
import com.cylelin.android.gpstracker.presentation.presenter.MapPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.PositionPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.TrackingPresenter;
import com.cylelin.android.gpstracker.presentation.view.BottomSheetView;
import com.cylelin.android.gpstracker.presentation.view.DashboardView;
import com.cylelin.android.gpstracker.presentation.view.LiveDevicesView;
import com.cylelin.android.gpstracker.presentation.view.DeviceSelectionView;
import com.cylelin.android.gpstracker.presentation.view.PositionView;
import com.cylelin.android.gpstracker.presentation.view.TrackingView;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.MultipleItemDeviceOnMap;
import com.cylelin.android.gpstracker.mvp.model.MyClusterItem;
import com.cylelin.android.gpstracker.mvp.model.PlayBackHistoryData;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.UserDevicesState;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.ClusterRenderer;
import com.cylelin.android.gpstracker.utils.DateUtils;
import com.cylelin.android.gpstracker.utils.DeviceStatusHelper;
import com.cylelin.android.gpstracker.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapAllDevicesActivity extends MapBottomDetailsActivity implements LiveDevicesView, PositionView,
        TrackingView, DashboardView, DeviceSelectionView, BottomSheetView {
    /**
     * Null until configureMap receives the map, and every use of it here checks for null first.
     */
    private GoogleMap googleMap;
    List<MultipleItemDeviceOnMap> deviceItems = new ArrayList<>();

    @BindView(R.id.devicesList)
    MultiSnapRecyclerView recyclerView;

    @Inject
    public LiveDevicesPresenter liveDevicesPresenter;
    @Inject
    public TrackingPresenter trackingPresenter;
    @Inject
    public MapPresenter mapPresenter;
    @Inject
    public Gson gson;
    @Inject
    public AppStates appStates;
    @Inject
    public User user;
    @Inject
    public HistoryPresenter historyPresenter;
    @Inject
    public LiveUpdatePresenter liveUpdatePresenter;
    @Inject
    public PositionPresenter positionPresenter;

    /**
     * True while liveDevicesPresenter is attached and started by startTracking. It keeps a second
     * startTracking call from starting it again.
     */
    boolean subscribed;
    /**
     * Replaced by a new manager on each showDevicesOnMap call, and set to null by resetMap after
     * its items are cleared.
     */
    private ClusterManager<MyClusterItem> clusterManager;
    /** Devices loaded before the map arrived; configureMap shows them. */
    private List<DeviceCumPosition> pendingDevices;


    @BindView(R.id.backButton)
    FloatingActionButton backButton;
    @BindView(R.id.currentButton)
    FloatingActionButton currentButton;
    /**
     * Lets showDevicesOnMap fit the camera to several markers only on its first run, so later
     * reloads leave a multi-device camera where the user put it.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first: it sets the layout, binds the views and creates
        // bottomSheetBehavior, which setBottomSheet and the button listeners below need.
        super.onCreate(savedInstanceState);

        //enable full screen mode
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The sheet starts hidden, hideable and with no peek height, so it appears only when a
        // marker tap expands it.
        setBottomSheet(true, BottomSheetBehavior.STATE_HIDDEN, 0);

        // Injection must finish before setupUser and attachPresenters, because both use the
        // injected user and presenters.
        GPSTrackerApplication app = (GPSTrackerApplication) getApplication();
        AppComponent component = app.getAppComponent();
        ActivityComponent.Builder builder = ActivityComponent.builder();
        builder.appComponent(component);
        builder.activityModule(new ActivityModule());
        builder.contextModule(new ContextModule());
        builder.networkModule(new NetworkModule());
        builder.dataModule(new DataModule());
        builder.repositoryModule(new RepositoryModule());
        builder.preferencesModule(new PreferencesModule());
        builder.utilsModule(new UtilsModule());
        builder.build().inject(this);

        super.setupUser(component, user);
        // Sets the time zone that bindPosition uses to format fix and server times.
        updateTimeZone(user);
        attachPresenters();

        // The map arrives asynchronously, so device loading started by attachPresenters can end
        // before googleMap is set: showDevicesOnMap then keeps the devices for configureMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // configureMap may run after the first device load has already reported, which is why
            // showDevicesOnMap can hold devices back.
            mapFragment.getMapAsync(this::configureMap);
        }
        backButton.setOnClickListener((view) -> finish());
        // The current button clears the map and reloads all devices; once a first load has run,
        // showDevicesOnMap no longer refits the camera to several devices.
        currentButton.setOnClickListener((view) -> resetMap());
    }

    /**
     * Drops the current cluster manager and resets position state. It then calls cancel on
     * mapPresenter and reloads the user's devices with auto zoom off.
     */
    private void resetMap() {
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager = null;
        }
        // googleMap.clear removes everything still drawn on the map, so the next showDevicesOnMap
        // starts from an empty map.
        if (googleMap != null) {
            googleMap.clear();
        }
        positionPresenter.reset();
        mapPresenter.cancel();
        mapPresenter.setAutoZoom(false);
        mapPresenter.loadDevices(user);
    }

    /**
     * liveDevicesPresenter is not attached here; startTracking attaches it. The final resetMap starts
     * the first device load as soon as the views are attached.
     */
    private void attachPresenters() {
        // Views are attached before resetMap, so the presenters have a view to report to as soon
        // as the first load starts.
        trackingPresenter.attachView(this);
        liveUpdatePresenter.attachView(this);
        mapPresenter.attachView(this);
        positionPresenter.attachView(this);
        historyPresenter.attachView(this);
        resetMap();
    }

    private void loadDeviceHistory(Device device) {
        // The history request covers this one device from midnight today up to the current minute;
        // at 14:37:52 the range ends at 14:37:00.
        List<Long> deviceIds = new ArrayList<>();
        deviceIds.add(device.getId());
        historyPresenter.reset();
        historyPresenter.setDeviceIds(deviceIds);
        historyPresenter.setFromDate(DateUtils.format(getStartOfDay()));
        historyPresenter.setToDate(DateUtils.format(getCurrentTime()));
        historyPresenter.setTimeSlot(null);
        historyPresenter.loadSummary();
    }

    /**
     * Clearing subscribed lets the next startTracking attach and start liveDevicesPresenter again.
     */
    @Override
    public void stopTracking() {
        subscribed = false;
        liveDevicesPresenter.stop();
    }

    @Override
    protected void onStop() {
        // disconnect presenters here
        liveDevicesPresenter.stop();
        positionPresenter.detachView();
        trackingPresenter.detachView();
        liveUpdatePresenter.detachView();
        historyPresenter.detachView();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop detaches the presenters, so each return attaches them again.
        attachPresenters();
    }

    @Override
    public void startTracking() {
        if (!subscribed) {
            liveDevicesPresenter.attachView(this);
            liveDevicesPresenter.start();
        }
        subscribed = true;
    }

    @Override
    public void onPositionsLoaded(List<Position> positions) {

    }

    @Override
    public void onAddressResolved(Address address) {

    }

    @Override
    public void onLocationReceived(Location location) {
        // A null location means no fix was available, and the user is asked to enable GPS.
        if (location != null) {
            LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());


        } else {
            showToast("Current location was null, enable GPS!");
        }
    }

    @Override
    public void onPositionReceived(Position position) {

    }

    @Override
    public void onDevicesStateReceived(UserDevicesState userDevicesState) {

    }

    @Override
    public void onDevicesUpdated(List<Device> devices) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onStatusMessage(String status, String message) {
        showStatus(status, message);
    }

    @Override
    protected void onDeviceSelected(Device device) {
        // Reached from the sheet's Get Value link, so the summary is requested for the device
        // whose details are shown.
        loadDeviceHistory(device);
    }

    @Override
    public void onNoData() {
    }

    @Override
    protected void provideLayout() {
        // The base onCreate calls this before setContentView, so the layout id has to be set here.
        setLayoutResId(R.layout.activity_map_all_devices);
    }

    @Override
    public void onDevicesSorted(List<Device> devices) {

    }

    @Override
    public void onDevicesSelected(List<Device> devices) {

    }

    @Override
    public void enableMyLocation() {
        // If the map has not arrived yet, the request is dropped rather than queued.
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void showFab() {
        fab.show();
    }

    @Override
    public void onDevicesFiltered(List<Device> devices) {

    }

    @Override
    public void onTextReceived(String station) {

    }

    @Override
    public void onTextPositionReceived(String text, Position position, boolean isDestination) {

    }

    @Override
    public void onCumPositionsLoaded(List<DeviceCumPosition> devicePositions) {

    }

    @Override
    public void onFlagReceived(boolean flag) {
    }

    @Override
    public void onDeviceListChanged(List<Device> devices) {

    }


    @Override
    public void onPlaybackDataReceived(PlayBackHistoryData playbackData) {
    }

    @Override
    public void onRefreshRequested() {
        refresh();
    }

    @Override
    public void showTodayFuel(List<SummaryReport> summaries) {


        // An empty list ends with a message instead of a toast; otherwise only the first summary
        // is read.
        if (CollectionUtils.isEmpty(summaries)) {
            showMessage("No data found");
            return;
        }
        SummaryReport summaryReport = summaries.get(0);
        showToast("Today Fuel: ~ " + FormatUtils.formatFuelValue(user, summaryReport.getSpentFuel(), false));
    }


    /**
     * Receives the map from getMapAsync. The padding keeps the map's controls and camera targets
     * clear of 78dp at the top and a few dp at the other edges. Map type, traffic and buildings
     * follow the values that getSavedMapType, isTrafficEnabled and isBuildingsEnabled return.
     */
    protected void configureMap(GoogleMap googleMap) {
        this.googleMap = googleMap;

        if (this.googleMap != null) {
            googleMap.setPadding(dpToPx(4.0F), dpToPx(78.0F), dpToPx(5.0F), dpToPx(5.0F));
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.setMapType(getSavedMapType());
            googleMap.setTrafficEnabled(isTrafficEnabled());
            googleMap.setBuildingsEnabled(isBuildingsEnabled());
            // Shows the devices that a load delivered before the map existed.
            if (pendingDevices != null) showDevicesOnMap(pendingDevices);
        }
    }

    @Override
    public void showDevicesOnMap(List<DeviceCumPosition> devicePositions) {
        // Without a map the list is only stored, and configureMap replays it. A second call before
        // the map arrives replaces the stored list.
        if (googleMap == null) {
            pendingDevices = devicePositions;
            return;
        }
        // Each call builds a fresh manager and renderer wired to the current map.
        clusterManager = new ClusterManager<>(this, googleMap);
        // Add event listener
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        clusterManager.setRenderer(new ClusterRenderer(this, googleMap, clusterManager));
        // A marker tap binds that device's position to the bottom sheet with the label "Idle Time"
        // in not-running mode, then expands the sheet. The tap is consumed: the map's default
        // camera move would fire the camera listener below, which hides the sheet again.
        clusterManager.setOnClusterItemClickListener((MyClusterItem clusterItem) -> {
            // handle click
            bindPosition(user, clusterItem.getDevice(), "Idle Time", clusterItem.getDevicePosition(), false);
            expandBottomSheet();
            return true;
        });
        googleMap.setOnCameraChangeListener(cameraPosition -> {
            hideBottomSheet();
        });

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;
        // the one device that has a position, used when only one is shown
        Position lastPosition = null;
        // Devices without a position get no marker and are not counted. For three devices where
        // one has no position, count ends at 2 and the bounds cover the other two.
        for (DeviceCumPosition devicePosition : devicePositions) {
            Position position = devicePosition.getPosition();
            Device device = devicePosition.getDevice();
            if (position != null) {
                MyClusterItem item = new MyClusterItem(position.getLatitude(), position.getLongitude(),
                        device.getName(), position.getAddress());
                item.setDevice(device);
                item.setDevicePosition(position);
                item.setCourse((float) position.getCourse());
                item.setImageName(DeviceStatusHelper.getImageName(user, position, device, true, false));
                clusterManager.addItem(item);
                builder.include(item.getPosition());
                count++;
                lastPosition = position;
            }
        }
        // Items added to the manager appear on the map only after cluster is called.
        clusterManager.cluster();
        // With one positioned device, the camera jumps to it at zoom 15 on every load. With two or
        // more, it animates to fit them all with 100 px padding, but only on the first load. With
        // none, the camera stays where it is.
        if (count == 1) {
            if (lastPosition != null) {
                LatLng currentLatLng = new LatLng(lastPosition.getLatitude(), lastPosition.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
            }
        } else if (count > 1 && firstLoad) {
            LatLngBounds bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }
        // Cleared after any call that gets this far, even one with no positioned devices.
        firstLoad = false;
    }

    @Override
    public void clearSelection() {
        // Clearing the selection stops live updates.
        liveDevicesPresenter.stop();
    }
}
