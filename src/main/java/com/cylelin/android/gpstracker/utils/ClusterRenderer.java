/*
 * Customises how the map clustering library draws single, unclustered items. Before each item's
 * marker is created, the library calls onBeforeClusterItemRendered with that marker's options, and
 * this method sets the icon and rotation on them. Clusters keep the library's default look.
 */
package com.cylelin.android.gpstracker.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.cylelin.android.gpstracker.mvp.model.MyClusterItem;

/**
 * Draws each device with the drawable named by its status image, turned to its course.
 */
public class ClusterRenderer extends DefaultClusterRenderer<MyClusterItem> {
    private final Context context;

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<MyClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(MyClusterItem item, MarkerOptions markerOptions) {
        // getIdentifier resolves the name at run time and returns 0 when no drawable has it, so a
        // misspelt image name raises no compile error.
        int icon = context.getResources().getIdentifier(item.getImageName(), "drawable", context.getPackageName());
        // With no match the icon stays unset, so the library's default marker is drawn, though it
        // is still rotated below.
        if (icon != 0) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(icon));
        }
        // Marker rotation is read as degrees clockwise, so the course is applied as a heading in
        // degrees.
        markerOptions.rotation(item.getCourse());
    }
}
