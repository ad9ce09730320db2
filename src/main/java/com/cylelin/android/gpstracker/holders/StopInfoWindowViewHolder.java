/*
 * Writes one stop's arrival time, departure time, duration and address into the text views of a
 * given view, and does all of it in the constructor, so building the holder fills the view.
 */
package com.cylelin.android.gpstracker.holders;

import android.view.View;
import android.widget.TextView;

import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.StopInfoWindowData;

/**
 * Fills a stop_info_window view with one stop.
 */
public class StopInfoWindowViewHolder {

    /**
     * The labels are fixed English text put in front of the data's strings, and the address is set
     * as given, without a label.
     */
    public StopInfoWindowViewHolder(View view, StopInfoWindowData data) {
        ((TextView) view.findViewById(R.id.txtName)).setText("Stop");
        ((TextView) view.findViewById(R.id.txtStartTime)).setText("Arrived: " + data.getArrivalTime());
        ((TextView) view.findViewById(R.id.txtEndTime)).setText("Left: " + data.getDepartureTime());
        ((TextView) view.findViewById(R.id.txtDuration)).setText("Duration: " + data.getDuration());
        ((TextView) view.findViewById(R.id.txtAddress)).setText(data.getAddress());
    }
}
