/*
 * Works like ReadingTextWatcher, bound to one row's item, but stores the parsed text as that
 * item's volume.
 */
package com.cylelin.android.gpstracker.adapters;

import android.text.Editable;

import com.cylelin.android.gpstracker.mvp.model.DeviceFuelReading;

/**
 * Copies the typed volume into its row.
 */
public class VolumeTextWatcher extends ReadingTextWatcher {
    public VolumeTextWatcher(DeviceReadingAdapter adapter, DeviceFuelReading item) {
        super(adapter, item);
    }

    @Override
    public void afterTextChanged(Editable s) {
        item.setVolume(adapter.parseNumber(s));
    }
}
