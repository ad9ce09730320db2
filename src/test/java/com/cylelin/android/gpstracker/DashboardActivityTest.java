/*
 * Robolectric tests of the dashboard, each signed in as a different account. They check the
 * device-state pie chart and what its taps and the total view start, how settings switch the chart
 * layout and slice mode, and each action of the circle menu opened from a device row. They also
 * check which menu items each role sees, the guards on creating users and devices, and the guards
 * for devices with no position and for a disabled manager. The helpers find a device's row by
 * name, open its circle menu and run one action. They compare the latest dialog before and after a
 * tap to tell whether a dialog opened. Some checks read static fields of DashboardActivity that
 * the screen sets when rows or slices are tapped.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylelin.android.gpstracker.fragments.CommandSendFragment;
import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.utils.PrefsUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;
import com.hitomi.cmlibrary.CircleMenu;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class DashboardActivityTest extends ServerTestBase {
    /**
     * Toast text the create guards show when the user may not create.
     */
    private static final String NO_RIGHTS = "Either you don't have points or read only.";

    private static DashboardActivity open(String email, String password) throws Exception {
        signIn(email, password);
        // setup() takes the activity through create, start and resume, which starts its loads.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The chart data and the device adapter are filled asynchronously, so the test waits for
        // both before using the screen.
        waitUntil(() -> activity.chart.getData() != null && activity.deviceAdapter != null);
        return activity;
    }

    private static View row(DashboardActivity activity, String name) {
        List<DeviceCumPosition> rows = activity.deviceAdapter.getData();
        int row = 0;
        while (!rows.get(row).getDevice().getName().equals(name)) row++;
        int position = row;
        // the list is set again, from its top, when the second device load answers: scroll until the row is there
        waitUntil(() -> {
            // The scroll is repeated on every check because a reload puts the list back at its
            // top.
            activity.recyclerView.scrollToPosition(position);
            return activity.recyclerView.findViewHolderForAdapterPosition(position) != null;
        });
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the device's row; the circle menu shown, or null. */
    private static CircleMenu menuOf(DashboardActivity activity, String name) {
        // The dialog shown before the tap is kept, so an unchanged latest dialog means the tap
        // opened none, for example because a guard showed a toast instead.
        Dialog before = ShadowDialog.getLatestDialog();
        row(activity, name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : dialog.findViewById(R.id.circle_menu);
    }

    /** Runs the device's action at index; the dialog that action opened, if any. */
    private static Dialog action(DashboardActivity activity, String name, int index) {
        CircleMenu circleMenu = menuOf(activity, name);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's children are offset by one from the action indexes: action 0 is child 1.
        circleMenu.getChildAt(index + 1).performClick();
        idle();
        // Every action closes the menu dialog first.
        assertFalse(menu.isShowing());
        // When the action opens no dialog, this is still the closed menu dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title_text)).getText().toString();
    }

    private static User user(String json) {
        // Gson's default parsing is lenient, so the tests can use short JSON with unquoted keys
        // and single quotes.
        return new Gson().fromJson(json, User.class);
    }

    @Test
    public void chartTapsListAndRefresh() throws Exception {
        DashboardActivity activity = open("manager@example.com", "manager");
        assertEquals(0, activity.viewSwitcher.getDisplayedChild());
        // The manager account has four devices.
        assertEquals("Total 4", activity.chart.getCenterText().toString());
        // The first layout shows slices as percentages.
        assertTrue(activity.chart.isUsePercentValuesEnabled());
        PieDataSet set = activity.chart.getData().getDataSet();
        // Six slices; the first holds 25, the second has an empty label and the third is labelled
        // with its count over its state name.
        assertEquals(6, set.getEntryCount());
        assertEquals(25f, set.getEntryForIndex(0).getValue(), 0.01f);
        assertEquals("", set.getEntryForIndex(1).getLabel());
        assertEquals("1\nRunning", set.getEntryForIndex(2).getLabel());
        assertEquals(4, activity.deviceAdapter.getItemCount());

        // Idle and Running hold a quarter each, No Data none: from the top clockwise, Running's middle is down right
        PieChart chart = activity.chart;
        // The touch lands below and to the right of the centre: on a 400 by 400 chart it is at x
        // 300, y 300.
        Ui.touch(chart, chart.getWidth() / 2f + chart.getHeight() / 4f, chart.getHeight() * 3 / 4f);
        // A slice tap starts the state screen with the state's name as "data" and stores that
        // state's device ids in a static field, here only device 1.
        assertEquals("Running", Ui.nextActivity(activity, DeviceStateWiseCollectionActivity.class).getStringExtra("data"));
        assertEquals(List.of(1L), DashboardActivity.selectedDeviceIds);
        // The total view sends "All Devices" and the ids of all four devices.
        activity.totalDevicesView.performClick();
        assertEquals("All Devices", Ui.nextActivity(activity, DeviceStateWiseCollectionActivity.class).getStringExtra("data"));
        assertEquals(4, DashboardActivity.selectedDeviceIds.size());

        // SwipeRefreshLayout has no getter for its listener, so it is read by reflection and
        // called as a swipe would call it.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity.swipeRefresh, "mListener");
        refresh.onRefresh();
        // A refresh clears the chart before reloading, then fills it again and stops the spinner.
        assertNull(activity.chart.getData());
        waitUntil(() -> activity.chart.getData() != null);
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    /** Taps the setting's row on the settings screen and the entry in the list it shows. */
    private static void choose(SettingsActivity settings, int row, int entry) {
        // Preference rows are clicked by position; the row index is both position and id.
        settings.getListView().performItemClick(null, row, row);
        advance(20); // a frame shows the list
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
        idle();
    }

    @Test
    public void settingsChooseTheSecondLayoutWithEqualSlices() throws Exception {
        signIn("fleet@example.com", "fleet");
        // The controller is kept so the dashboard can be paused around the visit to settings and
        // resumed after it.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity activity = controller.get();
        waitUntil(() -> activity.chart.getData() != null);
        assertEquals(0, activity.viewSwitcher.getDisplayedChild());
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Leaving for settings pauses and stops the dashboard, as a real switch of screens would.
        controller.pause().stop();
        // Built from the intent the drawer item started, so the settings screen gets the same
        // extras.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                Ui.nextActivity(activity, SettingsActivity.class)).setup();
        choose(settings.get(), 0, 1); // Second
        choose(settings.get(), 1, 1); // Equal
        // On return the dashboard picks up the new settings and loads again, which the wait below
        // covers.
        controller.restart().start().resume();
        waitUntil(() -> activity.chart.getData() != null && activity.deviceAdapter != null);
        // The second layout shows the view switcher's second child and uses pieChart1 as its
        // chart.
        assertEquals(1, activity.viewSwitcher.getDisplayedChild());
        assertEquals(activity.pieChart1, activity.chart);
        assertFalse(activity.chart.isUsePercentValuesEnabled());
        PieDataSet set = activity.chart.getData().getDataSet();
        // Equal slices give an entry the same size whatever its count, so Idle holds 20 with 0
        // devices and percentages are off.
        assertEquals(20f, set.getEntryForIndex(0).getValue(), 0f);
        assertEquals("0\nIdle", set.getEntryForIndex(0).getLabel());
        activity.totalDevicesView.performClick();
        Ui.nextActivity(activity, DeviceStateWiseCollectionActivity.class);
        // The fleet account has two devices, all of which the total tap puts in the static list.
        assertEquals(2, DashboardActivity.devices.size());
    }

    @Test
    public void deviceActionMenu() throws Exception {
        DashboardActivity activity = open("admin@example.com", "admin");
        // Actions 0 and 1 open the map and the reports for the device, passing its JSON as "data".
        action(activity, "Truck 01", 0);
        assertTrue(Ui.nextActivity(activity, MapPerDeviceActivity.class).getStringExtra("data").contains("Truck 01"));
        action(activity, "Truck 01", 1);
        assertTrue(Ui.nextActivity(activity, ReportActivity.class).getStringExtra("data").contains("Truck 01"));

        // Action 2 first asks for confirmation; its title follows the device's parkingMode flag.
        Dialog confirm = action(activity, "Truck 01", 2);
        assertEquals("Enable Parking Mode?", title(confirm));
        confirm.findViewById(R.id.confirm_button).performClick();
        List<DeviceCumPosition> rows = activity.deviceAdapter.getData();
        // The flag becomes true only after the server answers and the row's device is updated.
        waitUntil(() -> rows.stream().anyMatch(d -> d.getDevice().getId() == 1 && d.getDevice().getBoolean("parkingMode")));
        // With the flag now true, the same action offers to disable parking mode.
        assertEquals("Disable Parking Mode?", title(action(activity, "Truck 01", 2)));

        action(activity, "Truck 01", 3);
        // The command list appears as a tagged fragment, added asynchronously.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CommandSendFragment") != null);
        CommandSendFragment commands = (CommandSendFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CommandSendFragment");
        idle();
        ((RecyclerView) commands.getView().findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Picking a command removes the fragment.
        assertFalse(commands.isAdded());

        action(activity, "Truck 01", 4);
        // Action 4 dials the device's phone number and action 6 opens SMS to its contact number.
        assertEquals("tel:9812300001", Ui.nextActivity(activity).getDataString());
        action(activity, "Truck 01", 5);
        // Action 5 starts a chooser that carries the share intent in EXTRA_INTENT; its text is a
        // maps link to the device.
        Intent share = Ui.nextActivity(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://maps.google.com/maps?daddr="));
        action(activity, "Truck 01", 6);
        assertEquals("smsto:+919000010001", Ui.nextActivity(activity).getDataString());
        action(activity, "Truck 01", 7);
        assertTrue(Ui.nextActivity(activity, DeviceShowActivity.class).getStringExtra("data").contains("Truck 01"));
    }

    @Test
    public void optionsMenuAndDrawer() throws Exception {
        DashboardActivity activity = open("manager@example.com", "manager");
        Menu menu = activity.toolbar.getMenu();
        // A manager sees the points and transactions items but not server settings or fuel
        // readings.
        assertTrue(menu.findItem(R.id.action_my_points).isVisible());
        assertTrue(menu.findItem(R.id.action_transactions).isVisible());
        assertFalse(menu.findItem(R.id.action_server).isVisible());
        assertFalse(menu.findItem(R.id.action_fuel_readings).isVisible());
        // The items and screens arrays are parallel: items[i] must start screens[i], so their
        // order must match.
        int[] items = {R.id.action_all_devices, R.id.action_all_groups, R.id.action_all_users, R.id.action_fuel_readings,
                R.id.action_geofences, R.id.action_notifications, R.id.action_server, R.id.action_transactions,
                R.id.action_create_device, R.id.action_create_user};
        Class<?>[] screens = {DeviceCollectionActivity.class, GroupCollectionActivity.class, UserCollectionActivity.class,
                FuelCalculationActivity.class, GeofenceCollectionActivity.class, NotificationCollectionActivity.class,
                ServerActivity.class, PointsTransactionActivity.class, DeviceActivity.class, UserActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Items are selected directly, so hidden items are also checked to start their
            // screens.
            assertTrue(activity.onOptionsItemSelected(menu.findItem(items[i])));
            Ui.nextActivity(activity, screens[i]);
        }

        activity.onOptionsItemSelected(menu.findItem(R.id.action_my_points));
        Dialog points = ShadowDialog.getLatestDialog();
        // The points dialog shows the user's device and user point balances.
        assertEquals("30", ((TextView) points.findViewById(R.id.deviceMaidenPoints)).getText().toString());
        assertEquals("10", ((TextView) points.findViewById(R.id.userRevivalPoints)).getText().toString());
        points.findViewById(R.id.closeButton).performClick();
        assertFalse(points.isShowing());

        Menu drawer = activity.navigationView.getMenu();
        drawer.performIdentifierAction(R.id.nav_push, 0);
        // Confirming turns the user's push flag on; cancelling the dialog shown the second time
        // turns it off.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> activity.user.getBoolean("push"));
        drawer.performIdentifierAction(R.id.nav_push, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        waitUntil(() -> !activity.user.getBoolean("push"));

        drawer.performIdentifierAction(R.id.nav_reports, 0);
        // The drawer's reports entry passes the user's devices in "ex_data", not "data".
        assertTrue(Ui.nextActivity(activity, ReportActivity.class).getStringExtra("ex_data").contains("Car 06"));

        drawer.performIdentifierAction(R.id.nav_map, 0);
        Ui.nextActivity(activity, MapAllDevicesActivity.class);
        drawer.performIdentifierAction(R.id.nav_drivers, 0);
        Ui.nextActivity(activity, DriverCollectionActivity.class);

        drawer.performIdentifierAction(R.id.nav_logout, 0);
        // Confirming logout finishes the dashboard, clears the stored user so its id reads 0, and
        // starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(0, PrefsUtils.getUser().getId());
        Ui.nextActivity(activity, LoginActivity.class);
        // Signing in again gives a new dashboard whose current user is the new account.
        signIn("admin@example.com", "admin");
        ActivityController<DashboardActivity> next = Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals("admin@example.com", next.get().currentUser.getEmail());
        // closed, so its loads do not answer into the next test and store the admin as its user
        next.destroy();
    }

    @Test
    public void menuItemsByRoleAndCreateGuards() throws Exception {
        DashboardActivity activity = open("user@example.com", "user");
        // A plain user gets an empty toolbar menu.
        assertEquals(0, activity.toolbar.getMenu().size());
        // Each role JSON is paired by index with the expected visibility of my points,
        // transactions and server, in that order.
        String[] roles = {"{administrator:true}", "{userLimit:-1}"};
        boolean[][] shown = {{false, true, true}, {false, false, false}};
        for (int i = 0; i < roles.length; i++) {
            // The user is replaced only in the activity; rebuilding the menu and idling applies
            // it.
            activity.user = user(roles[i]);
            activity.invalidateOptionsMenu();
            idle();
            Menu menu = activity.toolbar.getMenu();
            assertEquals(shown[i][0], menu.findItem(R.id.action_my_points).isVisible());
            assertEquals(shown[i][1], menu.findItem(R.id.action_transactions).isVisible());
            assertEquals(shown[i][2], menu.findItem(R.id.action_server).isVisible());
        }

        Menu menu = activity.toolbar.getMenu();
        // Prepaid with user points but no device points: creating a device shows the refusal
        // toast, while creating a user opens the form.
        activity.user = user("{prepaid:true,userRevivalPoints:1}");
        activity.onOptionsItemSelected(menu.findItem(R.id.action_create_device));
        assertEquals(NO_RIGHTS, ShadowToast.getTextOfLatestToast());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_create_user));
        Ui.nextActivity(activity, UserActivity.class);
        // Device points alone are refused when devices are read only, and a read-only user may not
        // create users; with the first refusal that makes three toasts.
        activity.user = user("{prepaid:true,deviceMaidenPoints:1,deviceReadonly:true}");
        activity.onOptionsItemSelected(menu.findItem(R.id.action_create_device));
        activity.user = user("{readonly:true}");
        activity.onOptionsItemSelected(menu.findItem(R.id.action_create_user));
        assertEquals(3, ShadowToast.shownToastCount());
        // An administrator passes the guard even when prepaid.
        activity.user = user("{administrator:true,prepaid:true}");
        activity.onOptionsItemSelected(menu.findItem(R.id.action_create_device));
        Ui.nextActivity(activity, DeviceActivity.class);
        // Nothing else was started, so every refusal above started no screen.
        assertNull(Ui.nextActivity(activity));
    }

    @Test
    public void noPositionAndManagerDisabledGuards() throws Exception {
        DashboardActivity activity = open("fleet@example.com", "fleet");
        // A device with no position opens no menu and shows a toast instead.
        assertNull(menuOf(activity, "Bike 05"));
        assertEquals("No Data available.", ShadowToast.getTextOfLatestToast());
        // The menu's first child is not an action, so one is subtracted: seven actions here.
        assertEquals(7, menuOf(activity, "Bus 04").getChildCount() - 1);
        ShadowDialog.getLatestDialog().dismiss();
        // The user's "ui.disableReport" attribute cuts the actions to four.
        activity.user = user("{attributes:{'ui.disableReport':true}}");
        assertEquals(4, menuOf(activity, "Bus 04").getChildCount() - 1);
        ShadowDialog.getLatestDialog().dismiss();

        // A long press opens the device's map directly.
        row(activity, "Bus 04").performLongClick();
        Ui.nextActivity(activity, MapPerDeviceActivity.class);
        // With this static flag set, a tap opens no menu and shows a contact toast, and a long
        // press opens no map.
        DashboardActivity.managerDisabled = true;
        assertNull(menuOf(activity, "Bus 04"));
        assertEquals("Kindly contact your service provider.", ShadowToast.getTextOfLatestToast());
        row(activity, "Bus 04").performLongClick();
        row(activity, "Bike 05").performLongClick();
        // The position check still runs for a device with no position.
        assertEquals("No Data available.", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.nextActivity(activity));
    }
}
