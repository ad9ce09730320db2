/*
 * Robolectric tests of the list screens, run while signed in as the admin. Each test opens a
 * screen, waits until its list holds the expected number of rows from the server, and lays the
 * list out so that row views exist. It then taps buttons in the rows and checks which screen was
 * started and which model went with it as "data". The group test also drives the create and rename
 * dialogs and waits for the list to load again.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylelin.android.gpstracker.adapters.DeviceQuickAdapter;
import com.cylelin.android.gpstracker.adapters.GroupExpandableItemAdapter;
import com.cylelin.android.gpstracker.adapters.UserQuickAdapter;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.GroupLevel0Item;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Before;
import org.junit.Test;

public class CollectionActivitiesTest extends ServerTestBase {
    @Before
    public void signInAdmin() throws Exception {
        // Every expected row count below depends on this account's data.
        signIn("admin@example.com", "admin");
    }

    @Test
    public void devicesOpenTheFormAndTheDetails() {
        // Opened with no model given, so the screen lists every device the admin can see.
        DeviceCollectionActivity activity = Ui.open(DeviceCollectionActivity.class, null).get();
        RecyclerView list = rows(activity, 6);
        assertEquals(DeviceQuickAdapter.class, list.getAdapter().getClass());
        // The first row's update button opens the edit form and its second button opens the detail
        // screen, each with that row's device, id 1.
        row(list, 0).findViewById(R.id.btnUpdate).performClick();
        assertEquals(1, started(activity, DeviceActivity.class, Device.class).getId());
        row(list, 0).findViewById(R.id.btnUpdate1).performClick();
        assertEquals(1, started(activity, DeviceShowActivity.class, Device.class).getId());
        // The add button starts the form with no "data" extra, so the parsed model is null.
        activity.buttonAdd.performClick();
        assertNull(started(activity, DeviceActivity.class, Device.class));
    }

    @Test
    public void usersOfTheSignedInUserOrOfTheGivenDevice() {
        UserCollectionActivity activity = Ui.open(UserCollectionActivity.class, null).get();
        RecyclerView list = rows(activity, 3);
        // On a user row, the second button opens points transactions for that row's user, id 2.
        row(list, 0).findViewById(R.id.btnUpdate1).performClick();
        assertEquals(2, started(activity, PointsTransactionActivity.class, User.class).getId());

        // Given a device as JSON, the screen lists only that device's users, here a single
        // manager.
        UserCollectionActivity ofDevice = Ui.open(UserCollectionActivity.class, "{\"id\":6,\"name\":\"Car 06\"}").get();
        UserQuickAdapter owners = (UserQuickAdapter) rows(ofDevice, 1).getAdapter();
        assertEquals("manager@example.com", owners.getItem(0).getEmail());
    }

    @Test
    public void groupsAreCreatedAndRenamedOnTheServer() {
        GroupCollectionActivity activity = Ui.open(GroupCollectionActivity.class, null).get();
        RecyclerView list = rows(activity, 2);
        // Tapping the first group's icon raises the adapter's count from 2 to 4, adding two rows
        // under that group.
        row(list, 0).findViewById(R.id.iv).performClick();
        assertEquals(4, list.getAdapter().getItemCount());

        activity.buttonAdd.performClick();
        // The group is created on the server and the list loads again with a third row.
        Ui.submitDialog("West Region");
        list = rows(activity, 3);
        assertEquals("West Region", group(list, 2).getName());

        // The rename makes the list load again into a new adapter, so the old one is kept to tell
        // when the new adapter has arrived.
        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 0).performClick();
        Ui.submitDialog("North Zone");
        // Reading the name before the new adapter arrives would return the name from the old data.
        waitUntil(() -> activity.recyclerView.getAdapter() != before);
        assertEquals("North Zone", group(list, 0).getName());
    }

    @Test
    public void geofencesShowTheirCalendars() {
        RecyclerView list = rows(Ui.open(GeofenceCollectionActivity.class, null).get(), 3);
        assertEquals("Calendar: Working hours", text(row(list, 1), R.id.txtCalendar));
    }

    @Test
    public void notificationsShowTheirTypeAndCalendar() {
        RecyclerView list = rows(Ui.open(NotificationCollectionActivity.class, null).get(), 5);
        assertEquals("Calendar: Working hours", text(row(list, 1), R.id.txtCalendar));
        assertEquals("SMS: YES", text(row(list, 2), R.id.txtSMS));
    }

    /** Waits for the list to hold count rows, then lays it out. */
    private static RecyclerView rows(CollectionActivity activity, int count) {
        // The list is filled asynchronously, so the test waits for both an adapter and the exact
        // row count.
        waitUntil(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getAdapter().getItemCount() == count);
        RecyclerView list = activity.recyclerView;
        // A tall layout, so every row the tests use gets a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        Ui.layout(list, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException if the position has not been laid out by rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Group group(RecyclerView list, int position) {
        // Assumes the grouped adapter and a top-level group item at that position.
        return ((GroupLevel0Item) ((GroupExpandableItemAdapter) list.getAdapter()).getItem(position)).getGroup();
    }

    /** The screen the activity opened last, and the model it sent as "data". */
    private static <T> T started(CollectionActivity activity, Class<?> screen, Class<T> type) {
        // Fails through Ui.nextActivity if the last started activity is not of the given screen
        // class.
        Intent intent = Ui.nextActivity(activity, screen);
        // Parsed with the activity's own Gson instance so field names match those the screen
        // wrote; a missing extra parses to null.
        return activity.gson.fromJson(intent.getStringExtra("data"), type);
    }
}
