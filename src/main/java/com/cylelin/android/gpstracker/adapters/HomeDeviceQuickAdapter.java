/*
 * Binds each device and its latest position to one row of a device list: the device name, a status
 * icon, the position's address, server time, speed and today's distance, plus state icons for
 * ignition, charge, ac, door and blocked. The user given at construction sets the units, the time
 * zone and the status calculation for every row. When a device has no position, the row gets fixed
 * "No Data" text, zero speed and distance, and the no-value icons.
 */
package com.cylelin.android.gpstracker.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.DeviceStatusHelper;
import com.cylelin.android.gpstracker.utils.FormatUtils;
import com.cylelin.android.gpstracker.utils.IconUtils;

import java.util.List;
import java.util.TimeZone;

public class HomeDeviceQuickAdapter extends BaseQuickAdapter<DeviceCumPosition, BaseViewHolder> {

    private User user;
    /**
     * Worked out once from the user in the constructor rather than for each row.
     */
    private TimeZone timeZone;
    private Context context;

    public HomeDeviceQuickAdapter(Context context, User user, List<DeviceCumPosition> positionWithDeviceList) {
        // The base adapter displays this same list with the device-position row layout.
        super(R.layout.list_item_device_position, positionWithDeviceList);
        this.user = user;
        timeZone = FormatUtils.getTimeZone(user);
        this.context = context;
    }

    /**
     * Called by the base adapter each time a row is bound. Rows are recycled, so both branches set
     * every text and every state icon, and no value from a previously shown device stays visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, DeviceCumPosition item) {
        helper.setText(R.id.txtName, item.getDevice().getName());

        // Set Icon
        String iconKey = DeviceStatusHelper.getStatus(user, item.getPosition(), item.getDevice(), false, false);
        // The status helper gets the user, the position (which may be null) and the device, and
        // returns a key that is mapped to a drawable.
        ImageView img = helper.getView(R.id.img);
        img.setImageResource(IconUtils.getIconResource(context, iconKey));

        // A device that has not reported a position yet takes the else branch.
        if (item.getPosition() != null) {
            helper.setText(R.id.txtPingAddress, item.getPosition().getAddress() + "")
                    .setText(R.id.txtPingTime, FormatUtils.formatTime(timeZone, item.getPosition().getServerTime()))
                    .setText(R.id.speed, FormatUtils.formatSpeed(user, item.getPosition(), true))
                    .setText(R.id.distance, FormatUtils.formatDistance(user, item.getPosition(), "todayDistance", false));
            ImageView ignition = helper.getView(R.id.ignitionToggle);

            // Each state icon has three outcomes: a missing attribute key gives the no-value
            // drawable, otherwise the boolean picks the on or off drawable. For example,
            // attributes holding ignition=false show ignition_off.
            ignition.setImageResource(item.getPosition().attributesContainskey("ignition") ? (item.getPosition().getBooleanValue("ignition") == true ? R.drawable.ignition_on : R.drawable.ignition_off) : R.drawable.ignition_no_value);

            ImageView battery = helper.getView(R.id.batteryToggle);
            battery.setImageResource(item.getPosition().attributesContainskey("charge") == true ? (item.getPosition().getBooleanValue("charge") ? R.drawable.battery_charge : R.drawable.battery_discharge) : R.drawable.battery_charge_no_value);

            ImageView ac = helper.getView(R.id.acToggle);
            ac.setImageResource(item.getPosition().attributesContainskey("ac") == true ? (item.getPosition().getBooleanValue("ac") ? R.drawable.ac_on : R.drawable.ac_off) : R.drawable.ac_no_value);

            ImageView door = helper.getView(R.id.doorToggle);
            door.setImageResource(item.getPosition().attributesContainskey("door") == true ? (item.getPosition().getBooleanValue("door") ? R.drawable.door_open : R.drawable.door_close) : R.drawable.door_no_value);

            ImageView lock = helper.getView(R.id.lockToggle);
            // The lock icon is shown only when the device's commandPermission flag is set.
            // INVISIBLE rather than GONE keeps the row's icon spacing the same either way.
            if (item.getDevice().getBoolean("commandPermission")) {
                helper.getView(R.id.lockToggle).setVisibility(View.VISIBLE);
                lock.setImageResource(item.getPosition().attributesContainskey("blocked") ? (item.getPosition().getBooleanValue("blocked") ? R.drawable.locked : R.drawable.unlocked) : R.drawable.lock_no_value);
            } else {
                helper.getView(R.id.lockToggle).setVisibility(View.INVISIBLE);
            }
            lock.setImageResource(item.getPosition().attributesContainskey("blocked") ? (item.getPosition().getBooleanValue("blocked") ? R.drawable.locked : R.drawable.unlocked) : R.drawable.lock_no_value);
        } else {
            // Speed and distance are formatted from 0.0 in the user's units rather than left
            // blank, so these columns look the same as in rows that have data.
            helper.setText(R.id.txtPingAddress, "No Data")
                    .setText(R.id.txtPingTime, "No Data")
                    .setText(R.id.speed, FormatUtils.formatSpeedValue(user, 0.0, true));


            helper.setText(R.id.distance, FormatUtils.formatDistanceValue(user, 0.0, false));

            ImageView ignition = helper.getView(R.id.ignitionToggle);
            ignition.setImageResource(R.drawable.ignition_no_value);

            ImageView battery = helper.getView(R.id.batteryToggle);
            battery.setImageResource(R.drawable.battery_charge_no_value);

            ImageView lock = helper.getView(R.id.lockToggle);
            lock.setImageResource(R.drawable.lock_no_value);
            // Same visibility rule as in the branch with a position.
            lock.setVisibility(item.getDevice().getBoolean("commandPermission") ? View.VISIBLE : View.INVISIBLE);

            ImageView ac = helper.getView(R.id.acToggle);
            ac.setImageResource(R.drawable.ac_no_value);

            ImageView door = helper.getView(R.id.doorToggle);
            door.setImageResource(R.drawable.door_no_value);
        }
    }
}
