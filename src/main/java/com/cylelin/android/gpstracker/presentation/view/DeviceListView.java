/*
 * Three callbacks are abstract: parking mode updated, commands loaded and device deleted, so every
 * implementer must handle them; the rest default to doing nothing. ParkingPresenter calls
 * onParkingModeUpdated with the server-saved device, and ReportPresenter calls onCommandResult
 * with a fixed title and message.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.mvp.model.Device;

import java.util.List;

/**
 * The view of the parking, command and command-sending presenters (dashboard, devices of a state,
 * map of one device).
 */
public interface DeviceListView extends BaseView {
    void onParkingModeUpdated(Device device);

    void onCommandsLoaded(List<Command> commands);

    void onDeviceDeleted(Device device);

    default void showCommands(List<Command> commands) {
    }

    default void onCommandResult(String title, String message) {
    }

    default void onCommandsSent(List<Command> commands) {
    }

    default void onCommandsDeleted(List<Command> commands) {
    }

    default void onCommandsUpdated(List<Command> commands) {
    }

    default void onSavedCommandsLoaded(List<Command> commands) {
    }

    default void onCommandTypesLoaded(List<Command> commands) {
    }

    default void onDeviceLoaded(Device device) {
    }

    default void onDeviceUpdated(Device device) {
    }

    default void onDeviceAdded(Device device) {
    }

    default void refreshDevices() {
    }
}
