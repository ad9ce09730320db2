package com.cylelin.android.gpstracker;

import android.app.Dialog;
import android.content.Context;

import com.hitomi.cmlibrary.OnMenuStatusChangeListener;

/**
 * Closes the dialog that hosts a device's circle menu when the menu closes.
 */
public class DeviceMenuStatusListener implements OnMenuStatusChangeListener {
    private final Dialog dialog;

    public DeviceMenuStatusListener(Context owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
        dialog.dismiss();
    }
}
