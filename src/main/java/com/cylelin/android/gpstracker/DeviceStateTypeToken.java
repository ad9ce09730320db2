package com.cylelin.android.gpstracker;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cylelin.android.gpstracker.mvp.model.UserDevicesState;

/**
 * Gson type of the user's device states.
 */
public class DeviceStateTypeToken extends TypeToken<UserDevicesState> {

    public DeviceStateTypeToken(Context owner) {
    }
}
