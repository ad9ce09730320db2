/*
 * Orders devices alphabetically by name, ignoring case.
 */
package com.cylelin.android.gpstracker.utils;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

import java.util.Comparator;

/** Device name, ignoring case; unnamed devices last. */
public class DeviceNameComparator implements Comparator<DeviceCumPosition> {
    @Override
    public int compare(DeviceCumPosition a, DeviceCumPosition b) {
        String x = a.getDevice().getName(), y = b.getDevice().getName();
        // A null name sorts after any real name; two null names tie.
        if (x == null || y == null) return Boolean.compare(x == null, y == null);
        return x.compareToIgnoreCase(y);
    }
}
