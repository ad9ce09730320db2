/*
 * Edits the server settings. onCreate requests them, and onServerLoaded builds one field per
 * setting. save copies the fields back into the same Server object and hands it to the presenter.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;

import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.Server;
import com.millitrek.atrack.gpstracker.R;

/**
 * The server's settings, loaded and saved.
 */
public class ServerActivity extends FormActivity {
    private Server server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_form, "Server");
        presenter.loadServer();
    }

    @Override
    void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onServerLoaded(Server server) {
        this.server = server;
        // Each label is also the key that save reads with, so a label here must match its
        // counterpart in save exactly.
        field("Registration", server.isRegistration());
        field("Read Only", server.isReadonly());
        field("Device Read Only", server.isDeviceReadonly());
        field("Map", server.getMap());
        // Zoom becomes a signed-number field because its value is a Number, and it reads back
        // through number.
        field("Zoom", server.getZoom());
        field("Twelve Hour Format", server.isTwelveHourFormat());
        field("Coordinate Format", server.getCoordinateFormat());
        field("Limit Commands", server.isLimitCommands());
    }

    @Override
    void save() {
        // Save pressed before the server has loaded does nothing.
        if (server == null)
            return;
        server.setRegistration(checked("Registration"));
        server.setReadonly(checked("Read Only"));
        server.setDeviceReadonly(checked("Device Read Only"));
        server.setMap(text("Map"));
        server.setZoom(number("Zoom"));
        server.setTwelveHourFormat(checked("Twelve Hour Format"));
        server.setCoordinateFormat(text("Coordinate Format"));
        server.setLimitCommands(checked("Limit Commands"));
        presenter.saveServer(server);
    }
}
