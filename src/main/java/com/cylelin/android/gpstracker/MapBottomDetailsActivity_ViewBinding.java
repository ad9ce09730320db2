/*
 * Fills the bottom-sheet view fields of a MapBottomDetailsActivity from an inflated layout, and
 * bindPosition and the sheet methods then use those fields. Each lookup finds the view by id under
 * the given root and casts it to the field's type. If the id is absent or the view is of another
 * type, the lookup fails and the quoted description names the field in the error. Subclass
 * bindings such as MapAllDevicesActivity_ViewBinding call this constructor first and then bind
 * their own fields.
 */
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

    public MapBottomDetailsActivity_ViewBinding(MapBottomDetailsActivity target, View view) {
        // The superclass gets only the root view's context, not the view itself.
        super(target, view.getContext());
        this.target = target;
        // bottom_sheet has to be bound here, because the activity's onCreate builds its
        // BottomSheetBehavior from it right after binding.
        target.bottom_sheet = Utils.findRequiredViewAsType(view, R.id.bottom_sheet,
                "field 'bottom_sheet'", NestedScrollView.class);
        target.lastPingTime = Utils.findRequiredViewAsType(view, R.id.lastPingTime,
                "field 'lastPingTime'", TextView.class);
        target.lastPingAgo = Utils.findRequiredViewAsType(view, R.id.lastPingAgo,
                "field 'lastPingAgo'", TextView.class);
        target.lastPingAgoText = Utils.findRequiredViewAsType(view, R.id.lastPingAgoText,
                "field 'lastPingAgoText'", TextView.class);
        target.odometer = Utils.findRequiredViewAsType(view, R.id.odometer,
                "field 'odometer'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(view, R.id.speed,
                "field 'speed'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(view, R.id.distance,
                "field 'distance'", TextView.class);
        target.txtDistance = Utils.findRequiredViewAsType(view, R.id.txtDistance,
                "field 'txtDistance'", TextView.class);
        target.customKey1 = Utils.findRequiredViewAsType(view, R.id.customKey1,
                "field 'customKey1'", TextView.class);
        target.customKey2 = Utils.findRequiredViewAsType(view, R.id.customKey2,
                "field 'customKey2'", TextView.class);
        target.txtFuel = Utils.findRequiredViewAsType(view, R.id.txtFuel,
                "field 'txtFuel'", TextView.class);
        target.averageTodayFuel = Utils.findRequiredViewAsType(view, R.id.averageTodayFuel,
                "field 'averageTodayFuel'", TextView.class);
        target.todayEngineHours = Utils.findRequiredViewAsType(view, R.id.todayEngineHours,
                "field 'todayEngineHours'", TextView.class);
        target.totalEngineHours = Utils.findRequiredViewAsType(view, R.id.totalEngineHours,
                "field 'totalEngineHours'", TextView.class);
        // These assignments write straight to the target's fields, so the fields must stay visible
        // within the package and not be private.
        target.ignitionToggle = Utils.findRequiredViewAsType(view, R.id.ignitionToggle,
                "field 'ignitionToggle'", ImageView.class);
        target.acToggle = Utils.findRequiredViewAsType(view, R.id.acToggle,
                "field 'acToggle'", ImageView.class);
        target.doorToggle = Utils.findRequiredViewAsType(view, R.id.doorToggle,
                "field 'doorToggle'", ImageView.class);
        target.batteryToggle = Utils.findRequiredViewAsType(view, R.id.batteryToggle,
                "field 'batteryToggle'", ImageView.class);
        target.lockToggle = Utils.findRequiredViewAsType(view, R.id.lockToggle,
                "field 'lockToggle'", ImageView.class);
        // The three containers are shown or hidden as a whole by bindPosition, depending on which
        // fuel attributes are present and on running mode.
        target.customLinearLayout = Utils.findRequiredViewAsType(view, R.id.customLinearLayout,
                "field 'customLinearLayout'", LinearLayout.class);
        target.todayFuelContainer = Utils.findRequiredViewAsType(view, R.id.todayFuelContainer,
                "field 'todayFuelContainer'", LinearLayout.class);
        target.fuelAndEngineHoursContainer = Utils.findRequiredViewAsType(view, R.id.fuelAndEngineHoursContainer,
                "field 'fuelAndEngineHoursContainer'", LinearLayout.class);
    }
}
