/*
 * Builds one row per tracked device showing its live state: name, status icon, last address, time,
 * speed, today's distance and the attribute icons. When the device has a position, its values and
 * attributes fill the row. Without one, the row shows "No Data" text, zero readings, neutral icons
 * and, if set, the expiry date. The user given to the constructor drives the status and every
 * formatted value, and the context is used only to resolve the status icon.
 */
package com.cylelin.android.gpstracker.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.CollectionUtils;
import com.cylelin.android.gpstracker.utils.DeviceStatusHelper;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.utils.IconUtils;

import java.util.List;

public class DeviceCumPositionQuickAdapter extends BaseQuickAdapter<DeviceCumPosition, BaseViewHolder> {
    /**
     * This user is passed to DeviceStatusHelper and FormatUtils, so the status and all units
     * follow this user's settings.
     */
    private User user;
    private Context context;

    public DeviceCumPositionQuickAdapter(Context context, User user, List<DeviceCumPosition> data) {
        super(R.layout.list_item_device_position, data);
        this.user = user;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceCumPosition item) {
        helper.setText(R.id.txtName, item.getDevice().getName());

        // The status is computed before the position check, so it is also resolved when the
        // position is null. Both trailing flags are passed as false.
        String status = DeviceStatusHelper.getDeviceStatus(user, item.getPosition(), item.getDevice(), false, false);

        ImageView imageView = helper.getView(R.id.img);
        imageView.setImageResource(IconUtils.getStatusIcon(context, status));

        // The expiry text is hidden at the start of every bind so a recycled row never keeps the
        // text from a previous device. Only the no-position branch shows it again.
        TextView txtExpiration = helper.getView(R.id.txtExpiration);
        txtExpiration.setVisibility(View.GONE);
        if (item.getPosition() != null) {

            // The distance comes from the position's "todayDistance" attribute, not from a value
            // computed here.
            helper.setText(R.id.distance, FormatUtils.formatDistanceAttribute(user, item.getPosition(), "todayDistance", false));


            // Appending "" turns a null address into the text "null". Each attribute icon that
            // follows has three states: a missing key gives the no_value image, otherwise true or
            // false picks one of two images (for example, ignition true gives ignition_on).
            helper.setText(R.id.txtPingAddress, item.getPosition().getAddress() + "")
                    .setText(R.id.txtPingTime, FormatUtils.formatPositionTime(user, item.getPosition()))
                    .setText(R.id.speed, FormatUtils.formatSpeed(user, item.getPosition(), true));

            ((ImageView) helper.getView(R.id.ignitionToggle)).setImageResource(item.getPosition().attributesContainskey("ignition") ? (item.getPosition().getBooleanValue("ignition") ? R.drawable.ignition_on : R.drawable.ignition_off) : R.drawable.ignition_no_value);
            ((ImageView) helper.getView(R.id.batteryToggle)).setImageResource(item.getPosition().attributesContainskey("charge") ? (item.getPosition().getBooleanValue("charge") ? R.drawable.battery_charge : R.drawable.battery_discharge) : R.drawable.battery_charge_no_value);
            ((ImageView) helper.getView(R.id.acToggle)).setImageResource(item.getPosition().attributesContainskey("ac") ? (item.getPosition().getBooleanValue("ac") ? R.drawable.ac_on : R.drawable.ac_off) : R.drawable.ac_no_value);
            ((ImageView) helper.getView(R.id.doorToggle)).setImageResource(item.getPosition().attributesContainskey("door") ? (item.getPosition().getBooleanValue("door") ? R.drawable.door_open : R.drawable.door_close) : R.drawable.door_no_value);

            // The lock icon appears only when the device's commandPermission attribute is true.
            // Otherwise it is set INVISIBLE, which keeps its layout space.
            if (item.getDevice().getBoolean("commandPermission")) {
                helper.getView(R.id.lockToggle).setVisibility(View.VISIBLE);
                ((ImageView) helper.getView(R.id.lockToggle)).setImageResource(item.getPosition().attributesContainskey("blocked") ? (item.getPosition().getBooleanValue("blocked") ? R.drawable.locked : R.drawable.unlocked) : R.drawable.lock_no_value);
            } else
                helper.getView(R.id.lockToggle).setVisibility(View.INVISIBLE);
        } else {
            // With no position, the expiration time is shown only when the device has one,
            // formatted with the user's settings.
            if (!CollectionUtils.isEmpty(item.getDevice().getExpirationTime())) {
                txtExpiration.setVisibility(View.VISIBLE);
                txtExpiration.setText("Expiry: " + FormatUtils.formatDateTime(user, item.getDevice().getExpirationTime()));
            }

            // Placeholders replace every position-derived value. Speed and distance are formatted
            // from 0 so their units still match the user's settings.
            helper.setText(R.id.txtPingAddress, "No Data")
                    .setText(R.id.txtPingTime, "No Data")
                    .setText(R.id.speed, FormatUtils.formatSpeedValue(user, 0d, true));

            helper.setText(R.id.distance, FormatUtils.formatDistanceValue(user, 0d, false));

            ((ImageView) helper.getView(R.id.ignitionToggle)).setImageResource(R.drawable.ignition_no_value);
            ((ImageView) helper.getView(R.id.batteryToggle)).setImageResource(R.drawable.battery_charge_no_value);
            ((ImageView) helper.getView(R.id.lockToggle)).setImageResource(R.drawable.lock_no_value);
            // The lock follows the same commandPermission rule as the branch with a position, but
            // always shows the no-value image.
            helper.getView(R.id.lockToggle).setVisibility(item.getDevice().getBoolean("commandPermission") ? View.VISIBLE : View.INVISIBLE);
            ((ImageView) helper.getView(R.id.acToggle)).setImageResource(R.drawable.ac_no_value);
            ((ImageView) helper.getView(R.id.doorToggle)).setImageResource(R.drawable.door_no_value);


        }
    }
}
