/*
 * Binds the device list of MapAllDevicesActivity and its back and current-position buttons from
 * the layout. super(target, view) binds the base class's bottom-sheet views first. Each lookup
 * fails, naming the quoted field, if the id is missing or the view is of another type.
 */
package com.cylelin.android.gpstracker;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;

public class MapAllDevicesActivity_ViewBinding extends MapBottomDetailsActivity_ViewBinding {
    private MapAllDevicesActivity target;

    public MapAllDevicesActivity_ViewBinding(MapAllDevicesActivity target, View view) {
        super(target, view);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.devicesList, "field 'recyclerView'", MultiSnapRecyclerView.class);
        target.backButton = Utils.findRequiredViewAsType(view, R.id.backButton, "field 'backButton'", FloatingActionButton.class);
        target.currentButton = Utils.findRequiredViewAsType(view, R.id.currentButton, "field 'currentButton'", FloatingActionButton.class);
    }
}
