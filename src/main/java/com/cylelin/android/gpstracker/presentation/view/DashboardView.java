/*
 * Every callback defaults to doing nothing. MapPresenter calls onDevicesLoaded with device states
 * and showDevicesOnMap with the devices and their positions.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.UserDevicesState;

import java.util.List;

/**
 * MapPresenter's view: the dashboard (device states) and the map of all devices.
 */
public interface DashboardView extends BaseView {
    default void onDevicesLoaded(UserDevicesState userDevicesState) {
    }

    default void showDevicesOnMap(List<DeviceCumPosition> devicePositions) {
    }

    default void onDevicesStateReceived(UserDevicesState userDevicesState) {
    }

    default void showFab() {
    }

    default void onFlagReceived(boolean flag) {
    }

    default void onRefreshRequested() {
    }
}
