/*
 * Lists the user's devices through presenter.loadDevices on each start and builds a new adapter
 * from each result, with this screen as the row listener. Users whose device rights are read-only
 * lose the add button. For other users, each tap first checks their device points.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;

import com.cylelin.android.gpstracker.adapters.DeviceQuickAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.listeners.DeviceActionListener;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.List;

/**
 * All devices the user sees. Add opens an empty device form (the dashboard's points and read-only rule);
 * a row's buttons open the form with the device, or the device's details.
 */
public class DeviceCollectionActivity extends CollectionActivity implements DeviceActionListener<Device> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(toolbar, "All Devices", null, true);
        // Read-only users never see the button, so the points check below applies only to the
        // other users.
        if (PermissionUtils.isDeviceReadonly(user))
            makeViewGone(buttonAdd);
        else
            buttonAdd.setOnClickListener(view -> {
                if (PermissionUtils.lacksDevicePoints(user))
                    showToast("Either you don't have points or read only.");
                else
                    openActivity(DeviceActivity.class, false);
            });
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void load() {
        presenter.loadDevices();
    }

    @Override
    public void onDevicesLoaded(List<Device> devices) {
        // A new adapter per result replaces the whole list each time load runs on start.
        recyclerView.setAdapter(new DeviceQuickAdapter(user, devices, this));
    }

    @Override
    public void onPrimaryAction(Device device) {
        // DeviceActivity parses this JSON as the device to update, so the form opens in its edit
        // case.
        openActivityWithModel(gson, device, null, DeviceActivity.class, false);
    }

    @Override
    public void onSecondaryAction(Device device) {
        openActivityWithModel(gson, device, null, DeviceShowActivity.class, false);
    }
}
