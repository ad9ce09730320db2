package com.cylelin.android.gpstracker.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.cylelin.android.gpstracker.mvp.model.DeviceFuelReading;

/**
 * Copies the typed volume into its row's reading.
 */
public class VolumeTextWatcher implements TextWatcher {
    private final DeviceReadingAdapter adapter;
    private final DeviceFuelReading item;

    public VolumeTextWatcher(DeviceReadingAdapter adapter, DeviceFuelReading item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        item.setVolume(adapter.parseVolume(s));
    }
}
