/*
 * Binds devices held inside MultipleItemDeviceOnMap wrappers to rows showing the name, model,
 * category and phone number, each value behind a text label.
 */
package com.cylelin.android.gpstracker.adapters;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.MultipleItemDeviceOnMap;

public class DeviceMapQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItemDeviceOnMap, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultipleItemDeviceOnMap multipleItemDeviceOnMap) {
        // The result of getObject is cast to Device, so each item given to this adapter must wrap
        // a Device or binding throws ClassCastException.
        Device device = (Device) multipleItemDeviceOnMap.getObject();

        baseViewHolder.setText(R.id.txtName, device.getName())
                .setText(R.id.txtDeviceModel,"Model: " + device.getModel())
                .setText(R.id.txtVehicleCategory, "Category: " + device.getCategory())
                .setText(R.id.txtMobileNumber, "Mobile: " + device.getPhone());
    }

    /**
     * This protected constructor passes null as the data and registers no item types.
     */
    protected DeviceMapQuickAdapter() {
        super(null);

    }
}
