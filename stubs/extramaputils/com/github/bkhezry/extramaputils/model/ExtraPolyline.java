// Stand-in for ExtraMapUtils' ExtraPolyline: the points and stroke of a path line.
package com.github.bkhezry.extramaputils.model;

import com.google.android.gms.maps.model.LatLng;

public class ExtraPolyline {
    private final LatLng[] points;
    private final int strokeColor;
    private final int strokeWidth;

    public ExtraPolyline(LatLng[] points, int strokeColor, int strokeWidth) {
        this.points = points;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    public LatLng[] getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }
}
