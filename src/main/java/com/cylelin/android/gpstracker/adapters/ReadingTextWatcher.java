/*
 * Keeps one fuel-reading row's model current. After each edit, the adapter parses the text, and
 * the result is stored as the reading of the item this watcher was built for. VolumeTextWatcher
 * reuses the same adapter and item fields but stores the volume instead.
 */
package com.cylelin.android.gpstracker.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.cylelin.android.gpstracker.mvp.model.DeviceFuelReading;

/**
 * Copies the typed meter reading into its row.
 */
public class ReadingTextWatcher implements TextWatcher {
    protected final DeviceReadingAdapter adapter;
    protected final DeviceFuelReading item;

    public ReadingTextWatcher(DeviceReadingAdapter adapter, DeviceFuelReading item) {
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
        item.setReading(adapter.parseNumber(s));
    }
}
