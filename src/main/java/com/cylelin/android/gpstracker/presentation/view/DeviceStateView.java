/*
 * All device and permission callbacks, progress and messages are abstract.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Permission;

import java.util.List;

/**
 * DevicePositionPresenter's view (the devices of one state).
 */
public interface DeviceStateView extends BaseView {
    void onDevicesFetched(List<Device> devices);

    void onDevicesChanged(List<Device> devices);

    void onDevicesDeleted(List<Device> devices);

    void onDeviceSaved(Device device);

    void onPermissionSaved(Permission permission);

    void onPermissionDeleted(Permission permission);

    void showProgress();

    void showMessage(String title, String message);

    /**
     * Routes errors from RxPresenter.showError, other than a 401, into showMessage with the same
     * title and message, so implementers need no separate error handling.
     */
    @Override
    default void showError(String title, String message) {
        showMessage(title, message);
    }
}
