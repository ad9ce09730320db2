/*
 * Lists all geofences. CollectionActivity calls load, and the presenter answers onGeofencesLoaded
 * with the geofences and a map of calendars keyed by id. Both go to GeofenceQuickAdapter so each
 * row can show its calendar.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;

import com.cylelin.android.gpstracker.adapters.GeofenceQuickAdapter;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Geofence;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The geofences, each with its calendar's name.
 */
public class GeofenceCollectionActivity extends CollectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(toolbar, "All Geofences", null, true);
        // Nothing is created from this screen, so the add button is hidden.
        makeViewGone(buttonAdd);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void load() {
        presenter.loadGeofences();
    }

    @Override
    public void onGeofencesLoaded(List<Geofence> geofences, LinkedHashMap<Long, Calendar> calendars) {
        recyclerView.setAdapter(new GeofenceQuickAdapter(geofences, calendars));
    }
}
