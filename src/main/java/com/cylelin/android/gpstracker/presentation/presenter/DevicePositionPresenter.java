/*
 * A presenter for a DeviceStateView that adds nothing beyond what RxPresenter provides.
 */
package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.presentation.view.DeviceStateView;

import javax.inject.Inject;

public class DevicePositionPresenter extends RxPresenter<DeviceStateView> {
    @Inject
    public DevicePositionPresenter() {
    }
}
