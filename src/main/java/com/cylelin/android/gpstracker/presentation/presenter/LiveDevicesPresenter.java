/*
 * start clears any earlier subscriptions and then subscribes to polled(devicesWithPositions(api)),
 * both helpers from RxPresenter, passing each result to the view. stop clears them, so start can
 * be called again to restart.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.LiveDevicesView;

import javax.inject.Inject;

/**
 * Live updates of the map screens: polls the devices with their latest positions.
 */
public class LiveDevicesPresenter extends RxPresenter<LiveDevicesView> {
    private final ApiService api;

    @Inject
    public LiveDevicesPresenter(ApiService api) {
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
