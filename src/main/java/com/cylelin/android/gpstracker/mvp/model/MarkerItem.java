package com.cylelin.android.gpstracker.mvp.model;

import com.google.android.gms.maps.model.MarkerOptions;

/** A stop marker of a history and what its info window shows. */
public class MarkerItem {
    private final MarkerOptions markerOptions;
    private final StopInfoWindowData stopInfoWindowData;

    public MarkerItem(MarkerOptions markerOptions, StopInfoWindowData stopInfoWindowData) {
        this.markerOptions = markerOptions;
        this.stopInfoWindowData = stopInfoWindowData;
    }

    public MarkerOptions getMarkerOptions() { return markerOptions; }
    public StopInfoWindowData getStopInfoWindowData() { return stopInfoWindowData; }
}
