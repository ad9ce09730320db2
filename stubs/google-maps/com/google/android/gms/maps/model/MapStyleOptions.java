// Stand-in for the Google Maps SDK's MapStyleOptions: a style nothing draws, so the JSON is not kept.
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    public MapStyleOptions(String json) {
    }
}
