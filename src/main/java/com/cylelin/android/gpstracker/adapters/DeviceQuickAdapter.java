/*
 * Renders the user's device list as one card per Device with name, model, phone, category, IMEI
 * and contact. The user decides whether the device ID row appears and how creation and expiration
 * times are formatted. When an action listener is supplied, each card shows two buttons that hand
 * the bound device back to it; with a null listener the button area is hidden.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.listeners.DeviceActionListener;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.utils.PermissionUtils;

import java.util.List;

public class DeviceQuickAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    /**
     * The field is declared with a raw type, so onPrimaryAction and onSecondaryAction accept the
     * Device without a cast.
     */
    private DeviceActionListener listener;
    private User user;

    public DeviceQuickAdapter(User user, List<Device> data, DeviceActionListener<Device> listener) {
        super(R.layout.list_item_my_devices, data);
        this.user = user;
        this.listener = listener;

    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.txtName, item.getName())
                .setText(R.id.txtDeviceModel, "Model: " + item.getModel())
                .setText(R.id.txtDeviceContact, "VTS: " + item.getPhone())
                .setText(R.id.txtVehicleCategory, "Category: " + item.getCategory())
                .setText(R.id.txtIMEI, "IMEI: " + item.getUniqueId())
                .setText(R.id.txtContact, "Contact: " + item.getContact());
        // Each optional row sets both its shown and hidden states because rows are recycled and
        // would otherwise keep the previous device's visibility.
        if (PermissionUtils.canViewDeviceId(user)) {
            helper.getView(R.id.txtId).setVisibility(View.VISIBLE);
            helper.setText(R.id.txtId, "ID: " + item.getId());
        } else {
            helper.getView(R.id.txtId).setVisibility(View.GONE);
        }


        // Timestamps are checked with CollectionUtils.isEmpty and, when present, formatted with
        // the user's settings.
        if (!CollectionUtils.isEmpty(item.getCreationTime())) {
            helper.setVisible(R.id.txtCreation, true);
            helper.setText(R.id.txtCreation, "Creation Time: " + FormatUtils.formatDateTime(user, item.getCreationTime()));
        } else {
            helper.setVisible(R.id.txtCreation, false);
        }

        if (!CollectionUtils.isEmpty(item.getExpirationTime())) {
            helper.setVisible(R.id.txtExpiration, true);
            helper.setText(R.id.txtExpiration, "Expiration Time: " + FormatUtils.formatDateTime(user, item.getExpirationTime()));
        } else {
            helper.setVisible(R.id.txtExpiration, false);
        }

        // The lambdas capture item, so a click reports the device bound to this row at bind time.
        // btnUpdate goes to the primary action and btnUpdate1 to the secondary action.
        if (listener != null) {
            helper.getView(R.id.buttonsContainer).setVisibility(View.VISIBLE);
            helper.getView(R.id.btnUpdate).setOnClickListener(v -> listener.onPrimaryAction(item));
            helper.getView(R.id.btnUpdate1).setOnClickListener(v -> listener.onSecondaryAction(item));
        } else {
            helper.getView(R.id.buttonsContainer).setVisibility(View.GONE);
        }
    }
}
