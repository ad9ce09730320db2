/*
 * Robolectric test of the paged driver list. It opens a search before the first load, then waits
 * for the first page of 20 and scrolls to the end to load the remaining 5. It creates a driver and
 * edits one through the same dialog, checking both the adapter and the server. Returning to the
 * screen loads the list again from the first page.
 */
package com.cylelin.android.gpstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cylelin.android.gpstracker.mvp.model.User;
import com.millitrek.atrack.gpstracker.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DriverCollectionActivityTest extends ServerTestBase {

    @Test
    public void pagesOnScrollCreatesAndUpdatesThroughTheDialogReloadsOnReturn() throws Exception {
        User admin = signIn("admin@example.com", "admin");
        // Only created, not started, so a search can be opened before any driver has loaded.
        ActivityController<DriverCollectionActivity> controller = Robolectric.buildActivity(DriverCollectionActivity.class).create();
        DriverCollectionActivity activity = controller.get();
        // search before the first load (it starts with the screen): an empty search dialog
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The remaining lifecycle steps start the first load.
        controller.start().postCreate(null).resume().visible();
        // A page holds 20 drivers.
        waitUntil(() -> activity.adapter != null && activity.adapter.getItemCount() == 20);

        // A 600-pixel layout with a scroll far past the end reaches the last row, which loads the
        // next page, the remaining 5 drivers.
        Ui.layout(activity.recyclerView, 600);
        activity.recyclerView.scrollBy(0, 100_000);
        waitUntil(() -> activity.adapter.getItemCount() == 25);

        activity.buttonAdd.performClick();
        // With no driver given, the dialog is in create mode.
        assertEquals("Create Driver", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.submitText)).getText().toString());
        Ui.submitDialog("Neha Verma", "DL100");
        // The new driver is added to the list and stored on the server.
        waitUntil(() -> activity.adapter.getItemCount() == 26);
        assertTrue(get("drivers", admin).contains("\"uniqueId\":\"DL100\""));

        // Tapping a row opens the same dialog for that driver; after saving, the renamed driver is
        // read at adapter index 25.
        Ui.tapRow(activity.recyclerView, 0);
        Ui.submitDialog("Amit Sharma Jr", "DL001");
        waitUntil(() -> "Amit Sharma Jr".equals(activity.adapter.getItem(25).getName()));
        assertTrue(get("drivers", admin).contains("\"name\":\"Amit Sharma Jr\""));

        // back to the screen: the list loads again from the first page
        controller.pause().stop().restart().start().resume();
        // The count falls back from 26 to one page of 20.
        waitUntil(() -> activity.adapter.getItemCount() == 20);
    }
}
