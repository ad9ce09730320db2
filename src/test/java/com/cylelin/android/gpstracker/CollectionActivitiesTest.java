package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CollectionActivitiesTest extends ServerTestBase {
    @Before
    public void signInAdmin() throws Exception {
        signIn("admin@example.com", "admin");
    }

    @Test
    public void devicesOpenTheFormAndTheDetails() {
        DeviceCollectionActivity activity = start(DeviceCollectionActivity.class, null);
        RecyclerView list = rows(activity, 6);
        assertEquals(DeviceQuickAdapter.class, list.getAdapter().getClass());
        row(list, 0).findViewById(R.id.btnUpdate).performClick();
        assertEquals(1, started(activity, DeviceActivity.class, Device.class).getId());
        row(list, 0).findViewById(R.id.btnUpdate1).performClick();
        assertEquals(1, started(activity, DeviceShowActivity.class, Device.class).getId());
        activity.buttonAdd.performClick();
        assertNull(started(activity, DeviceActivity.class, Device.class));
    }

    @Test
    public void usersOfTheSignedInUserOrOfTheGivenDevice() {
        UserCollectionActivity activity = start(UserCollectionActivity.class, null);
        RecyclerView list = rows(activity, 3);
        row(list, 0).findViewById(R.id.btnUpdate1).performClick();
        assertEquals(2, started(activity, PointsTransactionActivity.class, User.class).getId());

        UserCollectionActivity ofDevice = start(UserCollectionActivity.class, "{\"id\":6,\"name\":\"Car 06\"}");
        UserQuickAdapter owners = (UserQuickAdapter) rows(ofDevice, 1).getAdapter();
        assertEquals("manager@example.com", owners.getItem(0).getEmail());
    }

    @Test
    public void groupsAreCreatedAndRenamedOnTheServer() {
        GroupCollectionActivity activity = start(GroupCollectionActivity.class, null);
        RecyclerView list = rows(activity, 2);
        row(list, 0).findViewById(R.id.iv).performClick();
        assertEquals(4, list.getAdapter().getItemCount());

        activity.buttonAdd.performClick();
        submit("West Region");
        list = rows(activity, 3);
        assertEquals("West Region", group(list, 2).getName());

        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 0).performClick();
        submit("North Zone");
        waitUntil(() -> activity.recyclerView.getAdapter() != before);
        assertEquals("North Zone", group(list, 0).getName());
    }

    @Test
    public void geofencesShowTheirCalendars() {
        RecyclerView list = rows(start(GeofenceCollectionActivity.class, null), 3);
        assertEquals("Calendar: Working hours", text(row(list, 1), R.id.txtCalendar));
    }

    @Test
    public void notificationsShowTheirTypeAndCalendar() {
        RecyclerView list = rows(start(NotificationCollectionActivity.class, null), 5);
        assertEquals("Calendar: Working hours", text(row(list, 1), R.id.txtCalendar));
        assertEquals("SMS: YES", text(row(list, 2), R.id.txtSMS));
    }

    private static <T extends CollectionActivity> T start(Class<T> screen, String data) {
        Intent intent = new Intent().putExtra("data", data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list to hold count rows, then lays it out. */
    private static RecyclerView rows(CollectionActivity activity, int count) {
        waitUntil(() -> activity.recyclerView.getAdapter() != null && activity.recyclerView.getAdapter().getItemCount() == count);
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Group group(RecyclerView list, int position) {
        return ((GroupLevel0Item) ((GroupExpandableItemAdapter) list.getAdapter()).getItem(position)).getGroup();
    }

    private static void submit(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.firstInput)).setText(name);
        dialog.findViewById(R.id.submitButton).performClick();
    }

    /** The screen the activity opened last, and the model it sent as "data". */
    private static <T> T started(CollectionActivity activity, Class<?> screen, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return activity.router.fromJson(intent.getStringExtra("data"), type);
    }
}
