package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.DashboardView;

import javax.inject.Inject;

/**
 * Device states for the dashboard, and the devices with their positions for the map of all devices.
 */
public class MapPresenter extends RxPresenter<DashboardView> {
    private final ApiService api;
    private boolean secondDashboard;

    @Inject
    public MapPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * The second dashboard also lists every device with its position.
     */
    public void setSecondDashboard(boolean secondDashboard) {
        this.secondDashboard = secondDashboard;
    }

    public void loadDeviceStates(User user) {
        call(api.getDeviceStates(secondDashboard ? Boolean.TRUE : null), state -> view.onDevicesLoaded(state));
    }

    public void loadDevices(User user) {
        call(devicesWithPositions(api), devices -> view.showDevicesOnMap(devices));
    }

    public void cancel() {
        disposables.clear();
    }

    public void setAutoZoom(boolean autoZoom) {
        // nothing to do here: the map screen fits its camera itself (showDevicesOnMap)
    }
}
