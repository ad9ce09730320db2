package com.cylelin.android.gpstracker;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;

/**
 * Gson type of one device with its position.
 */
public class DeviceStatePositionTypeToken extends TypeToken<DeviceCumPosition> {

    public DeviceStatePositionTypeToken(Context owner) {
    }
}
