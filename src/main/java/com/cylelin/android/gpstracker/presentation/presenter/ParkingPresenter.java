/*
 * Changes one device's parking mode on the server and reports the saved device to the view;
 * setDevice must be called before setParkingMode.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView;
import com.google.gson.Gson;

import javax.inject.Inject;

public class ParkingPresenter extends RxPresenter<DeviceListView> {
    private final ApiService api;
    private final Gson gson;
    private Device device;

    @Inject
    public ParkingPresenter(ApiService api, Gson gson) {
        this.api = api;
        this.gson = gson;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Sends a copy with the new flag: the view's device changes only when the server has saved it.
     */
    public void setParkingMode(boolean parkingMode) {
        // Serializing to JSON and reading it back gives a separate object, so set() below leaves
        // the held device untouched.
        Device changed = gson.fromJson(gson.toJson(device), Device.class);
        changed.set("parkingMode", parkingMode);
        // The view gets the device the server returned, not the local copy; failures go to
        // showError.
        call(api.updateDevice(changed.getId(), changed), saved -> view.onParkingModeUpdated(saved));
    }
}
