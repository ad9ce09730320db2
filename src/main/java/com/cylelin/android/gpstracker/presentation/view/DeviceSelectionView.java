/*
 * Extends TripView; onDevicesUpdated is abstract and the other callbacks default to doing nothing.
 * PositionPresenter calls showDevices with devices and positions already narrowed to its selected
 * ids.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

import java.util.List;

/**
 * PositionPresenter's view.
 */
public interface DeviceSelectionView extends TripView {
    void onDevicesUpdated(List<Device> devices);

    default void showDevices(List<DeviceCumPosition> devices) {
    }

    default void onDevicesLoaded(List<Device> devices) {
    }

    default void onDevicesSorted(List<Device> devices) {
    }

    default void onDevicesSelected(List<Device> devices) {
    }

    default void onDevicesFiltered(List<Device> devices) {
    }
}
