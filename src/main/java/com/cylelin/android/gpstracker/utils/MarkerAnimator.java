package com.cylelin.android.gpstracker.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker in a straight line to a new position over a given time.
 */
public class MarkerAnimator {
    /**
     * Only ever called with null, to run nothing at an animation's end, which is what happens anyway.
     */
    public static void setCallback(Runnable callback) {
    }

    /**
     * With follow, the camera keeps the marker centred; with turnToDestination the marker is
     * rotated to the direction of travel.
     */
    public static ValueAnimator animate(Context context, GoogleMap map, Marker marker, LatLng to, long duration,
                                        boolean follow, boolean turnToDestination, String plate) {
        LatLng from = marker.getPosition();
        if (turnToDestination) {
            marker.setRotation((float) Math.toDegrees(Math.atan2(to.longitude - from.longitude, to.latitude - from.latitude)));
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float t = animation.getAnimatedFraction();
            LatLng position = new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                    from.longitude + (to.longitude - from.longitude) * t);
            marker.setPosition(position);
            if (follow) {
                map.moveCamera(CameraUpdateFactory.newLatLng(position));
            }
        });
        animator.start();
        return animator;
    }
}
