/*
 * Handles a pick in a device search. The search closes first. The device then opens on its map
 * screen only if it has a position and DashboardActivity's manager flag is off; otherwise a toast
 * gives the reason.
 */
package com.cylelin.android.gpstracker;

import com.cylelin.android.gpstracker.listeners.ItemActionListener;
import com.cylelin.android.gpstracker.listeners.SearchContext;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

/**
 * A found device opens on the map, under the same rules as a long press in the list.
 */
public class DevicePositionSearchListener implements ItemActionListener<DeviceCumPosition> {
    private final DeviceStateWiseCollectionActivity activity;

    public DevicePositionSearchListener(DeviceStateWiseCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SearchContext<DeviceCumPosition> searchContext, DeviceCumPosition item, int position) {
        searchContext.dismiss();
        // The missing-position case is checked first, so a device without data shows this toast
        // even when the manager flag is set.
        if (item.getPosition() == null) {
            activity.showToast("No Data available.");
        } else if (DashboardActivity.managerDisabled) {
            activity.showToast("Kindly contact your service provider.");
        } else {
            // Only the device goes into "data" as JSON; the position found in the search is not
            // passed.
            activity.openActivityWithModel(activity.gson, item.getDevice(), null, MapPerDeviceActivity.class, false);
        }
    }

    @Override
    public void onItemLongClick(SearchContext<DeviceCumPosition> searchContext, DeviceCumPosition item, int position) {
        // A long press behaves exactly like a tap.
        onItemClick(searchContext, item, position);
    }

    @Override
    public void onActionClick(SearchContext<DeviceCumPosition> searchContext, DeviceCumPosition item, int position, int action) {
    }
}
