// Stand-in for the Google Maps SDK's Marker: made by GoogleMap.addMarker, keeps its options, tag and info-window view.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;
import java.util.function.Function;

public final class Marker {
    private final List<Marker> owner;
    private final Function<Marker, View> infoWindow;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float rotation;
    private Object tag;

    /** Stand-in only: GoogleMap.addMarker builds markers with the map's list and info-window lookup. */
    public Marker(MarkerOptions options, List<Marker> owner, Function<Marker, View> infoWindow) {
        this.owner = owner;
        this.infoWindow = infoWindow;
        position = options.position;
        title = options.title;
        icon = options.icon;
        rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Asks the map's InfoWindowAdapter for the view, as the real map does before drawing it. */
    public void showInfoWindow() {
        infoWindow.apply(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
