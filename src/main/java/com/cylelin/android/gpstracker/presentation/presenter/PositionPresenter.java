/*
 * Loads every device with its latest position through devicesWithPositions, then keeps only the
 * ids set by setDeviceIds before the list reaches showDevices. The filtering runs inside the
 * request chain, before the switch to the main thread.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DeviceSelectionView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Devices with their latest positions, limited to the given ids (all when none are given).
 */
public class PositionPresenter extends RxPresenter<DeviceSelectionView> {
    private final ApiService api;
    /**
     * Null or empty keeps all devices.
     */
    private List<Long> deviceIds;

    @Inject
    public PositionPresenter(ApiService api) {
        this.api = api;
    }

    public void setDeviceIds(List<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void loadDevices() {
        call(devicesWithPositions(api).map(this::selected), devices -> view.showDevices(devices));
    }

    public void reset() {
        // Cancels a running load and drops the filter, so the next load returns all devices.
        disposables.clear();
        deviceIds = null;
    }

    private List<DeviceCumPosition> selected(List<DeviceCumPosition> devices) {
        // For ids [3, 7] and devices 3, 5 and 7 the result is 3 and 7, in server order; the loop
        // runs over the devices, so a repeated id adds nothing.
        if (deviceIds == null || deviceIds.isEmpty()) return devices;
        List<DeviceCumPosition> selected = new ArrayList<>();
        for (DeviceCumPosition device : devices) {
            if (deviceIds.contains(device.getDevice().getId())) selected.add(device);
        }
        return selected;
    }
}
