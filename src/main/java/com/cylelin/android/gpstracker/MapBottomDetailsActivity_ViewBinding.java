package com.cylelin.android.gpstracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.a.a_2;

import com.millitrek.atrack.gpstracker.R;

public class MapBottomDetailsActivity_ViewBinding extends ButterKnifeViewOperationsActivity_ViewBinding {
    private MapBottomDetailsActivity target;

    public MapBottomDetailsActivity_ViewBinding(MapBottomDetailsActivity MapBottomDetailsActivity, View view) {
        super(MapBottomDetailsActivity, view.getContext());
        this.target = MapBottomDetailsActivity;
        // Every id below must exist in the layout of each subclass whose binding extends this one.
        // bottom_sheet in particular is needed before onCreate builds bottomSheetBehavior.
        MapBottomDetailsActivity.bottom_sheet = a_2.b(view, R.id.bottom_sheet,
                "field 'bottom_sheet'", NestedScrollView.class);
        MapBottomDetailsActivity.lastPingTime = a_2.b(view, R.id.lastPingTime,
                "field 'lastPingTime'", TextView.class);
        MapBottomDetailsActivity.lastPingAgo = a_2.b(view, R.id.lastPingAgo,
                "field 'lastPingAgo'", TextView.class);
        MapBottomDetailsActivity.lastPingAgoText = a_2.b(view, R.id.lastPingAgoText,
                "field 'lastPingAgoText'", TextView.class);
        MapBottomDetailsActivity.odometer = a_2.b(view, R.id.odometer,
                "field 'odometer'", TextView.class);
        MapBottomDetailsActivity.speed = a_2.b(view, R.id.speed,
                "field 'speed'", TextView.class);
        MapBottomDetailsActivity.distance = a_2.b(view, R.id.distance,
                "field 'distance'", TextView.class);
        MapBottomDetailsActivity.txtDistance = a_2.b(view, R.id.txtDistance,
                "field 'txtDistance'", TextView.class);
        MapBottomDetailsActivity.customKey1 = a_2.b(view, R.id.customKey1,
                "field 'customKey1'", TextView.class);
        MapBottomDetailsActivity.customKey2 = a_2.b(view, R.id.customKey2,
                "field 'customKey2'", TextView.class);
        MapBottomDetailsActivity.txtFuel = a_2.b(view, R.id.txtFuel,
                "field 'txtFuel'", TextView.class);
        MapBottomDetailsActivity.averageTodayFuel = a_2.b(view, R.id.averageTodayFuel,
                "field 'averageTodayFuel'", TextView.class);
        MapBottomDetailsActivity.todayEngineHours = a_2.b(view, R.id.todayEngineHours,
                "field 'todayEngineHours'", TextView.class);
        MapBottomDetailsActivity.totalEngineHours = a_2.b(view, R.id.totalEngineHours,
                "field 'totalEngineHours'", TextView.class);
        MapBottomDetailsActivity.ignitionToggle = a_2.b(view, R.id.ignitionToggle,
                "field 'ignitionToggle'", ImageView.class);
        MapBottomDetailsActivity.acToggle = a_2.b(view, R.id.acToggle,
                "field 'acToggle'", ImageView.class);
        MapBottomDetailsActivity.doorToggle = a_2.b(view, R.id.doorToggle,
                "field 'doorToggle'", ImageView.class);
        MapBottomDetailsActivity.batteryToggle = a_2.b(view, R.id.batteryToggle,
                "field 'batteryToggle'", ImageView.class);
        MapBottomDetailsActivity.lockToggle = a_2.b(view, R.id.lockToggle,
                "field 'lockToggle'", ImageView.class);
        MapBottomDetailsActivity.customLinearLayout = a_2.b(view, R.id.customLinearLayout,
                "field 'customLinearLayout'", LinearLayout.class);
        MapBottomDetailsActivity.todayFuelContainer = a_2.b(view, R.id.todayFuelContainer,
                "field 'todayFuelContainer'", LinearLayout.class);
        MapBottomDetailsActivity.fuelAndEngineHoursContainer = a_2.b(view, R.id.fuelAndEngineHoursContainer,
                "field 'fuelAndEngineHoursContainer'", LinearLayout.class);
    }
}
