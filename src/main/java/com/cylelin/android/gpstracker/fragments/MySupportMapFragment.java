package com.cylelin.android.gpstracker.fragments;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map fragment of the map screens' layouts.
 */
public class MySupportMapFragment extends SupportMapFragment {
}
