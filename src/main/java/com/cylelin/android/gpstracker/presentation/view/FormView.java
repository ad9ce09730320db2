package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.BaseModel;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Server;

import java.util.List;

/**
 * FormPresenter's view: the device, user and server forms, the device details and the fuel readings.
 */
public interface FormView extends BaseView {
    default void onDevicesLoaded(List<Device> devices) {
    }

    default void onServerLoaded(Server server) {
    }

    default void onSaved(BaseModel saved) {
    }
}
