/*
 * Shows a list of devices with their latest positions and offers actions on each one through a
 * circular pop-up menu. onCreate injects dependencies and takes the device list and selected ids
 * from static fields of DashboardActivity. If that list has entries it is shown at once; otherwise
 * PositionPresenter loads it and calls back into showDevices. A tap on a row goes through
 * onPositionClicked to buildActionMenu, which stores the row in selectedPosition, and
 * handleMenuAction, the command and parking callbacks, and the dialogs all read that field
 * afterwards. Presenters are attached once in onCreate and detached in onDestroy; a header of
 * "Expired" changes both the sort order and the long-click behaviour.
 */
package com.cylelin.android.gpstracker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hitomi.cmlibrary.CircleMenu;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.adapters.DeviceCumPositionQuickAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.di.module.ActivityModule;
import com.cylelin.android.gpstracker.di.module.ApiModule;
import com.cylelin.android.gpstracker.di.module.DataModule;
import com.cylelin.android.gpstracker.di.module.DeviceModule;
import com.cylelin.android.gpstracker.di.module.NetworkModule;
import com.cylelin.android.gpstracker.di.module.ViewModule;
import com.cylelin.android.gpstracker.presentation.presenter.CommandPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.DevicePositionPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.HistoryPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.ParkingPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.PositionPresenter;
import com.cylelin.android.gpstracker.presentation.presenter.ReportPresenter;
import com.cylelin.android.gpstracker.presentation.view.AttributeView;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView;
import com.cylelin.android.gpstracker.presentation.view.DeviceSelectionView;
import com.cylelin.android.gpstracker.presentation.view.DeviceStateView;
import com.cylelin.android.gpstracker.presentation.view.ServerView;
import com.cylelin.android.gpstracker.presentation.view.UserView;
import com.cylelin.android.gpstracker.fragments.CommandSendFragment;
import com.cylelin.android.gpstracker.listeners.SearchDialog;
import com.cylelin.android.gpstracker.mvp.model.Attribute;
import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.Permission;
import com.cylelin.android.gpstracker.mvp.model.TextWithImage;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.utils.AppStates;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.DeviceDistanceComparator;
import com.cylelin.android.gpstracker.utils.DeviceNameComparator;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/**
 * Implements several presenter view interfaces so each injected presenter can call back into this
 * activity; callbacks this screen has no use for are left with empty bodies.
 */
public class DeviceStateWiseCollectionActivity extends BaseActivity implements DeviceSelectionView, DeviceListView, DeviceStateView, AttributeView, ServerView, UserView {

    Toolbar toolbar;

    FloatingActionButton buttonAdd;

    RecyclerView recyclerView;

    /**
     * Holds the same list object as DashboardActivity.devices, since only the reference is
     * assigned; showDevices sorts it in place, so the dashboard's list is reordered too.
     */
    private List<DeviceCumPosition> devices;
    DeviceCumPositionQuickAdapter adapter;
    Type listType = new DeviceCumPositionListType(this).getType();
    Type positionType = new DeviceStatePositionTypeToken(this).getType();
    @Inject
    public AppStates appStates;

    @Inject
    public DevicePositionPresenter devicePositionPresenter;

    @Inject
    public Gson gson;

    @Inject
    public User user;

    @Inject
    public PositionPresenter positionPresenter;

    @Inject
    public HistoryPresenter historyPresenter;

    @Inject
    public ParkingPresenter parkingPresenter;

    @Inject
    public CommandPresenter commandPresenter;

    @Inject
    public ReportPresenter reportPresenter;

    /**
     * Row whose action menu was opened last; it stays null until the first tap on a row that has a
     * position, and command sending, parking updates, calls, SMS and sharing all act on it.
     */
    private DeviceCumPosition selectedPosition;
    /**
     * Set only when the header equals "Expired"; it selects name sorting instead of distance
     * sorting and allows the long-click shortcut for rows without a position.
     */
    private boolean expired = false;
    /**
     * Used only when the dashboard passed no device list, to let PositionPresenter load the
     * devices by id.
     */
    private List<Long> deviceIds;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        // The equals check runs only after the null check, so a missing header leaves expired
        // false.
        String header = getScreenHeader();
        if (header != null && header.equals("Expired"))
            this.expired = true;
        setupToolbar(toolbar, header, null, true);


        AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        // Builds a per-activity component from the app-wide component plus a new instance of each
        // module; the activity's @Inject fields are filled from it.
        ActivityComponent.Builder builder = ActivityComponent.builder();
        builder.appComponent(appComponent);
        builder.dataModule(new DataModule());
        builder.deviceModule(new DeviceModule());
        builder.viewModule(new ViewModule());
        builder.activityModule(new ActivityModule());
        builder.apiModule(new ApiModule());
        builder.networkModule(new NetworkModule());
        ActivityComponent component = builder.build();
        // Injection has to finish before setupUser and initPresenters, because both read the
        // injected user, gson and presenter fields.
        component.inject(this);

