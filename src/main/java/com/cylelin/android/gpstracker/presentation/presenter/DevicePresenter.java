package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.CommandView;

import javax.inject.Inject;

/**
 * The dashboard's device list, and the push token kept on the user.
 */
public class DevicePresenter extends RxPresenter<CommandView> {
    private final ApiService api;
    private User user;

    @Inject
    public DevicePresenter(ApiService api, User user) {
        this.api = api;
        this.user = user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void loadDevices(User user) {
        this.user = user;
        call(devicesWithPositions(api), devices -> view.showDeviceList(devices));
    }

    /**
     * Saves the push token as the user's attribute fcmId.
     */
    public void updateToken(String fcmId) {
        if (fcmId == null) return;
        user.set("fcmId", fcmId);
        call(api.updateUser(user.getId(), user), saved -> view.onFcmIdChanged(saved, fcmId));
    }
}
