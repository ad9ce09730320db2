// Stand-in for the Google Maps SDK's CameraUpdate: a target and/or zoom, or bounds to fit.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    CameraPosition apply(CameraPosition from) {
        if (bounds != null) {
            // the widest side of the bounds decides the zoom (360 degrees fill the map at zoom 0)
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            float fit = span <= 0 ? 21 : (float) Math.min(21, Math.log(360 / span) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), fit, from.tilt, from.bearing);
        }
        return new CameraPosition(target != null ? target : from.target, zoom != null ? zoom : from.zoom,
                from.tilt, from.bearing);
    }
}
