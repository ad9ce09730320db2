/*
 * Fills a form with the passed device's fields, or with blank ones for a new device. On save it
 * copies each field's text back onto that same object and hands the object to the presenter.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;

import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.millitrek.atrack.gpstracker.R;

/**
 * Creates a device, or updates the one given in "data".
 */
public class DeviceActivity extends FormActivity {
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_form, "Device");
        // A missing "data" extra parses to null, which is the add case from the device list; a
        // present one is the edit case.
        device = getExtraObject(gson, Device.class);
        if (device == null)
            device = new Device();
        // Each label also serves as a key, because save reads every field back by the same label,
        // so renaming one here means renaming it in save too.
        field("Name", device.getName());
        field("IMEI", device.getUniqueId());
        field("Phone", device.getPhone());
        field("Model", device.getModel());
        field("Category", device.getCategory());
        field("Contact", device.getContact());
    }

    @Override
    void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    void save() {
        // Properties the form does not show keep the values parsed from "data", because the same
        // object is updated and saved.
        device.setName(text("Name"));
        device.setUniqueId(text("IMEI"));
        device.setPhone(text("Phone"));
        device.setModel(text("Model"));
        device.setCategory(text("Category"));
        device.setContact(text("Contact"));
        presenter.saveDevice(device);
    }
}
