/*
 * Fetches one device's commands by its id through ApiService.getCommands. When the list arrives,
 * it hands the same list to onCommandsLoaded and then to showCommands.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView;

import javax.inject.Inject;

/**
 * The saved commands a device can be sent.
 */
public class CommandPresenter extends RxPresenter<DeviceListView> {
    private final ApiService api;

    @Inject
    public CommandPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * device must be non-null, because its id is read before any request is made.
     */
    public void loadCommands(Device device) {
        call(api.getCommands(device.getId()), commands -> {
            view.onCommandsLoaded(commands);
            view.showCommands(commands);
        });
    }
}
