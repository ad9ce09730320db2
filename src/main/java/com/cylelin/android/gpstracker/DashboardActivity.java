/*
 * Runs the main dashboard screen, which shows device-status counts as a pie chart and lists
 * devices sorted by DeviceDistanceComparator. onCreate builds a Dagger component to inject the
 * user and presenters, and attaches this activity as the view of each presenter. Each onResume
 * reads the dashboard preferences to pick one of two chart layouts, then asks mapPresenter for
 * device states and devicePresenter for devices. The presenters report back through the view
 * methods here, such as onDevicesLoaded and showDeviceList. Tapping a device opens a circular
 * menu, and the label picked there drives handleMenuAction against selectedDevice.
 */
package com.cylelin.android.gpstracker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hitomi.cmlibrary.CircleMenu;
import com.millitrek.atrack.gpstracker.R;
import com.pkmmte.view.CircularImageView;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.component.DaggerDashboardComponent;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.RepositoryModule;
import com.cylelin.android.gpstracker.di.module.ServiceModule;
import com.cylelin.android.gpstracker.adapters.HomeDeviceQuickAdapter;
import com.cylelin.android.gpstracker.presentation.presenter.FcmPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.MapPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.DevicePresenter;
import com.cylelin.android.gpstracker.presentation.presenter.ReportPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.CommandPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.ParkingPresenter;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView;
import com.cylelin.android.gpstracker.presentation.view.ServerView;
import com.cylelin.android.gpstracker.presentation.view.UserView;
import com.cylelin.android.gpstracker.presentation.view.CommandView;
import com.cylelin.android.gpstracker.presentation.view.DeviceView;
import com.cylelin.android.gpstracker.presentation.view.DashboardView;
import com.cylelin.android.gpstracker.fragments.CommandSendFragment;
import com.cylelin.android.gpstracker.holders.DialogMyPointsHolder;
import com.cylelin.android.gpstracker.mvp.model.AppConstants;
import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.ModelWithPort;
import com.cylelin.android.gpstracker.mvp.model.Server;
import com.cylelin.android.gpstracker.mvp.model.TextWithImage;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.UserDevicesState;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.StringUtils;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.PermissionUtils;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.cylelin.android.gpstracker.utils.PieValueFormatter;
import com.cylelin.android.gpstracker.utils.DeviceDistanceComparator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

