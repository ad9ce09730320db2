/*
 * Reuses the form base on the list layout. It hides the floating button, titles the toolbar with
 * the passed device's name, and asks the presenter for that one id. The answer is shown as label
 * and value rows: fixed device fields first, then every attribute in the order the map iterates
 * them.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylelin.android.gpstracker.adapters.AttributeParserQuickAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.AttributeParser;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.millitrek.atrack.gpstracker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields and attributes of the device given in "data", loaded fresh from the server.
 */
public class DeviceShowActivity extends FormActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list layout takes the place of a form; the list itself is set up in the load
        // callback.
        setup(R.layout.activity_collection, "Device");
        // fab holds the button onContentChanged found in this layout, which is the add button, the
        // first id it tries.
        makeViewGone(fab);
        Device device = getExtraObject(gson, Device.class);
        setToolbarTitle(device.getName());
        // Only the id goes to the server; the rest of the passed device serves only for the title.
        presenter.loadDevices(List.of(device.getId()));
    }

    @Override
    void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onDevicesLoaded(List<Device> devices) {
        // Only the first device is read, the one whose id was requested.
        Device device = devices.get(0);
        // Wrapped in an ArrayList because List.of is immutable and the attributes are appended
        // below.
        List<AttributeParser> rows = new ArrayList<>(List.of(new AttributeParser("Name", device.getName()),
                new AttributeParser("IMEI", device.getUniqueId()), new AttributeParser("Phone", device.getPhone()),
                new AttributeParser("Model", device.getModel()), new AttributeParser("Category", device.getCategory()),
                new AttributeParser("Contact", device.getContact()), new AttributeParser("Disabled", device.isDisabled()),
                new AttributeParser("Last Update", device.getLastUpdate()),
                new AttributeParser("Creation Time", device.getCreationTime()),
                new AttributeParser("Expiration Time", device.getExpirationTime())));
        // Each attribute becomes a row after the fixed ones, in the order the device's map yields
        // them.
        device.getAttributes().forEach((key, value) -> rows.add(new AttributeParser(key, value)));
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AttributeParserQuickAdapter(rows));
    }

    /** Nothing to save here. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    @Override
    void save() {
    }
}
