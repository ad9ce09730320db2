// Stand-in for ExtraMapUtils' ViewOption: what MapUtils.showElements shows.
package com.github.bkhezry.extramaputils.model;

public class ViewOption {
    private final ExtraPolyline[] polylines;
    private final boolean forceCenterMap;

    public ViewOption(ExtraPolyline[] polylines, boolean forceCenterMap) {
        this.polylines = polylines;
        this.forceCenterMap = forceCenterMap;
    }

    public ExtraPolyline[] getPolylines() {
        return polylines;
    }

    public boolean isForceCenterMap() {
        return forceCenterMap;
    }
}