public class DashboardActivity extends NavigationDrawerActivity implements DashboardView, CommandView, DeviceView,
        UserView, DeviceListView, ServerView {
    /**
     * Set from the device-state response in showDeviceChart. When true, device taps and long
     * presses show a contact-provider toast instead of doing anything.
     */
    public static boolean managerDisabled;
    /**
     * Static, and reset to an empty list on every chart load. The total-devices click fills it
     * with the response's device list just before it opens the state-wise list screen.
     */
    public static List<DeviceCumPosition> devices = new ArrayList<>();
    /**
     * Filled with the total device ids only when the response has no device-position list, as the
     * fallback to devices.
     */
    public static List<Long> selectedDeviceIds = new ArrayList<>();
    /**
     * Holds either totalDevices0 or totalDevices1, whichever belongs to the layout that
     * loadDashboardSettings picked.
     */
    CircularImageView totalDevicesView;
    // for quick device dashboard.
    RecyclerView recyclerView;
    /**
     * Bound by the view binding, but not otherwise used here.
     */
    RelativeLayout onlyDashboard;
    /**
     * The refresh layouts, total-device views and charts come in pairs: the 0 set belongs to the
     * default layout and the 1 set to the second layout.
     */
    SwipeRefreshLayout swipeRefresh0;
    SwipeRefreshLayout swipeRefresh1;
    CircularImageView totalDevices0;
    CircularImageView totalDevices1;

    PieChart pieChart0;
    ViewSwitcher viewSwitcher;
    RelativeLayout defaultDashboard;
    PieChart pieChart1;
    /**
     * The chart currently in use, either pieChart0 or pieChart1. It stays null until
     * loadDashboardSettings runs, and onDevicesLoaded depends on that having happened.
     */
    PieChart chart;
    /**
     * The refresh layout of the active dashboard; loadDashboardSettings attaches the refresh
     * listener to it.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Rebuilt every time showDeviceList receives a new list.
     */
    HomeDeviceQuickAdapter deviceAdapter;
    @Inject
    public User user;
    @Inject
    public MapPresenter mapPresenter;
    @Inject
    public DevicePresenter devicePresenter;
    @Inject
    public ReportPresenter reportPresenter;
    @Inject
    public CommandPresenter commandPresenter;
    @Inject
    public ParkingPresenter parkingPresenter;
    @Inject
    public FcmPresenter fcmPresenter;
    @Inject
    public Gson gson;
    @Inject
    public AppStates appStates;

    /**
     * Holds the latest list from showDeviceList after it is sorted. Clicks look items up here by
     * position, and openReports serializes it. Until the first load it is empty, so reports get an
     * empty list.
     */
    List<DeviceCumPosition> deviceCumPositions = new ArrayList<>();
    /**
     * Passed to gson.toJson together with the device list when opening reports.
     */
    Type listType = new DeviceCumPositionListType(this).getType();
    /**
     * True when the "dashboard" preference has any value other than "default".
     */
    boolean secondDashboard = false;
    /**
     * Set by showDeviceMenu. The menu actions and the command and parking callbacks all read it,
     * so they assume a device menu was opened first.
     */
    private DeviceCumPosition selectedDevice;
    /**
     * Read from the "dashboard_slicing" preference; createPieEntry uses it to decide how big each
     * slice is.
     */
    private boolean usePercentValues = true;

    @Override
    protected void onPushOptionsRequested() {
        // The Enable button turns push on and the Disable button turns it off; each closes the
        // dialog first.
        showConfirmDialog("Push Notifications", null, "Enable", "Disable", sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            fcmPresenter.enablePush();
        }, sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            fcmPresenter.disablePush();
        });
    }

    @Override
    protected void subscribeFcmTopic() {
        // Passes true here, while initPresenters passes false when no token is stored yet.
        fcmPresenter.registerFcmToken(user.getId(), true);
    }

    @Override
    protected void setDashboardLayout() {
        setContentLayout(R.layout.activity_dashboard);
    }

    @Override
    protected void confirmLogout() {
        // A confirm dialog with a single button; logout is requested before the dialog is
        // dismissed.
        showConfirmDialog("Are you sure?", null, "Logout!", sweetAlertDialog -> {
            fcmPresenter.logout();
            sweetAlertDialog.dismiss();
        });
    }

    @Override
    protected void openReports() {
        // Sends the whole current device list as JSON in the second extra slot. The per-device
        // report in handleMenuAction uses the first slot instead.
        openActivityWithExtras(null, gson.toJson(deviceCumPositions, listType), ReportActivity.class, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to finish before setupDrawer and bindUser run, because both use the
        // injected user field.
        final AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();

        DaggerDashboardComponent.Builder builder = DaggerDashboardComponent.builder();
        builder.appComponent(appComponent);
        builder.activityModule(new ActivityModule());
        builder.networkModule(new NetworkModule());
        builder.dataModule(new DataModule());
        builder.apiModule(new ApiModule());
        builder.repositoryModule(new RepositoryModule());
        builder.serviceModule(new ServiceModule());
        builder.build().inject(this);
        setupDrawer(appComponent, user);
        bindUser(user);
        // Presenters are attached only after injection, since they are injected fields.
        initPresenters();
        // Any exception thrown by this call is swallowed, so onCreate still completes.
        try {
            c.e.a.b.g_2.a(this, StringUtils.normalize(getString(R.string.app_name)), null, false);
        } catch (Exception exception) {
            // ignored
        }
    }

    /**
     * Each presenter gets its view attached before the load calls below, so there is a view to
     * report results to.
     */
    private void initPresenters() {
        mapPresenter.attachView(this);
        devicePresenter.attachView(this);
        fcmPresenter.attachView(this);
        parkingPresenter.attachView(this);
        commandPresenter.attachView(this);
        reportPresenter.attachView(this);
        fcmPresenter.loadServer();
        fcmPresenter.loadModels();
        // A new FCM token is registered only when none is saved in preferences. The saved token
        // comes from saveToken or onTokenSaved.
        if (PrefsUtils.getToken() == null) {
            fcmPresenter.registerFcmToken(user.getId(), false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (user.isAdministrator()) {
            inflater.inflate(R.menu.dashboard_menu, menu);
            menu.findItem(R.id.action_my_points).setVisible(false);
        } else if (PermissionUtils.isManager(user)) {
            inflater.inflate(R.menu.dashboard_menu, menu);
            if (!user.isPrepaid()) {
                menu.findItem(R.id.action_my_points).setVisible(false);
                menu.findItem(R.id.action_transactions).setVisible(false);
            }
            menu.findItem(R.id.action_server).setVisible(false);
            menu.findItem(R.id.action_fuel_readings).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached before super.onDestroy, so no callback reaches a destroyed view.
        c.e.a.b.g_2.b();
        mapPresenter.detachView();
        devicePresenter.detachView();
        fcmPresenter.detachView();
        parkingPresenter.detachView();
        commandPresenter.detachView();
        reportPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class activity;
        switch (item.getItemId()) {
            case R.id.action_all_devices:
                activity = DeviceCollectionActivity.class;
                break;
            case R.id.action_all_groups:
                activity = GroupCollectionActivity.class;
                break;
            case R.id.action_all_users:
                activity = UserCollectionActivity.class;
                break;
            case R.id.action_fuel_readings:
                activity = FuelCalculationActivity.class;
                break;
            case R.id.action_geofences:
                activity = GeofenceCollectionActivity.class;
                break;
            case R.id.action_my_points:
                showMyPoints();
                return true;
            case R.id.action_notifications:
                activity = NotificationCollectionActivity.class;
                break;
            case R.id.action_server:
                activity = ServerActivity.class;
                break;
            case R.id.action_transactions:
                activity = PointsTransactionActivity.class;
                break;
            case R.id.action_create_device:
                if (PermissionUtils.lacksDevicePoints(user) || PermissionUtils.isDeviceReadonly(user)) {
                    showToast("Either you don't have points or read only.");
                } else {
                    openActivity(DeviceActivity.class, false);
                }
                return true;
            case R.id.action_create_user:
                if (PermissionUtils.lacksUserPoints(user) || PermissionUtils.isUserReadonly(user)) {
                    showToast("Either you don't have points or read only.");
                } else {
                    openActivity(UserActivity.class, false);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        openActivity(activity, false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the states and the
        // list. Settings are loaded first because they choose the chart and tell mapPresenter
        // which layout is active.
        loadDashboardSettings();
        mapPresenter.setSecondDashboard(secondDashboard);
        mapPresenter.loadDeviceStates(user);
        devicePresenter.loadDevices(user);
    }

    /**
     * Example: a "dashboard" value of "second" shows child 1 with pieChart1, while the value
     * "default" or a missing key shows child 0. Clearing the chart data removes old slices until
     * fresh states arrive.
     */
    private void loadDashboardSettings() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String dashboard = sharedPreferences.getString("dashboard", "default");
        final String dashboard_slicing = sharedPreferences.getString("dashboard_slicing", "default");

        secondDashboard = !dashboard.equals("default");
        usePercentValues = dashboard_slicing.equals("default");
        if (secondDashboard) {
            viewSwitcher.setDisplayedChild(1);
            chart = pieChart1;
            swipeRefresh = swipeRefresh1;
            totalDevicesView = totalDevices1;
        } else {
            viewSwitcher.setDisplayedChild(0);
            chart = pieChart0;
            swipeRefresh = swipeRefresh0;
            totalDevicesView = totalDevices0;
        }
        chart.setData(null);
        chart.invalidate();
        // The listener is attached again on each resume to whichever layout is active. It stops
        // the spinner straight after the request instead of waiting for the data.
        swipeRefresh.setOnRefreshListener(() -> {
            chart.setData(null);
            chart.invalidate();
            mapPresenter.setSecondDashboard(secondDashboard);
            mapPresenter.loadDeviceStates(user);
            swipeRefresh.setRefreshing(false);
        });
    }

    @Override
    public void saveServerSettings(Server server) {
        AppConstants.setServer(server);
    }

    @Override
    public void saveToken(String token) {
        PrefsUtils.saveToken(token);
    }

    @Override
    public void onCommandResult(String commandId, String result) {
    }

    @Override
    public void showDeviceList(List<DeviceCumPosition> deviceCumPositions) {
        this.deviceCumPositions = deviceCumPositions;
        deviceAdapter = new HomeDeviceQuickAdapter(this, user, deviceCumPositions);
        deviceAdapter.openLoadAnimation();
        Collections.sort(deviceCumPositions, new DeviceDistanceComparator());
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> onDeviceClicked(position));
        // A long press skips the circle menu and opens the per-device map directly, with the same
        // guards as a tap. It returns true so the press counts as handled.
        deviceAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            DeviceCumPosition deviceCumPosition = deviceCumPositions.get(position);
            if (deviceCumPosition.getPosition() == null) {
                showToast("No Data available.");
            } else if (managerDisabled) {
                showToast("Kindly contact your service provider.");
            } else {
                openActivityWithModel(gson, deviceCumPosition.getDevice(), null,
                        MapPerDeviceActivity.class, false);
            }
            return true;
        });
    }

    /**
     * A missing position is checked before managerDisabled, so a device with no data always shows
     * "No Data available." first.
     */
    private void onDeviceClicked(int position) {
        final DeviceCumPosition deviceCumPosition = deviceCumPositions.get(position);
        if (deviceCumPosition.getPosition() == null) {
            showToast("No Data available.");
        } else if (managerDisabled) {
            showToast("Kindly contact your service provider.");
        } else {
            showDeviceMenu(deviceCumPosition);
        }
    }

    /**
     * Builds the menu entries in this order: map, reports (unless ui.disableReport), parking,
     * commands (if commandPermission), call driver (if there is a contact), share, and then SMS
     * and View Device for admins or managers. handleMenuAction matches on these exact labels, so a
     * change to the text here needs the same change there. Example: a plain user with no contact
     * and no command permission gets four entries.
     */
    private void showDeviceMenu(DeviceCumPosition deviceCumPosition) {
        List<TextWithImage> menuItems = new ArrayList<>();
        selectedDevice = deviceCumPosition;
        menuItems.add(new TextWithImage("View On Map", R.drawable.map_yellow,
                "#FFFFFF"));
        if (!user.getBoolean("ui.disableReport")) {
            menuItems.add(new TextWithImage("Reports", R.drawable.alert_white,
                    "#258CFF"));
        }
        boolean isParkingModeON = deviceCumPosition.getDevice().getBoolean("parkingMode");
        menuItems.add(new TextWithImage((isParkingModeON ? "Disable " : "Enable ") + "Parking Mode",
                isParkingModeON ? R.drawable.parking_mode_on : R.drawable.parking_mode_off,
                "#F6F7FD"));
        if (selectedDevice.getDevice().getBoolean("commandPermission")) {
            // The lock icon follows the position's "blocked" flag. The position is known to be
            // non-null here because onDeviceClicked checked it.
            menuItems.add(new TextWithImage("Send Commands",
                    deviceCumPosition.getPosition().getBooleanValue("blocked") ? R.drawable.lock_white
                            : R.drawable.lock_open_white,
                    "#30A400"));
        }
        if (selectedDevice.getDevice().getContact() != null) {
            menuItems.add(new TextWithImage("Call Driver", R.drawable.call,
                    "#F6F7FD"));
        }
        menuItems.add(new TextWithImage("Share Device Location", R.drawable.share,
                "#FF6A00"));
        if (PermissionUtils.isAdmin(user) || PermissionUtils.isManager(user)) {
            menuItems.add(new TextWithImage("Send SMS", R.drawable.send_sms,
                    "#FFFFFF"));
            menuItems.add(new TextWithImage("View Device", R.drawable.pencil_white,
                    "#8A39FF"));
        }
        showCircleMenu(deviceCumPosition, menuItems);
    }

    /**
     * Each sub-menu is added in list order, so the index the menu reports maps straight back to
     * its header in menuItems.
     */
    private void showCircleMenu(DeviceCumPosition deviceCumPosition,
                                List<TextWithImage> menuItems) {
        // Menu for devices.
        View view = getLayoutInflater().inflate(R.layout.dialog_device_cum_position_menu,
                null);
        CircleMenu circleMenu = view.findViewById(R.id.circle_menu);
        ((TextView) view.findViewById(R.id.dialogHeader)).setText(deviceCumPosition.getDevice().getName());
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        circleMenu.setMainMenu(Color.parseColor("#F6F7FD"), R.drawable.icon_menu,
                R.drawable.icon_cancel);
        for (TextWithImage textWithImage : menuItems) {
            circleMenu.addSubMenu(Color.parseColor(textWithImage.getColor()), textWithImage.getDrawable());
        }
        circleMenu.setOnMenuSelectedListener(index -> {
            handleMenuAction(menuItems.get(index).getHeader());
            alertDialog.dismiss();
        }).setOnMenuStatusChangeListener(new DeviceMenuStatusListener(this, alertDialog)).openMenu();
        Window window = alertDialog.getWindow();
        // The transparent window background leaves only the circle menu visible.
        window.setBackgroundDrawableResource(R.color.b3_transparent);
        alertDialog.show();
    }

    private void showMyPoints() {
        // Shows the user's four point counters, turned into strings, in a dialog that only the
        // close button dismisses.
        View view = getLayoutInflater().inflate(R.layout.dialog_my_points, null);
        DialogMyPointsHolder holder = new DialogMyPointsHolder(view);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(view);
        setTextValue(holder.getTitleView(), "My Points");
        setTextValue(holder.getUserMaidenPointsView(), "" + user.getUserMaidenPoints());
        setTextValue(holder.getDeviceMaidenPointsView(), "" + user.getDeviceMaidenPoints());
        setTextValue(holder.getUserRevivalPointsView(), "" + user.getUserRevivalPoints());
        setTextValue(holder.getDeviceRevivalPointsView(), "" + user.getDeviceRevivalPoints());
        holder.getCloseButton().setOnClickListener(closeView -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Labels that never change get their own case. The parking label starts with "Enable" or
     * "Disable", so it is matched with contains in the default branch. "Send Commands" asks
     * commandPresenter to load commands for the device.
     */
    private void handleMenuAction(String header) {
        switch (header) {
            case "View On Map":
                openActivityWithModel(gson, selectedDevice.getDevice(), null,
                        MapPerDeviceActivity.class, false);
                break;
            case "Reports":
                openActivityWithExtras(gson.toJson(selectedDevice.getDevice(), Device.class),
                        null, ReportActivity.class, false);
                break;
            case "Call Driver":
                callDriver();
                break;
            case "Share Device Location":
                shareLocation();
                break;
            case "Send SMS":
                sendSms();
                break;
            case "View Device":
                openActivityWithModel(gson, selectedDevice.getDevice(), null,
                        DeviceShowActivity.class, false);
                break;
            default:
                if (header.contains("Parking Mode")) {
                    toggleParkingMode(selectedDevice.getDevice());
                } else if (header.equals("Send Commands")) {
                    commandPresenter.loadCommands(selectedDevice.getDevice());
                }
        }
    }

    private void callDriver() {
        callPhone(selectedDevice.getDevice().getContact());
    }

    /**
     * Example: latitude 12.5 and longitude 77.1 give the link ".../maps?daddr=12.5,77.1", which is
     * shared as plain text through the system chooser.
     */
    private void shareLocation() {
        String uri = "http://maps.google.com/maps?daddr="
                + selectedDevice.getPosition().getLatitude() + ","
                + selectedDevice.getPosition().getLongitude();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String heading = "Here is my location";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, heading);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * A blank phone number shows a toast. Otherwise the SMS app opens with the fixed prefix "+91"
     * placed before the stored number, so "12345" becomes "smsto:+9112345".
     */
    private void sendSms() {
        if (CollectionUtils.isBlank(selectedDevice.getDevice().getPhone())) {
            showToast("Device Phone Number is Empty");
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                    "smsto:" + "+91" + selectedDevice.getDevice().getPhone()));
            startActivity(sendIntent);
        }
    }

    /**
     * The title goes in the first extra slot, with no JSON payload.
     */
    final void openDeviceStateList(String title) {
        openActivityWithExtras(title, null, DeviceStateWiseCollectionActivity.class, false);
    }

    @Override
    public void onDeviceLoaded(Device device) {

    }

    @Override
    public void onDeviceDeleted(Device device) {

    }

    @Override
    public void onParkingModeUpdated(Device device) {
        // Copies the new parkingMode flag onto selectedDevice, so the next menu shows the opposite
        // label. selectedDevice itself must already be set.
        if (selectedDevice.getDevice() != null) {
            selectedDevice.getDevice().set("parkingMode", device.getBoolean("parkingMode"));
        }
    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onTokenSaved(String token) {
        PrefsUtils.saveToken(token);
    }

    @Override
    public void onCommandsLoaded(List<Command> commands) {

    }

    @Override
    public void onCommandsDeleted(List<Command> commands) {

    }

    @Override
    public void showCommands(List<Command> commands) {
        final CommandSendFragment commandSendFragment = CommandSendFragment.newInstance();
        commandSendFragment.setCommands(commands);
        commandSendFragment.setOnCommandSelectedListener(command -> {
            command.setDeviceId(selectedDevice.getDevice().getId());
            reportPresenter.setCommand(command);
            reportPresenter.sendCommand();
            dismissBottomFragment(commandSendFragment);
        });
        showBottomFragment(commandSendFragment);
    }

    @Override
    public void onCommandsUpdated(List<Command> commands) {

    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void showMessage(String title, String message) {
        showInfoDialog(title, message);
    }


    @Override
    public void refreshDevices() {
        // Only hides the progress dialog that showProgress opened.
        hideProgress();
    }

    protected void toggleParkingMode(Device device) {
        // The current flag is read from selectedDevice. handleMenuAction passes that same device
        // object in as the parameter. Confirming asks for the opposite state, and Cancel only
        // closes the dialog.
        boolean isParkingModeON = selectedDevice.getDevice().getBoolean("parkingMode");
        String header = (isParkingModeON ? "Disable" : "Enable") + " Parking Mode?";
        String message = "Works only if you are eligible for it.";
        String cancel = "Cancel";
        String ok = isParkingModeON ? "Disable" : "Enable";
        showConfirmDialog(header, message, ok, cancel, sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            parkingPresenter.setDevice(device);
            parkingPresenter.setParkingMode(!isParkingModeON);
        }, Dialog::dismiss);
    }

    @Override
    public void saveServer(Server server) {
        AppConstants.setServer(server);
    }

    @Override
    public void onUserLoaded(User user, String fcmId) {
        // The FCM id is stored in appStates and saved before the user is replaced and saved, and
        // then the UI is bound again.
        appStates.setFcmId(fcmId);
        PrefsUtils.saveAppStates(appStates);
        this.user = user;
        PrefsUtils.saveUser(user);
        bindUser(user);
    }

    @Override
    public void onDevicesLoaded(UserDevicesState userDevicesState) {
        // The user in the response replaces the injected one and is saved. The device list and
        // token are then refreshed, and the chart is cleared and redrawn.
        user = userDevicesState.getUser();
        PrefsUtils.saveUser(user);
        bindUser(user);
        devicePresenter.loadDevices(user);
        devicePresenter.updateToken(FirebaseInstanceId.getInstance().getToken());
        chart.clear();
        showDeviceChart(userDevicesState);
    }

    private void showDeviceChart(UserDevicesState userDevicesState) {
        // The static lists are reset here, so selections from an earlier load never carry over.
        selectedDeviceIds = new ArrayList<>();
        devices = new ArrayList<>();
        managerDisabled = userDevicesState.isManagerDisabled();
        List<PieEntry> pieEntries = new ArrayList<>();

        final int total = userDevicesState.getTotalDevices().getCount();

        // Six slices go in a fixed order with ids 1 to 6. The colour array below follows the same
        // order, so orange is Idle and blue_violet is Expired.
        pieEntries.add(createPieEntry(userDevicesState.getIdle().getCount(), total, "Idle", 1));
        pieEntries.add(createPieEntry(userDevicesState.getNoData().getCount(), total, "No Data", 2));
        pieEntries.add(createPieEntry(userDevicesState.getRunning().getCount(), total, "Running", 3));
        pieEntries.add(createPieEntry(userDevicesState.getStopped().getCount(), total, "Stopped", 4));
        pieEntries.add(createPieEntry(userDevicesState.getInactive().getCount(), total, "In Active", 5));
        pieEntries.add(createPieEntry(userDevicesState.getExpired().getCount(), total, "Expired", 6));

        PieDataSet dataSet = new PieDataSet(pieEntries, "My Devices");
        int[] chartColors = new int[]{
                R.color.orange,
                R.color.black,
                R.color.green,
                R.color.red,
                R.color.blue,
                R.color.blue_violet
        };
        // The colours are resource ids, turned into colours through this context.
        dataSet.setColors(chartColors, this);
        PieData pieData = new PieData(dataSet);
        // A text size of zero hides the values on the slices, so only the labels show.
        pieData.setValueTextSize(0f);
        pieData.setValueFormatter(new PieValueFormatter());
        chart.invalidate();
        chart.setUsePercentValues(usePercentValues);
        chart.setData(pieData);
        chart.setCenterText("Total " + total);
        chart.setCenterTextSize(14f);
        chart.setCenterTextColor(Color.BLACK);
        chart.setRotationEnabled(false);
        chart.setHoleRadius(44f);
        chart.setTransparentCircleRadius(50f);
        chart.animateY(800, Easing.EasingOption.EaseInOutQuad);
        // The full device list is preferred; the total ids are used only when the list is empty.
        totalDevicesView.setOnClickListener(v -> {
            if (!CollectionUtils.isEmpty(userDevicesState.
                    getDeviceCumPositionList())) {
                devices = new ArrayList<>(userDevicesState.getDeviceCumPositionList());
            } else {
                selectedDeviceIds = new ArrayList<>(userDevicesState.getTotalDevices().getDeviceIds());
            }

            openDeviceStateList("All Devices");
        });
        // The listener receives this load's state, so a slice tap works on the same data the chart
        // shows.
        chart.setOnChartValueSelectedListener(new ChartValueListener(this, userDevicesState));
    }

    /**
     * In percent mode a slice is count/total*100, and it is 0 when total is 0 so nothing is
     * divided by zero. Example: 3 of 12 Idle gives 25.0 with the label "3\nIdle", and a count of 0
     * gets an empty label. Otherwise every slice is a fixed 20 and is always labelled, even
     * "0\nIdle".
     */
    private PieEntry createPieEntry(int count, int total, String entryText, int entryId) {
        if (usePercentValues) {
            float value = total == 0 ? 0 : (float) count / total * 100;
            return new PieEntry(value, count == 0 ? "" : count + "\n" + entryText, entryId);
        }
        return new PieEntry(20f, count + "\n" + entryText, entryId);
    }

    @Override
    public void saveModelsWithPort(List<ModelWithPort> modelWithPorts) {
        AppConstants.setModelWithPortList(modelWithPorts);
    }
}
