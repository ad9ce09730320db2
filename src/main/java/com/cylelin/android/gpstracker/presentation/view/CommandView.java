/*
 * Callbacks for a device list, a changed push token and a changed session; each defaults to doing
 * nothing, so an implementer overrides only the ones it needs.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.User;

import java.util.List;

/**
 * DevicePresenter's view: the dashboard and the push service.
 */
public interface CommandView extends BaseView {
    default void showDeviceList(List<DeviceCumPosition> deviceCumPositions) {
    }

    default void onFcmIdChanged(User user, String fcmId) {
    }

    default void onSessionChanged(String fcmId, String email) {
    }
}
