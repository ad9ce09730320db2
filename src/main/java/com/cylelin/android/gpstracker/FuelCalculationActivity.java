/*
 * Edits the fuel reading table of one device. onCreate asks the presenter for devices, and
 * onDevicesLoaded puts a spinner of their names into the toolbar. Each selection replaces the list
 * with that device's "fuelReadings" attribute. The floating button appends an empty reading, and a
 * row's removal goes through removeReading. save writes the list back into the selected device and
 * hands the device to the presenter.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelin.android.gpstracker.adapters.DeviceReadingAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.DeviceFuelReading;
import com.google.gson.reflect.TypeToken;
import com.millitrek.atrack.gpstracker.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The fuel readings (sensor reading, volume) of a device chosen in the toolbar (first the one in
 * "data", if any), saved to its "fuelReadings" attribute.
 */
public class FuelCalculationActivity extends FormActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Generic list type that Gson needs to build DeviceFuelReading objects rather than untyped
     * maps.
     */
    private static final Type READINGS = new TypeToken<List<DeviceFuelReading>>() {
    }.getType();
    final DeviceReadingAdapter adapter = new DeviceReadingAdapter(this::removeReading);
    private List<Device> devices;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_collection, "Fuel");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        fab.setOnClickListener(view -> adapter.addData(new DeviceFuelReading()));
        presenter.loadDevices(null);
    }

    @Override
    void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onDevicesLoaded(List<Device> devices) {
        this.devices = devices;
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                devices.stream().map(Device::getName).collect(Collectors.toList())));
        Device given = getExtraObject(gson, Device.class);
        // Without a device in the extras, the spinner keeps its first item. With one, the entry
        // whose id matches is selected, and the last match wins if ids repeat.
        for (int i = 0; given != null && i < devices.size(); i++) {
            if (devices.get(i).getId() == given.getId())
                spinner.setSelection(i);
        }
        spinner.setOnItemSelectedListener(this);
        ((Toolbar) findViewById(R.id.toolbar)).addView(spinner);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        device = devices.get(position);
        // Serialising the attribute and parsing it again with READINGS turns whatever form it was
        // stored in into a List<DeviceFuelReading>. Unsaved edits made for the previously selected
        // device are replaced.
        adapter.setNewData(gson.fromJson(gson.toJson(device.getAttributes().get("fuelReadings")), READINGS));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void removeReading(int position) {
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    void save() {
        // No device is set until one is selected from the loaded list, so Save does nothing before
        // then.
        if (device == null)
            return;
        device.set("fuelReadings", adapter.getData());
        presenter.saveDevice(device);
    }
}
