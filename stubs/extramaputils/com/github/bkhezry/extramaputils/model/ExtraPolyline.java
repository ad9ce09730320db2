// Stand-in for ExtraMapUtils' ExtraPolyline: the points of a path line (its stroke is not drawn, so not kept).
package com.github.bkhezry.extramaputils.model;

import com.google.android.gms.maps.model.LatLng;

public class ExtraPolyline {
    private final LatLng[] points;

    public ExtraPolyline(LatLng[] points, int strokeColor, int strokeWidth) {
        this.points = points;
    }

    public LatLng[] getPoints() {
        return points;
    }
}
