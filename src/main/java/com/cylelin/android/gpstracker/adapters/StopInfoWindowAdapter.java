/*
 * Supplies a custom map marker window for stops, built from a layout and the StopInfoWindowData
 * stored as the marker's tag. The context must be an Activity.
 */
package com.cylelin.android.gpstracker.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.holders.StopInfoWindowViewHolder;
import com.cylelin.android.gpstracker.mvp.model.StopInfoWindowData;

public class StopInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;

    public StopInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on every call; the holder is not kept, and only the view is
        // returned.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.stop_info_window, null);
        StopInfoWindowData data = (StopInfoWindowData) marker.getTag();
        new StopInfoWindowViewHolder(view, data);
        return view;
    }

    /**
     * Since getInfoWindow returns a view, the map uses that full window and does not rely on these
     * contents.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
