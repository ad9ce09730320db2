/*
 * Robolectric tests of the screen listing the devices of one state. The dashboard's static fields
 * are set first, as a tap on the dashboard would set them, and the state's title is passed as
 * "data". The tests check which devices are listed and in what order, and run the parking-mode
 * action from a row's circle menu. After confirming, they wait for the row to change and read the
 * device back from the server.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.hitomi.cmlibrary.CircleMenu;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceStateWiseCollectionActivityTest extends ServerTestBase {

    /** Opened as the dashboard does: the state's ids in the static field, its title as "data". */
    private static ActivityController<DeviceStateWiseCollectionActivity> open(String title, Long... ids) {
        // The screen takes its device ids from DashboardActivity.selectedDeviceIds, so both static
        // fields must be set before opening it; devices starts empty.
        DashboardActivity.devices = new ArrayList<>();
        DashboardActivity.selectedDeviceIds = new ArrayList<>(Arrays.asList(ids));
        ActivityController<DeviceStateWiseCollectionActivity> controller = Ui.open(DeviceStateWiseCollectionActivity.class, title);
        // The adapter is created only once the devices have loaded.
        waitUntil(() -> controller.get().adapter != null);
        return controller;
    }

    private static List<String> names(DeviceStateWiseCollectionActivity activity) {
        List<String> names = new ArrayList<>();
        for (DeviceCumPosition device : activity.adapter.getData()) names.add(device.getDevice().getName());
        return names;
    }

    /** Taps the row and, in the circle menu it opens, the sub menu at index. */
    private static void menuAction(DeviceStateWiseCollectionActivity activity, int row, int index) {
        Ui.tapRow(activity.recyclerView, row);
        CircleMenu menu = ShadowDialog.getLatestDialog().findViewById(R.id.circle_menu);
        ((ViewGroup) menu).getChildAt(index + 1).performClick();
    }

    @Test
    public void listsTheStatesDevicesAndRunsTheParkingActionOnTheServer() throws Exception {
        // The returned user authorises the direct server reads made with get.
        User admin = signIn("admin@example.com", "admin");
        // Only device 1 is given, so the list holds only that device.
        ActivityController<DeviceStateWiseCollectionActivity> controller = open("Running", 1L);
        DeviceStateWiseCollectionActivity activity = controller.get();
        assertEquals(List.of("Truck 01"), names(activity));

        // View On Map, Reports, Enable Parking Mode, ...
        menuAction(activity, 0, 2);
        assertEquals("Enable Parking Mode?", Ui.sweetTitle());
        Ui.confirm();
        // The row's flag flips only after the server answers, and the server copy is checked as
        // well.
        waitUntil(() -> activity.adapter.getItem(0).getDevice().getBoolean("parkingMode"));
        assertTrue(get("devices?id=1", admin).contains("\"parkingMode\":true"));

        // Action 0 opens the device's map.
        menuAction(activity, 0, 0);
        Intent map = Ui.nextActivity(activity, MapPerDeviceActivity.class);
        assertTrue(map.getStringExtra("data").contains("Truck 01"));

        // back from the map: the label and the request flip with the device's flag
        controller.pause().stop().restart().start().resume();
        menuAction(activity, 0, 2);
        // With the flag now true, the same action offers to disable and sends false.
        assertEquals("Disable Parking Mode?", Ui.sweetTitle());
        Ui.confirm();
        waitUntil(() -> !activity.adapter.getItem(0).getDevice().getBoolean("parkingMode"));
        assertTrue(get("devices?id=1", admin).contains("\"parkingMode\":false"));
    }

    @Test
    public void expiredListsInNameOrderOtherStatesByTodaysDistance() throws Exception {
        signIn("admin@example.com", "admin");
        // Whatever order the ids come in, the Expired list is sorted by name.
        assertEquals(List.of("Bike 05", "Bus 04", "Car 03", "Car 06", "Truck 01"), names(open("Expired", 6L, 5L, 1L, 4L, 3L).get()));
        // Other states are sorted by today's distance, largest first, with the device that has no
        // position last; the loop checks each adjacent pair of the first four rows.
        List<DeviceCumPosition> rows = open("All Devices", 5L, 6L, 1L, 4L, 3L).get().adapter.getData();
        assertEquals("Bike 05", rows.get(4).getDevice().getName()); // no position: last
        for (int i = 0; i < 3; i++)
            assertTrue(rows.get(i).getPosition().getDouble("todayDistance") >= rows.get(i + 1).getPosition().getDouble("todayDistance"));
    }
}
