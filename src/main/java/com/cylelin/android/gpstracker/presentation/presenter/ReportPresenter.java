/*
 * Sends the held command through the API and tells the view with a fixed title and message once
 * the request succeeds. setCommand must come before sendCommand; failures go to showError.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView;

import javax.inject.Inject;

/**
 * Sends a command to its device.
 */
public class ReportPresenter extends RxPresenter<DeviceListView> {
    private final ApiService api;
    private Command command;

    @Inject
    public ReportPresenter(ApiService api) {
        this.api = api;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public void sendCommand() {
        // The server's reply is not used, only its arrival.
        call(api.sendCommand(command), sent -> view.onCommandResult("Command", "Command sent to the device."));
    }
}
