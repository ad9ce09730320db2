package com.cylelin.android.gpstracker;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

/**
 * Binds the three views this activity adds by id. The superclass constructor runs first and binds
 * the bottom sheet views.
 */
public class MapAllDevicesActivity_ViewBinding extends MapBottomDetailsActivity_ViewBinding {
    private MapAllDevicesActivity target2;

    public MapAllDevicesActivity_ViewBinding(MapAllDevicesActivity MapAllDevicesActivity, View view) {
        super(MapAllDevicesActivity, view);
        this.target2 = MapAllDevicesActivity;
        MapAllDevicesActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.devicesList, "field 'recyclerView'", MultiSnapRecyclerView.class);
        MapAllDevicesActivity.backButton = Utils.findRequiredViewAsType(view, R.id.backButton, "field 'backButton'", FloatingActionButton.class);
        MapAllDevicesActivity.currentButton = Utils.findRequiredViewAsType(view, R.id.currentButton, "field 'currentButton'", FloatingActionButton.class);
    }
}
