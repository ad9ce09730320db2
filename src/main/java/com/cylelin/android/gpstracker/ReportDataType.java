package com.cylelin.android.gpstracker;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cylelin.android.gpstracker.mvp.model.Device;

/**
 * Gson type of the device a report is for.
 */
public class ReportDataType extends TypeToken<Device> {

    public ReportDataType(Context owner) {
    }
}
