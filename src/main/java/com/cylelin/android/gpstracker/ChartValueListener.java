package com.cylelin.android.gpstracker;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.UserDevicesState;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a slice of the dashboard chart opens the devices of that state. The slice's entry id,
 * 1 to 6, follows the chart order: Idle, No Data, Running, Stopped, In Active, Expired.
 */
public class ChartValueListener implements OnChartValueSelectedListener {
    private static final String[] TITLES = {"Idle", "No Data", "Running", "Stopped", "In Active", "Expired"};
    private final DashboardActivity activity;
    private final UserDevicesState state;

    public ChartValueListener(DashboardActivity activity, UserDevicesState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        int index = (Integer) entry.getData() - 1;
        var deviceState = index == 0 ? state.getIdle() : index == 1 ? state.getNoData()
                : index == 2 ? state.getRunning() : index == 3 ? state.getStopped()
                : index == 4 ? state.getInactive() : state.getExpired();
        List<Long> ids = new ArrayList<>(deviceState.getDeviceIds());
        if (ids.isEmpty()) {
            activity.showToast("No devices in " + TITLES[index]);
            return;
        }
        // Positions come with the state only when it was loaded with them; else the list loads by id.
        List<DeviceCumPosition> devices = new ArrayList<>();
        if (state.getDeviceCumPositionList() != null) {
            for (DeviceCumPosition devicePosition : state.getDeviceCumPositionList()) {
                if (ids.contains(devicePosition.getDevice().getId())) {
                    devices.add(devicePosition);
                }
            }
        }
        DashboardActivity.devices = devices;
        DashboardActivity.selectedDeviceIds = ids;
        activity.openDeviceStateList(TITLES[index]);
    }

    @Override
    public void onNothingSelected() {
    }
}
