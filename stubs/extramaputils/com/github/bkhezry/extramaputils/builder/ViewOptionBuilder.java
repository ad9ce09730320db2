// Stand-in for ExtraMapUtils' ViewOptionBuilder.
package com.github.bkhezry.extramaputils.builder;

import com.github.bkhezry.extramaputils.model.ExtraPolyline;
import com.github.bkhezry.extramaputils.model.ViewOption;

public class ViewOptionBuilder {
    private ExtraPolyline[] polylines = new ExtraPolyline[0];
    private boolean forceCenterMap;

    public ViewOptionBuilder withForceCenterMap(boolean forceCenterMap) {
        this.forceCenterMap = forceCenterMap;
        return this;
    }

    public ViewOptionBuilder withPolylines(ExtraPolyline... polylines) {
        this.polylines = polylines;
        return this;
    }

    public ViewOption build() {
        return new ViewOption(polylines, forceCenterMap);
    }
}
