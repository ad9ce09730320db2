package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DeviceListView2;

import javax.inject.Inject;

/**
 * Live updates of the map screens: polls the devices with their latest positions.
 */
public class DevicePresenter2 extends RxPresenter<DeviceListView2> {
    private final ApiService api;

    @Inject
    public DevicePresenter2(ApiService api) {
        this.api = api;
    }

    public void start() {
        stop();
        call(polled(devicesWithPositions(api)), devices -> view.onCumPositionsLoaded(devices), () -> {
        });
    }

    public void stop() {
        disposables.clear();
    }
}
