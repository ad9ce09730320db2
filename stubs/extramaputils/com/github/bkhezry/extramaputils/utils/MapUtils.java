// Stand-in for ExtraMapUtils' MapUtils: sets the normal map type and fits the camera to the polylines' points (the stand-in map draws no lines).
package com.github.bkhezry.extramaputils.utils;

import android.content.Context;

import com.github.bkhezry.extramaputils.model.ExtraPolyline;
import com.github.bkhezry.extramaputils.model.ViewOption;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapUtils {
    public static void showElements(ViewOption viewOption, GoogleMap googleMap, Context context) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (viewOption.isForceCenterMap()) return;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int count = 0;
        for (ExtraPolyline polyline : viewOption.getPolylines()) {
            for (LatLng point : polyline.getPoints()) {
                bounds.include(point);
                count++;
            }
        }
        if (count > 0) googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
