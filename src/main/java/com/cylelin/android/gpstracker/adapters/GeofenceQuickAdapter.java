/*
 * Renders geofences with name, description, an optional calendar label and a shape label derived
 * from the area text. Calendar names come from the map passed in, looked up by each geofence's
 * calendar id.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Geofence;

import java.util.LinkedHashMap;
import java.util.List;

public class GeofenceQuickAdapter extends BaseQuickAdapter<Geofence, BaseViewHolder> {

    /**
     * The map is keyed by calendar id and is only read here.
     */
    private LinkedHashMap<Long, Calendar> calendars;

    public GeofenceQuickAdapter(List<Geofence> data, LinkedHashMap<Long, Calendar> calendars) {
        super(R.layout.list_item_my_geofences, data);
        this.calendars = calendars;
    }

    @Override
    protected void convert(BaseViewHolder helper, Geofence item) {
        helper.setText(R.id.txtName, item.getName())
                .setText(R.id.txtDescription, item.getDescription());

        TextView txtCalendar = helper.getView(R.id.txtCalendar);
        // An id of 0, or an id missing from the map, hides the label instead of showing an unknown
        // calendar.
        if (item.getCalendarId() != 0 && calendars.containsKey(item.getCalendarId())) {
            txtCalendar.setVisibility(View.VISIBLE);
            txtCalendar.setText("Calendar: " + calendars.get(item.getCalendarId()).getName());
        } else txtCalendar.setVisibility(View.GONE);

        // With no area the type text stays empty, as it does for an area matching no type.
        helper.setText(R.id.txtGeofenceType, "");
        if(item.getArea() == null) return;

        // The checks run in order on the lowercased area, so the first keyword found wins. For
        // example, "POLYGON((0 0, 1 1, 1 0, 0 0))" yields "POLYGON".
        if (item.getArea().toLowerCase().contains("polygon")) {
            helper.setText(R.id.txtGeofenceType, "POLYGON");
        } else if (item.getArea().toLowerCase().contains("linestring")) {
            helper.setText(R.id.txtGeofenceType, "LINESTRING");
        } else if (item.getArea().toLowerCase().contains("circle")) {
            helper.setText(R.id.txtGeofenceType, "CIRCLE");
        }
    }
}
