/*
 * Gives typed access to a points dialog's title, its four point-count text views (maiden and
 * revival, each for user and device) and its close button. Lookups run on every call, without
 * caching; a missing id returns null.
 */
package com.cylelin.android.gpstracker.holders;

import android.view.View;
import android.widget.TextView;

import com.millitrek.atrack.gpstracker.R;

/**
 * Views of dialog_my_points.
 */
public class DialogMyPointsHolder {
    /**
     * The inflated root that every lookup searches.
     */
    private final View view;

    public DialogMyPointsHolder(View view) {
        this.view = view;
    }

    public TextView getTitleView() {
        return view.findViewById(R.id.dialogTitle);
    }

    public TextView getUserMaidenPointsView() {
        return view.findViewById(R.id.userMaidenPoints);
    }

    public TextView getDeviceMaidenPointsView() {
        return view.findViewById(R.id.deviceMaidenPoints);
    }

    public TextView getUserRevivalPointsView() {
        return view.findViewById(R.id.userRevivalPoints);
    }

    public TextView getDeviceRevivalPointsView() {
        return view.findViewById(R.id.deviceRevivalPoints);
    }

    /**
     * Returned as a plain View, so the close control may be any view type.
     */
    public View getCloseButton() {
        return view.findViewById(R.id.closeButton);
    }
}
