package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

import java.util.List;

/**
 * LiveDevicesPresenter's view (both map screens); also where the map screens show errors.
 */
public interface LiveDevicesView extends BaseView {
    default void onCumPositionsLoaded(List<DeviceCumPosition> devicePositions) {
    }

    default void onDeviceListChanged(List<Device> devices) {
    }

    default void onNoData() {
    }

    default void onRefresh() {
    }

    default void onStatusMessage(String status, String message) {
    }

    default void onMessage(String title, String message) {
    }

    default void onFailure(String errorTitle, String message) {
    }

    default void onError(String message) {
    }

    /**
     * The all-devices map shows it as a status, the one-device map as a failure.
     */
    @Override
    default void showError(String title, String message) {
        onStatusMessage(title, message);
        onFailure(title, message);
    }
}
