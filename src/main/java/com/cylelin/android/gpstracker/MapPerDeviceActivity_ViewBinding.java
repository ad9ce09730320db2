/*
 * Binds the map controls of MapPerDeviceActivity to its fields. The superclass constructor runs
 * first so the bottom-sheet views are bound. Then each control is looked up by id in source and
 * cast to its type. Utils.findRequiredViewAsType fails at once when an id is missing or its view
 * has another type, and the error names the field from the quoted description. Every id here must
 * therefore exist in the layout the activity inflates.
 */
package com.cylelin.android.gpstracker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.views.BoxedVerticalSeekBar;

/**
 * Binds the map controls of MapPerDeviceActivity after the bottom sheet views of the superclass.
 */
public class MapPerDeviceActivity_ViewBinding extends MapBottomDetailsActivity_ViewBinding {

    public MapPerDeviceActivity_ViewBinding(MapPerDeviceActivity target, View source) {
        super(target, source);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceName'", TextView.class);
        // The back and radar controls are LinearLayouts rather than buttons, so the layout must
        // keep those view types.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backButton'", LinearLayout.class);
        target.pathButton = Utils.findRequiredViewAsType(source, R.id.path_btn, "field 'pathButton'", FloatingActionButton.class);
        target.currentButton = Utils.findRequiredViewAsType(source, R.id.current_btn, "field 'currentButton'", FloatingActionButton.class);
        target.mapTypeButton = Utils.findRequiredViewAsType(source, R.id.map_type_btn, "field 'mapTypeButton'", FloatingActionButton.class);
        target.pathSpeedButton = Utils.findRequiredViewAsType(source, R.id.path_speed_btn, "field 'pathSpeedButton'", FloatingActionButton.class);
        target.eventButton = Utils.findRequiredViewAsType(source, R.id.event_btn, "field 'eventButton'", FloatingActionButton.class);
        target.parkingButton = Utils.findRequiredViewAsType(source, R.id.parking_btn, "field 'parkingButton'", FloatingActionButton.class);
        target.callDriverButton = Utils.findRequiredViewAsType(source, R.id.call_driver_btn, "field 'callDriverButton'", FloatingActionButton.class);
        target.pathAnimationButton = Utils.findRequiredViewAsType(source, R.id.path_animation_btn, "field 'pathAnimationButton'", FloatingActionButton.class);
        target.shareLocationButton = Utils.findRequiredViewAsType(source, R.id.share_location_btn, "field 'shareLocationButton'", FloatingActionButton.class);
        // The field name and the id differ here: fetchCommandsButton is the view with id
        // lock_unlock_btn. Renaming either side needs the other kept in step.
        target.fetchCommandsButton = Utils.findRequiredViewAsType(source, R.id.lock_unlock_btn, "field 'fetchCommandsButton'", FloatingActionButton.class);
        target.lastPingAddress = Utils.findRequiredViewAsType(source, R.id.last_ping_address, "field 'lastPingAddress'", TextView.class);
        // The layout must declare a BoxedVerticalSeekBar at path_seek_bar, or the type check
        // fails.
        target.pathBoxedVerticalSeekBar = Utils.findRequiredViewAsType(source, R.id.path_seek_bar, "field 'pathBoxedVerticalSeekBar'", BoxedVerticalSeekBar.class);
        target.totalDistance = Utils.findRequiredViewAsType(source, R.id.totalDistance, "field 'totalDistance'", TextView.class);
        target.radarLocButton = Utils.findRequiredViewAsType(source, R.id.radar_loc_btn, "field 'radarLocButton'", LinearLayout.class);
    }
}