        new DeviceStateTypeToken(this).getType();

        // Both values are shared static state set by DashboardActivity; nothing is copied, and
        // either one may be empty or null when the dashboard has not filled it.
        this.devices = DashboardActivity.devices;
        this.deviceIds = DashboardActivity.selectedDeviceIds;

        setupUser(appComponent, user);

        initPresenters();

        // The add button comes from the shared collection layout, and this screen offers no add
        // action, so it is hidden.
        makeViewGone(buttonAdd);
    }

    @Override
    public void onDevicesLoaded(List<Device> devices) {

    }

    @Override
    public void onDevicesFetched(List<Device> devices) {

    }

    @Override
    public void onCommandsLoaded(List<Command> commands) {
        // Reached after the "Send Commands" menu action, the only place here that calls
        // loadCommands; the commands are offered in a bottom sheet.
        final CommandSendFragment fragment = CommandSendFragment.newInstance();
        fragment.setCommands(commands);
        fragment.setOnCommandSelectedListener(command -> {
            // The chosen command carries no target yet, so it is given the id of the device whose
            // menu was opened, which selectedPosition still holds.
            command.setDeviceId(selectedPosition.getDevice().getId());
            // The command has to be set on the presenter before sendCommand, which sends whatever
            // command the presenter holds.
            reportPresenter.setCommand(command);
            reportPresenter.sendCommand();
            dismissBottomFragment(fragment);
        });
        showBottomFragment(fragment);
    }

    @Override
    public void onDevicesUpdated(List<Device> devices) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches every presenter attached in initPresenters (once, in onCreate).
        positionPresenter.detachView();
        commandPresenter.detachView();
        historyPresenter.detachView();
        devicePositionPresenter.detachView();
        reportPresenter.detachView();
        parkingPresenter.detachView();
    }



    private void initPresenters() {
        // The position presenter is attached before loadDevices so that its showDevices callback
        // has a view to reach; the other presenters are only used after a row tap and are attached
        // afterwards.
        positionPresenter.attachView(this);
        // Reuse the dashboard's list when present, otherwise load it by id
        if (!CollectionUtils.isEmpty(devices)) {
            showDevices(devices);
        } else {
            positionPresenter.setDeviceIds(deviceIds);
            positionPresenter.loadDevices();
        }

        commandPresenter.attachView(this);
        historyPresenter.attachView(this);
        devicePositionPresenter.attachView(this);
        reportPresenter.attachView(this);
        parkingPresenter.attachView(this);

    }

    @Override
    public void onDeviceSaved(Device device) {

    }

    @Override
    public void onPermissionSaved(Permission permission) {

    }

    @Override
    public void showMessage(String title, String message) {
        showInfoDialog(title, message);
    }

    @Override
    public void refreshDevices() {
        // Only the progress dialog is hidden; the list itself is not rebuilt here.
        hideProgress();
    }

    @Override
    public void onDeviceDeleted(Device device) {

    }

    @Override
    public void onPermissionDeleted(Permission permission) {

    }

    @Override
    public void onCommandResult(String title, String message) {
        showErrorDialog(title, message);
    }

    @Override
    public void onCommandsSent(List<Command> commands) {

    }

    @Override
    public void onDevicesDeleted(List<Device> devices) {

    }

    @Override
    public void onCommandsDeleted(List<Command> commands) {

    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }


    @Override
    public void onParkingModeUpdated(Device device) {
        // Copies the new parkingMode value onto the selected device so that the next menu build
        // shows the right Enable or Disable label; this relies on selectedPosition having been set
        // by the menu that started the toggle.
        if (selectedPosition.getDevice() != null)
            selectedPosition.getDevice().set("parkingMode", device.getBoolean("parkingMode"));
    }

    @Override
    public void onDevicesChanged(List<Device> devices) {

    }

    @Override
    public void onDeviceUpdated(Device device) {

    }

    @Override
    public void onCommandsUpdated(List<Command> commands) {

    }

    @Override
    public void onAttributesFetched(List<Attribute> attributes) {

    }

    @Override
    public void onAttributesLoaded(List<Attribute> attributes) {

    }

    @Override
    public void onAttributesUpdated(List<Attribute> attributes) {

    }

    @Override
    public void onAttributesChanged(List<Attribute> attributes) {

    }

    // Creating AppBar & Its purpose
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Performing AppBar Item Functionality
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                showSearchDialog();
                return true;
            }
            case android.R.id.home: {
                // The toolbar's up arrow simply closes this screen.
                this.finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSearchDialog() {
        // The search works on a copy, so filtering inside the dialog leaves the adapter's list
        // untouched; before the first load there is no adapter and nothing to search.
        ArrayList<DeviceCumPosition> filteredDevices = adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.getData());
        new SearchDialog<>(this, "Search Devices or Address..","What are you looking for...?", null,
                filteredDevices, new DevicePositionSearchListener(this),
                DeviceCumPosition.class, R.layout.list_item_device_position_search, false).show();
    }

    private void callDriver() {
        // The "Call Driver" entry is only added when the contact is not null, so this call always
        // gets a value when it comes from the menu.
        callPhone(selectedPosition.getDevice().getContact());
    }

    private void sendSms() {
        if (CollectionUtils.isNullOrEmpty(selectedPosition.getDevice().getPhone())) {
            showToast("Device Phone Number is Empty");
        } else {
            // The fixed "+91" string is put in front of the stored phone number as is, and the
            // smsto URI opens a messaging app addressed to that number.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+91" + selectedPosition.getDevice().getPhone()));
            startActivity(smsIntent);
        }
    }

    private void shareLocation() {
        // The destination address of the link is the selected position as "latitude,longitude",
        // for example daddr=12.9,77.6; a position is always present here because the menu is only
        // built for rows that have one.
        String mapLink = "http://maps.google.com/maps?daddr=" + selectedPosition.getPosition().getLatitude()
                + "," + selectedPosition.getPosition().getLongitude();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Here is my location";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mapLink);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    private void onPositionClicked(DeviceCumPosition deviceCumPosition) {
        // Rows without a position open the device details only for administrators and managers;
        // rows with a position open the action menu unless the dashboard flagged the manager as
        // disabled.
        if (deviceCumPosition.getPosition() == null) {
            if (user.isAdministrator() || PermissionUtils.isManager(user))
                openActivityWithModel(gson, deviceCumPosition.getDevice(), null, DeviceShowActivity.class, false);
            else
                showToast("No Data available.");
        } else if (DashboardActivity.managerDisabled)
            showToast("Kindly contact your manager.");
        else
            buildActionMenu(deviceCumPosition);

    }

    private void showActionMenu(DeviceCumPosition deviceCumPosition, List<TextWithImage> textWithImages) {
        // The layout is inflated without a parent because it becomes the content of an
        // AlertDialog, not part of the activity's view tree.
        View view = getLayoutInflater().inflate(R.layout.dialog_device_cum_position_menu, null);
        CircleMenu circleMenuView = view.findViewById(R.id.circle_menu);

        TextView dialogHeader = view.findViewById(R.id.dialogHeader);
        dialogHeader.setText(deviceCumPosition.getDevice().getName());

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);

        circleMenuView.setMainMenu(Color.parseColor("#F6F7FD"), R.drawable.icon_menu, R.drawable.icon_cancel);

        // Sub-menus are added in list order, so the index reported by the selection listener maps
        // straight back to textWithImages.
        for (TextWithImage textWithImage : textWithImages)
            circleMenuView.addSubMenu(Color.parseColor(textWithImage.getColor()), textWithImage.getDrawable());

        circleMenuView.setOnMenuSelectedListener(index -> {
            // The index is turned into the entry's header, which handleMenuAction matches on.
            handleMenuAction(textWithImages.get(index).getHeader());
            dialog.dismiss();
        }).setOnMenuStatusChangeListener(new DeviceMenuStatusListener(this, dialog)).openMenu();

        // The transparent window background leaves only the circular menu visible instead of a
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.b3_transparent);
        dialog.show();
    }

    private void buildActionMenu(DeviceCumPosition deviceCumPosition) {

        List<TextWithImage> menuItems = new ArrayList<>();
        // selectedPosition is set here, before the dialog opens, because every menu action and the
        // later presenter callbacks read it.
        this.selectedPosition = deviceCumPosition;

        // Example: a user without device access or manager rights, with reports enabled, on a
        // device with parking off, no command permission and no contact, gets four entries: View
        // On Map, Reports, Enable Parking Mode, Share Device Location.
        menuItems.add(new TextWithImage("View On Map", R.drawable.map_yellow, "#FFFFFF"));
        if (!user.getBoolean("ui.disableReport"))
            menuItems.add(new TextWithImage("Reports", R.drawable.alert_white, "#258CFF"));
        boolean isParkingModeON = deviceCumPosition.getDevice().getBoolean("parkingMode");
        // The header names the action that will happen, so a device with parking on shows "Disable
        // Parking Mode"; handleMenuAction therefore matches it by substring.
        menuItems.add(new TextWithImage((isParkingModeON ? "Disable " : "Enable ") + "Parking Mode", isParkingModeON ? R.drawable.parking_mode_on : R.drawable.parking_mode_off, "#F6F7FD"));
        if (selectedPosition.getDevice().getBoolean("commandPermission"))
            menuItems.add(new TextWithImage("Send Commands", deviceCumPosition.getPosition().getBooleanValue("blocked") ? R.drawable.lock_white : R.drawable.lock_open_white, "#30A400"));
        if (selectedPosition.getDevice().getContact() != null)
            menuItems.add(new TextWithImage("Call Driver", R.drawable.call, "#F6F7FD"));
        menuItems.add(new TextWithImage("Share Device Location", R.drawable.share, "#FF6A00"));
        // Send SMS and View Device are offered together only to users with device access or
        // manager rights.
        if (PermissionUtils.hasDeviceAccess(user) || PermissionUtils.isManager(user)) {
            menuItems.add(new TextWithImage("Send SMS", R.drawable.send_sms, "#FFFFFF"));
            menuItems.add(new TextWithImage("View Device", R.drawable.pencil_white, "#8A39FF"));
        }

        showActionMenu(selectedPosition, menuItems);
    }

    // Menu entries are identified by their header text
    private void handleMenuAction(String header) {
        switch (header) {
            case "View On Map":
                openActivityWithModel(gson, selectedPosition.getDevice(), null, MapPerDeviceActivity.class, false);
                break;
            case "Send Commands":
                commandPresenter.loadCommands(selectedPosition.getDevice());
                break;
            case "Reports":
                openActivityWithExtras(gson.toJson(selectedPosition.getDevice(), Device.class), null, ReportActivity.class, false);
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
                openActivityWithModel(gson, selectedPosition.getDevice(), null, DeviceShowActivity.class, false);
                break;
            default:
                // The parking header changes with the current state, so it cannot be a fixed case
                // label and is matched here instead; any other unknown header does nothing.
                if (header.contains("Parking Mode"))
                    toggleParkingMode(selectedPosition.getDevice());
        }
    }

    protected void toggleParkingMode(final Device device) {
        // The current state is read from the selected device, and the opposite is requested: for
        // example parkingMode true gives the action "Disable" and setParkingMode(false).
        final boolean isParkingModeON = selectedPosition.getDevice().getBoolean("parkingMode");
        String action = isParkingModeON ? "Disable" : "Enable";
        showConfirmDialog(action + " Parking Mode?", "Works only if you are eligible for it.", action, "Cancel", sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            // The device is set on the presenter before the new mode, because setParkingMode acts
            // on the device the presenter holds; the result comes back in onParkingModeUpdated.
            parkingPresenter.setDevice(device);
            parkingPresenter.setParkingMode(!isParkingModeON);
        }, Dialog::dismiss);
    }


    @Override
    public void showDevices(List<DeviceCumPosition> deviceCumPositions) {
        // A new layout manager and adapter are made on each call, so a later load replaces the
        // whole list instead of merging into it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceCumPositionQuickAdapter(this, user, deviceCumPositions);
        adapter.openLoadAnimation();
        // The list is sorted in place before the click handlers are set up. Those handlers index
        // into deviceCumPositions, so its order has to match the rows the adapter shows.
        Collections.sort(deviceCumPositions, expired ? new DeviceNameComparator() : new DeviceDistanceComparator());
        recyclerView.setAdapter(adapter);
        // Rows are looked up by adapter position in deviceCumPositions, which is correct only
        // because that list was sorted before the adapter was attached and is the one it displays.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onPositionClicked(deviceCumPositions.get(position)));
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            DeviceCumPosition deviceCumPosition = deviceCumPositions.get(position);
            if (deviceCumPosition.getPosition() == null) {
                // For a row without a position, the long-click opens the user list only on the
                // expired screen and only for administrators or managers; otherwise rows with a
                // position go straight to the per-device map.
                if (expired && (user.isAdministrator() || PermissionUtils.isManager(user)))
                    openActivityWithModel(gson, deviceCumPosition.getDevice(), null, UserCollectionActivity.class, false);
                else
                    showToast("No Data available.");
            } else if (DashboardActivity.managerDisabled)
                showToast("Kindly contact your service provider.");
            else
                openActivityWithModel(gson, deviceCumPosition.getDevice(), null, MapPerDeviceActivity.class, false);
            // Returning true consumes the long press, so the normal click handler does not also
            // fire.
            return true;
        });
    }
}
