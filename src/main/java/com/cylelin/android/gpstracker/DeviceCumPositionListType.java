package com.cylelin.android.gpstracker;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

import java.util.List;

/**
 * Gson type of a list of devices with their positions.
 */
public class DeviceCumPositionListType extends TypeToken<List<DeviceCumPosition>> {

    public DeviceCumPositionListType(Context owner) {
    }
}
