/*
 * Orders devices by the todayDistance attribute of their positions.
 */
package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

import java.util.Comparator;

/** Today's distance, longest first; devices without a position last. */
public class DeviceDistanceComparator implements Comparator<DeviceCumPosition> {
    @Override
    public int compare(DeviceCumPosition a, DeviceCumPosition b) {
        // If either side lacks a position, Boolean.compare puts that side last (false sorts before
        // true); two missing positions tie.
        if (a.getPosition() == null || b.getPosition() == null)
            return Boolean.compare(a.getPosition() == null, b.getPosition() == null);
        // Comparing b before a reverses the order, so with a = 12.5 and b = 3.0 the result is
        // negative and a comes first.
        return Double.compare(b.getPosition().getDouble("todayDistance"), a.getPosition().getDouble("todayDistance"));
    }
}
