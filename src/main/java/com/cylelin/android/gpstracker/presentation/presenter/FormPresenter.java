package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Server;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.FormView;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads and saves one device, user or the server settings; a model without an id is created.
 */
public class FormPresenter extends RxPresenter<FormView> {
    private final ApiService api;

    @Inject
    public FormPresenter(ApiService api) {
        this.api = api;
    }

    /** The devices with these ids, or every visible one for null. */
    public void loadDevices(List<Long> ids) {
        load(api.getDevices(ids), devices -> view.onDevicesLoaded(devices));
    }

    public void saveDevice(Device device) {
        load(device.getId() == 0 ? api.createDevice(device) : api.updateDevice(device.getId(), device),
                saved -> view.onSaved(saved));
    }

    public void saveUser(User user) {
        load(user.getId() == 0 ? api.createUser(user) : api.updateUser(user.getId(), user), saved -> view.onSaved(saved));
    }

    public void loadServer() {
        load(api.getServer(), server -> view.onServerLoaded(server));
    }

    public void saveServer(Server server) {
        load(api.updateServer(server), saved -> view.onSaved(saved));
    }
}
