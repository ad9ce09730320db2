/*
 * Binds rows of a report list, choosing which text views to fill by the exact runtime class of
 * each item: summary, trip, stop, event or position. The constructor indexes the given devices by
 * id once, so event and position rows, which carry only a device id, can show a device name.
 * Report rows take the device name from the report itself. All numbers and times go through
 * FormatUtils together with the user given at construction. The layout passed in must contain the
 * views that the matching branch touches.
 */
package com.cylelin.android.gpstracker.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.mvp.model.BaseReport;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Event;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.TripReport;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.FormatUtils;

import java.util.HashMap;
import java.util.List;

public class ReportQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private User currentUser;
    /**
     * Lookup from device id to device, filled only in the constructor; with duplicate ids the
     * later device in the list wins, for example two devices with id 5 leave only the second.
     */
    private HashMap<Long, Device> devicesById = new HashMap<>();


    /**
     * The data list goes to the base adapter, while the devices list is only read here to build
     * the id map, so devices added to that list later are not seen.
     */
    public ReportQuickAdapter(List<T> data, User user, int layoutResId, List<Device> devices) {
        super(layoutResId, data);
        for (Device device : devices) {
            devicesById.put(device.getId(), device);
        }
        this.currentUser = user;
    }

    /**
     * Class checks use equals on getClass, so a subclass of one of these models matches no branch
     * and its row is left unfilled. Because the five classes differ, at most one branch runs for a
     * given item.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Summary rows show plain formatted values without labels, unlike the trip and stop rows,
        // which prefix each value with a caption.
        if (item.getClass().equals(SummaryReport.class)) {
            SummaryReport summary = (SummaryReport) item;
            BaseReport report = (BaseReport) item;
            helper.setText(R.id.txtName, report.getDeviceName());
            helper.setText(R.id.txtDistance, FormatUtils.formatDistance(currentUser, report.getDistance(), false));
            helper.setText(R.id.txtMaxSpeed, FormatUtils.formatSpeed(currentUser, report.getMaxSpeed(), false));
            helper.setText(R.id.txtFuel, FormatUtils.formatFuel(report.getSpentFuel()));
            // Whether the end time shows is decided only by the start time, and visibility is set
            // both ways because recycled row views may still carry the previous row's state.
            if (summary.getStartTime() != null) {
                helper.setVisible(R.id.txtStartTime, true);
                helper.setVisible(R.id.txtEndTime, true);
                helper.setText(R.id.txtStartTime, FormatUtils.formatTime(currentUser, summary.getStartTime()));
                helper.setText(R.id.txtEndTime, FormatUtils.formatTime(currentUser, summary.getEndTime()));
            } else {
                helper.setVisible(R.id.txtStartTime, false);
                helper.setVisible(R.id.txtEndTime, false);
            }
        }
        // Distance is formatted with the flag set to true, while both speeds pass false, so a
        // change to the flag's meaning affects these fields differently.
        if (item.getClass().equals(TripReport.class)) {
            BaseReport report = (BaseReport) item;
            helper.setText(R.id.txtName, report.getDeviceName());
            helper.setText(R.id.txtDistance, "Distance: " + FormatUtils.formatDistance(currentUser, report.getDistance(), true));
            helper.setText(R.id.txtMaxSpeed, "Max Speed: " + FormatUtils.formatSpeed(currentUser, report.getMaxSpeed(), false));
            helper.setText(R.id.txtAverageSpeed, "Average Speed: " + FormatUtils.formatSpeed(currentUser, report.getAverageSpeed(), false));
            helper.setText(R.id.txtFuel, "Spent fuel: " + FormatUtils.formatFuel(report.getSpentFuel()));
            TripReport trip = (TripReport) item;
            helper.setText(R.id.txtStartAddress, "Start Address: " + trip.getStartAddress());
            helper.setText(R.id.txtEndAddress, "End Address: " + trip.getEndAddress());
            helper.setText(R.id.txtStartTime, "Start Time: " + FormatUtils.formatTime(currentUser, trip.getStartTime()));
            helper.setText(R.id.txtEndTime, "End Time: " + FormatUtils.formatTime(currentUser, trip.getEndTime()));
        }
        // Stop rows reuse the trip fields for time but relabel them as arrival and departure, and
        // the motion-related fields are hidden because a stop has none of them.
        if (item.getClass().equals(StopReport.class)) {
            helper.setText(R.id.txtName, ((BaseReport) item).getDeviceName());
            helper.getView(R.id.txtDistance).setVisibility(View.GONE);
            helper.getView(R.id.txtMaxSpeed).setVisibility(View.GONE);
            helper.getView(R.id.txtAverageSpeed).setVisibility(View.GONE);
            helper.getView(R.id.txtFuel).setVisibility(View.GONE);
            StopReport stop = (StopReport) item;
            helper.setText(R.id.txtAddress, "Address: " + stop.getAddress());
            helper.setText(R.id.txtStartTime, "Arrival Time: " + FormatUtils.formatTime(currentUser, stop.getStartTime()));
            helper.setText(R.id.txtEndTime, "Departure Time: " + FormatUtils.formatTime(currentUser, stop.getEndTime()));
        }
        if (item.getClass().equals(Event.class)) {
            Event event = (Event) item;
            // The device name comes from the constructor's map, so this relies on the event's
            // device id being among the devices supplied there.
            helper.setText(R.id.txtName, devicesById.get(event.getDeviceId()).getName());
            helper.setText(R.id.txtEventType, "Event: " + event.getShowName());
            helper.setText(R.id.txtPingTime, "Ping Time: " + FormatUtils.formatTime(currentUser, event.getServerTime()));
            // The alarm line is hidden first and shown again only in the alarm case, so a recycled
            // row never keeps an alarm type from an earlier event.
            helper.getView(R.id.alarmType).setVisibility(View.GONE);
            // The null check is needed because a switch on a null String throws a
            // NullPointerException. The detail values are read by fixed attribute keys, such as
            // speed or fuelDropped, matching each event type.
            if (event.getType() != null) {
                switch (event.getType()) {
                    case "deviceOverspeed":
                        helper.getView(R.id.txtEventDetails).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txtEventDetails, "Overspeed Value: " + FormatUtils.formatSpeed(currentUser, event.getDouble("speed"), false));
                        break;
                    case "deviceOverstay":
                        helper.getView(R.id.txtEventDetails).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txtEventDetails, "Overstayed more than " + event.getInteger("overstayDetectTime") + " mins");
                        break;
                    case "deviceFuelDrop":
                        helper.getView(R.id.txtEventDetails).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txtEventDetails, "Fuel Drop: " + FormatUtils.formatVolume(currentUser, event.getDouble("fuelDropped"), true));
                        break;
                    case "deviceRefuel":
                        helper.getView(R.id.txtEventDetails).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txtEventDetails, "Fuel Gain: " + FormatUtils.formatVolume(currentUser, event.getDouble("fuelGained"), true));
                        break;
                    case "alarm":
                        helper.getView(R.id.txtEventDetails).setVisibility(View.GONE);
                        helper.getView(R.id.alarmType).setVisibility(View.VISIBLE);
                        helper.setText(R.id.alarmType, "Type: " + event.getString("alarm"));
                        break;
                    default:
                        helper.getView(R.id.txtEventDetails).setVisibility(View.GONE);
                }
            }
        }
        if (item.getClass().equals(Position.class)) {
            // As with events, the name lookup depends on the position's device id being in the map
            // built by the constructor.
            helper.setText(R.id.txtName, devicesById.get(((Position) item).getDeviceId()).getName());
            // The same distance formatter gives both the trip distance and the odometer; only the
            // attribute key differs, distance here and totalDistance below.
            helper.setText(R.id.txtDistance, "Distance: " + FormatUtils.formatPositionDistance(currentUser, (Position) item, "distance", true));
            helper.setText(R.id.txtSpeed, "Speed: " + FormatUtils.formatPositionSpeed(currentUser, (Position) item, false));
            helper.setText(R.id.txtOdometer, "Odometer: " + FormatUtils.formatPositionDistance(currentUser, (Position) item, "totalDistance", true));
            helper.setText(R.id.txtPingAddress, "Address: " + ((Position) item).getAddress());
            helper.setText(R.id.txtLatitude, "Latitude: " + ((Position) item).getLatitude());
            helper.setText(R.id.txtLongitude, "Longitude: " + ((Position) item).getLongitude());
            helper.setText(R.id.txtPingTime, "Ping Time: " + FormatUtils.formatPositionTime(currentUser, (Position) item));
        }
    }
}
