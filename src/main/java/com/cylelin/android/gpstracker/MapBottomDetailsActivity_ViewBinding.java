package com.cylelin.android.gpstracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.millitrek.atrack.gpstracker.R;

public class MapBottomDetailsActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {
    private MapBottomDetailsActivity target;

    public MapBottomDetailsActivity_ViewBinding(MapBottomDetailsActivity MapBottomDetailsActivity, View view) {
        super(MapBottomDetailsActivity, view.getContext());
        this.target = MapBottomDetailsActivity;
        // Every id below must exist in the layout of each subclass whose binding extends this one.
        // bottom_sheet in particular is needed before onCreate builds bottomSheetBehavior.
        MapBottomDetailsActivity.bottom_sheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet,
                "field 'bottom_sheet'", NestedScrollView.class);
        MapBottomDetailsActivity.lastPingTime = Utils.findRequiredViewAsType(view, R.id.lastPingTime,
                "field 'lastPingTime'", TextView.class);
        MapBottomDetailsActivity.lastPingAgo = Utils.findRequiredViewAsType(view, R.id.lastPingAgo,
                "field 'lastPingAgo'", TextView.class);
        MapBottomDetailsActivity.lastPingAgoText = Utils.findRequiredViewAsType(view, R.id.lastPingAgoText,
                "field 'lastPingAgoText'", TextView.class);
        MapBottomDetailsActivity.odometer = Utils.findRequiredViewAsType(view, R.id.odometer,
                "field 'odometer'", TextView.class);
        MapBottomDetailsActivity.speed = Utils.findRequiredViewAsType(view, R.id.speed,
                "field 'speed'", TextView.class);
        MapBottomDetailsActivity.distance = Utils.findRequiredViewAsType(view, R.id.distance,
                "field 'distance'", TextView.class);
        MapBottomDetailsActivity.txtDistance = Utils.findRequiredViewAsType(view, R.id.txtDistance,
                "field 'txtDistance'", TextView.class);
        MapBottomDetailsActivity.customKey1 = Utils.findRequiredViewAsType(view, R.id.customKey1,
                "field 'customKey1'", TextView.class);
        MapBottomDetailsActivity.customKey2 = Utils.findRequiredViewAsType(view, R.id.customKey2,
                "field 'customKey2'", TextView.class);
        MapBottomDetailsActivity.txtFuel = Utils.findRequiredViewAsType(view, R.id.txtFuel,
                "field 'txtFuel'", TextView.class);
        MapBottomDetailsActivity.averageTodayFuel = Utils.findRequiredViewAsType(view, R.id.averageTodayFuel,
                "field 'averageTodayFuel'", TextView.class);
        MapBottomDetailsActivity.todayEngineHours = Utils.findRequiredViewAsType(view, R.id.todayEngineHours,
                "field 'todayEngineHours'", TextView.class);
        MapBottomDetailsActivity.totalEngineHours = Utils.findRequiredViewAsType(view, R.id.totalEngineHours,
                "field 'totalEngineHours'", TextView.class);
        MapBottomDetailsActivity.ignitionToggle = Utils.findRequiredViewAsType(view, R.id.ignitionToggle,
                "field 'ignitionToggle'", ImageView.class);
        MapBottomDetailsActivity.acToggle = Utils.findRequiredViewAsType(view, R.id.acToggle,
                "field 'acToggle'", ImageView.class);
        MapBottomDetailsActivity.doorToggle = Utils.findRequiredViewAsType(view, R.id.doorToggle,
                "field 'doorToggle'", ImageView.class);
        MapBottomDetailsActivity.batteryToggle = Utils.findRequiredViewAsType(view, R.id.batteryToggle,
                "field 'batteryToggle'", ImageView.class);
        MapBottomDetailsActivity.lockToggle = Utils.findRequiredViewAsType(view, R.id.lockToggle,
                "field 'lockToggle'", ImageView.class);
        MapBottomDetailsActivity.customLinearLayout = Utils.findRequiredViewAsType(view, R.id.customLinearLayout,
                "field 'customLinearLayout'", LinearLayout.class);
        MapBottomDetailsActivity.todayFuelContainer = Utils.findRequiredViewAsType(view, R.id.todayFuelContainer,
                "field 'todayFuelContainer'", LinearLayout.class);
        MapBottomDetailsActivity.fuelAndEngineHoursContainer = Utils.findRequiredViewAsType(view, R.id.fuelAndEngineHoursContainer,
                "field 'fuelAndEngineHoursContainer'", LinearLayout.class);
    }
}
